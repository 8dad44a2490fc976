/*
 * Models a nested result: a code and message, then a list of stations, where each station lists
 * its fuel prices and each price lists its gun numbers.
 */
package com.data.yjh.entity

import java.util.ArrayList

/**
 * Description: 天易 加油 结果
 */
class OilTyResultDetailsEntity {

    var code = 0
    var message = ""
    /**
     * Starts empty, so a result with no stations is an empty list rather than null.
     */
    var result: ArrayList<TyResultBean> = arrayListOf()

    class TyResultBean {

        var gasId = ""
        var gasName = ""
        var businessHours = ""
        var oilPriceList: ArrayList<TyOilPriceList> = arrayListOf()

        // Each fuel entry carries three separate price values plus its own gun list.
        class TyOilPriceList {

            var oilNo = ""
            var oilName = ""
            var oilType = ""
            var priceOfficial = 0.0
            var priceGun = 0.0
            var priceYfq = 0.0
            var gunNos: ArrayList<GunNosBean> = arrayListOf()

            class GunNosBean {

                var gunNo = 0
                // A mutable flag kept on each gun, false by default.
                var isSelected = false
            }
        }
    }
}
