/*
 * Models a paged list of category goods. The outer object carries paging counters and a read-only
 * list of nested CategoryEntity records, each holding one product's numeric attributes and text
 * fields. No member of either class assigns a value after construction, so callers can only read.
 * Numeric fields start at zero, text fields at empty strings, and the list starts empty. Numeric
 * fields have public getters and private setters, while text fields are private and read through
 * explicit get methods.
 */
package com.data.yjh.entity

class CategoryGoodsEntity {
    /**
     * Declared val with an empty default and no setter, so Kotlin callers cannot replace it, and
     * an empty response leaves it empty rather than null.
     */
    val list: List<CategoryEntity> = emptyList()
    /**
     * The paging counters can be read publicly but only assigned inside the class, which never
     * assigns them, so they stay 0 unless a reflection-based parser writes them.
     */
    var pageNum = 0
        private set
    var pageSize = 0
        private set
    var total = 0
        private set
    var totalPage = 0
        private set

    /**
     * Nested rather than inner, so it holds no reference to the outer page object and can be built
     * on its own.
     */
    class CategoryEntity {
        var allPoint = 0.toDouble()
            private set
        var areaId = 0
            private set
        var brandId = 0
            private set
        var clickTimes = 0
            private set
        var cost = 0.toDouble()
            private set
        var coupon = 0.toDouble()
            private set
        var deleteStatus = 0
            private set
        var feightTemplateId = 0
            private set
        var giftGrowth = 0
            private set
        var giftPoint = 0
            private set
        var id = 0
            private set
        var lowStock = 0
            private set
        var newStatus = 0
            private set
        var originalPrice = 0.toDouble()
            private set
        var previewStatus = 0
            private set
        var price = 0.toDouble()
            private set
        var productAttributeCategoryId = 0
            private set
        var productCategoryId = 0
            private set
        var promotionPerLimit = 0
            private set
        var promotionType = 0
            private set
        var publishStatus = 0
            private set
        var recommandStatus = 0
            private set
        var sale = 0
            private set
        var sort = 0
            private set
        var stock = 0
            private set
        var usePointLimit = 0
            private set
        var verifyStatus = 0
            private set
        var weight = 0.0
            private set
        /**
         * Text fields are private vals that start empty; nothing in the class changes them, and
         * each is read only through its matching get method below.
         */
        private val albumPics: String = ""
        private val areaName: String = ""
        private val brandName: String = ""
        private val createTime: String = ""
        private val detailTitle: String = ""
        private val keywords: String = ""
        private val manufacturerCode: String = ""
        private val name: String = ""
        private val note: String = ""
        private val pic: String = ""
        private val productCategoryName: String = ""
        private val productSn: String = ""
        private val season: String = ""
        private val serviceIds: String = ""
        private val subTitle: String = ""
        private val supportPayType: String = ""
        private val type: String = ""
        private val unit: String = ""

        /**
         * Each getter returns its field unchanged, so a missing value reads as an empty string,
         * never null.
         */
        fun getAlbumPics(): String {
            return albumPics
        }

        fun getAreaName(): String {
            return areaName
        }

        fun getBrandName(): String {
            return brandName
        }

        fun getCreateTime(): String {
            return createTime
        }

        fun getDetailTitle(): String {
            return detailTitle
        }

        fun getKeywords(): String {
            return keywords
        }

        fun getManufacturerCode(): String {
            return manufacturerCode
        }

        fun getName(): String {
            return name
        }

        fun getNote(): String {
            return note
        }

        fun getPic(): String {
            return pic
        }

        fun getProductCategoryName(): String {
            return productCategoryName
        }

        fun getProductSn(): String {
            return productSn
        }

        fun getSeason(): String {
            return season
        }

        fun getServiceIds(): String {
            return serviceIds
        }

        fun getSubTitle(): String {
            return subTitle
        }

        fun getSupportPayType(): String {
            return supportPayType
        }

        fun getType(): String {
            return type
        }

        fun getUnit(): String {
            return unit
        }
    }
}
