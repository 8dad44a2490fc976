/*
 * Holds the home page's area data: five named sections, each pairing one area header with its own
 * product list, plus a list of advertisements. Every section and list starts null, so callers must
 * null-check before use. Scalar fields start at zero or an empty string.
 */
package com.data.yjh.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeAreaDataEntity {

    var decorate: DecorateBean? = null
    var electronics: ElectronicsBean? = null
    var extravagant: ExtravagantBean? = null
    var motionOne: MotionOneBean? = null
    var motionTwo: MotionTwoBean? = null
    var smsHomeAdvertiseList: List<SmsHomeAdvertiseListBean>? = null


    /**
     * The five section classes have identical fields but are separate types, so a field added to
     * one is not present in the others.
     */
    class MotionOneBean{
        var smsHomeArea: SmsHomeAreaBean? = null
        var smsHomeNewProductList: List<SmsHomeNewProductListBean>? = null
    }


    class MotionTwoBean{
        var smsHomeArea: SmsHomeAreaBean? = null
        var smsHomeNewProductList: List<SmsHomeNewProductListBean>? = null
    }

    class DecorateBean {
        var smsHomeArea: SmsHomeAreaBean? = null
        var smsHomeNewProductList: List<SmsHomeNewProductListBean>? = null

    }

    class ElectronicsBean {
        var smsHomeArea: SmsHomeAreaBean? = null
        var smsHomeNewProductList: List<SmsHomeNewProductListBean>? = null
    }

    class ExtravagantBean {
        var smsHomeArea: SmsHomeAreaBean? = null
        var smsHomeNewProductList: List<SmsHomeNewProductListBean>? = null
    }

    class SmsHomeAreaBean {
        var id = 0
        var name: String = ""
        var productCategoryId = 0
        var showStatus = 0
        var areaImg: String = ""
        var sort = 0
        var areaUrl: String = ""
        var goodsNumber = 0
        var createTime: String = ""
    }


    class SmsHomeNewProductListBean:MultiItemEntity {

        /**
         * Fixed at 0, so a multi-type adapter from this library treats every product as the same
         * view type. A different layout would need a different value here.
         */
        override val itemType: Int
            get() = 0

        var areaId = 0
        var supportPayType: String = ""
        var id = 0
        var productId: String = ""
        var productName: String = ""
        var publishStatus = 0
        var showStatus = 0
        var productImg: String = ""
        /**
         * Prices are Doubles that default to 0.0, so a missing price reads as zero rather than
         * null.
         */
        var productPrice = 0.0
        var originalPrice = 0.0
        var areaName: String = ""
    }

    class SmsHomeAdvertiseListBean {
        var id = 0
        var startTime: String = ""
        var orderCount = 0
        var name: String = ""
        var sort = 0
        var pic: String = ""
        var type = 0
        var status = 0
        var endTime: String = ""
        var url: String = ""
        var clickCount = 0
    }
}
