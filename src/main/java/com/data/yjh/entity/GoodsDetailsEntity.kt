/*
 * Models a product detail payload. An outer holder carries rebate, commission, group-order figures
 * and selection state, and nested classes hold the product record, the specification and parameter
 * rows, and the SKU stock entries. Every field is a mutable var with a default, so an instance can
 * start empty and be filled field by field. The toString overrides build readable text from these
 * values, and rebate passes through NumberUtils.killling first.
 */
package com.data.yjh.entity

import com.data.yjh.pop.sku.bean.SkuAttribute
import com.zaltatia.libs.baselib.util.NumberUtils

class GoodsDetailsEntity {

    var rebate = 0.0
    var commission = 0.0
    //规格
    var specifications: List<SpecificationsEntity>? = null
    /**
     * Stays null until set. PmsProductEntity has no toString override, so the outer toString
     * prints it with the default object text.
     */
    var pmsProduct: PmsProductEntity? = null
    //参数
    var params: List<ParamsEntity>? = emptyList()
    //是否收藏
    var collect = false
    var type = 0
    //还差人数
    var groupCount = 0
    //拼单已有人数金额
    var joilMoney = 0.0
    //单人红包数据
    var singleRebate = 0.0
    //浮动拼单红包
    var floatRate = 0.0

    //是否选中
    var isSelect = false

    //套餐价格
    var pmsSkuStocks: List<PmsSkuStocksEntity>? = null


    /**
     * An unfilled instance holds null strings and zero numbers, except id, which starts as an
     * empty string.
     */
    class PmsProductEntity {

        var id = ""
        var albumPics: String? = null
        var areaId : Int = 0
        var areaName: String? = null
        var brandId : Int = 0
        var brandName: String? = null
        var channeId : Int = 0
        var channel: String? = null
        var clickTimes : Int = 0
        var cost : Double = 0.0
        var coupon : Double = 0.0
        var createTime: String? = null
        var deleteStatus : Int = 0
        var extraPrice: Double = 0.0 // 大于0时商品名前显示标签
        var description: String? = null
        var detailDesc: String? = null
        var detailHtml: String? = null
        var detailMobileHtml: String? = null
        var detailTitle: String? = null
        var feightTemplateId: Int = 0
        var giftGrowth: Int = 0
        var giftPoint: Double = 0.0
        var keywords: String? = null
        var lowStock : Int = 0
        var manufacturerCode: String? = null
        var name: String? = null
        var newStatus: Int = 0
        var note: String? = null
        var oilGold: Double = 0.0
        var orderWay : Int = 0
        var originalPrice : Double = 0.0
        var pic: String? = null
        var previewStatus: Int = 0
        var price: Double = 0.0
        var productAttributeCategoryId: Int = 0
        var productCategoryId: Int = 0
        var productCategoryName: String? = null
        var productSn: String? = null
        var promotionPerLimit: Int = 0
        var promotionType: Int = 0
        var publishStatus: Int = 0
        var recommandStatus: Int = 0
        var sale: Int = 0
        var season: String? = null
        var serviceIds: String? = null
        var sort: Int = 0
        var stock: Int = 0
        var subTitle: String? = null
        var superOilGold: Double = 0.0
        var supportPayType: String? = null
        var type: String? = null
        var unit: String? = null
        var usePointLimit: Int = 0
        var verifyStatus: Int = 0
        var weight : Double = 0.0
    }

    /**
     * Has the same three fields as ParamsEntity, but the two are separate types, so a list of one
     * cannot be assigned where the other is expected.
     */
    class SpecificationsEntity {

        var type : Int = 0
        var name: String? = null
        var value: String? = null
    }

    class ParamsEntity {

        var type : Int = 0
        var name: String? = null
        var value: String? = null
    }

    /**
     * One SKU row. sp1 to sp5 are five nullable string slots, and skuAttribute defaults to an
     * empty list rather than null.
     */
    class PmsSkuStocksEntity {

        var cost: Double = 0.0
        var deleteStatus : Int = 0
        var id : Int = 0
        var lockStock : Int = 0
        var pic: String? = null
        var price: Double = 0.0
        var productId : Int = 0
        var sp1: String? = null
        var sp2: String? = null
        var sp3: String? = null
        var sp4: String? = null
        var sp5: String? = null
        var stock : Int = 0
        var skuCode: String? = null
        //选择的套餐
        var skuAttribute: List<SkuAttribute>? = emptyList()

        /**
         * Includes every field of the row, starting with skuAttribute, so two rows that differ in
         * any field print differently.
         */
        override fun toString(): String {
            return "PmsSkuStocksEntity(skuAttribute=$skuAttribute, cost=$cost, lockStock=$lockStock, productId=$productId, sp1=$sp1, sp2=$sp2, sp3=$sp3, sp4=$sp4, sp5=$sp5, price=$price, deleteStatus=$deleteStatus, id=$id, pic=$pic, stock=$stock, skuCode=$skuCode)"
        }
    }

    /**
     * Covers only pmsSkuStocks, rebate, commission, pmsProduct, params, collect and
     * specifications; type, groupCount, joilMoney, singleRebate, floatRate and isSelect are left
     * out.
     */
    override fun toString(): String {
        // Only rebate goes through NumberUtils.killling, and commission prints as the raw Double,
        // such as 0.0. The pmsSkuStocks list prints each element through the PmsSkuStocksEntity
        // override above.
        return "GoodsDetailsEntity(pmsSkuStocks=$pmsSkuStocks, rebate=${NumberUtils.killling(rebate)}, commission=$commission, pmsProduct=$pmsProduct, params=$params, collect=$collect, specifications=$specifications)"
    }


}
