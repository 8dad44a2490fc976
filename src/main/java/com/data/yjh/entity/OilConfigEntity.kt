package com.data.yjh.entity

class OilConfigEntity {
    /**
     * 类型 1加油 2充电
     */
    var type = 0
    /**
     * Starts as an empty list, so it can be iterated or filled before anything is assigned.
     */
    var tyOilConfigList: MutableList<OilConfigBean> = ArrayList()

    class OilConfigBean {
        /**
         * 1加油 2充电
         */
        var type = 0

        var id = 0

        var sort = 0

        var priceYfq = 0.0

        //所有油品中最低的枪价
        var priceGun = 0.0

        var priceOfficial = 0.0

        var oilNo: String = ""

        var oilNumber: String = ""

        var isSelect = false

        // Also starts as an empty list.
        var gunNos: ArrayList<OilTyResultDetailsEntity.TyResultBean.TyOilPriceList.GunNosBean> = ArrayList()

    }
}
