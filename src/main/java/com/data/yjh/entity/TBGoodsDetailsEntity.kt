/*
 * Wrapper for a goods detail response, with code, msg, requestId and time beside the payload in
 * data. Only the outer class is a data class, so the nested Data has no generated equals or copy
 * and compares by identity.
 */
package com.data.yjh.entity

/**
 * data is declared non-null and defaults to a fresh Data(), so nested fields can be read without a
 * null check. Some nested String and Double fields are nullable while others are not, and status
 * alone defaults to 1 rather than zero.
 */
data class TBGoodsDetailsEntity(
        var code: Int = 0,
        var data: Data = Data(),
        var msg: String = "",
        var requestId: String = "",
        var time: Long = 0
) {
    // 首页商品详情
    class Data(
            var actualUnitPrice: Double = 0.0, //券后价
            var category: String = "",
            var commissionRate: String? = "",
            var contentImgs: String? = "",       // 内容图片
            var cookie: Double = 0.0,            //  欧气
            var couponEndTime: String? = "",
            var couponInfo: String? = "",
            var couponRate: Double = 0.0,
            var couponShortLinkUrl: String? = "",
            var couponStartTime: Int = 0,
            var couponTotalCount: Int = 0,
            var couponUrl: String? = "",
            var createTime: Int = 0,
            var descriptRate: Double = 0.0,
            var id: String? = "",
            var imagesList: String? = "",
            var isTmall: Int = 0,
            var matchRecomComment: Double = 0.0,
            var monthVolume: Int = 0,             // 月销量
            var priceOff: String = "",
            var productId: String = "",
            var productUrl: String = "",
            var refundRate: Double? = 0.0,
            var serverRate: Double = 0.0,
            var shopCollectCount: Double? = 0.0,
            var shopScore: Double = 0.0,
            var shopTitle: String = "",
            var status: Int= 1,
            var title: String = "",
            var unitPrice: String = "",
            var dtitle: String = "",             // 短标题
            var mainPic: String = "",
            var actualPrice: Double = 0.0        // 券后价（收藏时提交）
    )
}
