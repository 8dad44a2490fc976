package com.data.yjh.entity

/**
 * One page of the shopping cart: groups of cart items.
 */
class ShopCarDataEntity {
    var total: Int = 0
    var list: List<ListEntity> = ArrayList()

    class ListEntity {
        /**
         * Mutable: rows are removed and replaced in place as the cart changes.
         */
        var omsCartItemList: MutableList<OmsCartItemListEntity> = ArrayList()

        class OmsCartItemListEntity {
            var id: Int = 0
            var productId: String = ""
            var productSkuId: Int = 0
            var productName: String = ""
            var productPic: String = ""
            var productAttr: String = ""
            var price: Double = 0.0
            var quantity: Int = 0
            var stock: Int = 0
            /**
             * 0 valid, 1 its attributes changed (choose again), anything else no longer on sale.
             */
            private var isInvalid = 0
            private var isSelect = false

            fun isInvalid(): Int {
                return isInvalid
            }

            fun isSelect(): Boolean {
                return isSelect
            }

            fun setSelect(select: Boolean) {
                this.isSelect = select
            }
        }
    }
}
