/*
 * Carries the home banner data: a list of slideshow advertisements and a list of menu entries that
 * reuse HomeCategoryEntity. Both lists start null.
 */
package com.data.yjh.entity

class HomeBannerEntity {
    var advertiseList: List<HomeAdvertiseEntity>? = null  //幻灯片
    var iconsList: List<HomeCategoryEntity>? = null  //菜单列表

    class HomeAdvertiseEntity { //轮播

        var clickCount: Int = 0
        var id: Int = 0
        var orderCount: Int = 0
        var productCategoryId: Int = 0
        var status: Int = 0
        var type: Int = 0
        var urlType: Int = 0
        var pic: String = ""
        var name: String = ""
        var startTime: String = ""
        var endTime: String = ""
        var url: String = ""
        var productId: String = ""
    }
}
