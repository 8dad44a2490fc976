/*
 * Holds one item record with prices, coupon link and times, pictures, sales, scores and shop
 * details, all as mutable properties with no logic of its own.
 */
package com.data.yjh.entity

/**
 * Each property has a default of zero, empty string or empty list, so Kotlin also gives a
 * no-argument constructor and absent values never become null. Equality, hashCode and copy compare
 * every listed property.
 */
data class Data(
    var actualPrice: Double=0.0,
    var couponEndTime: String="",
    var couponLink: String="",
    var couponPrice: Double=0.0,
    var couponStartTime: String="",
    var desc: String="",
    var dtitle: String="",
    var descScore: Double=0.0,
    var detailPics: String="",
    var estimateAmount: Int=0,
    var freeshipRemoteDistrict: Int=0,
    var goodsId: String="",
    var id: Int=0,
    var imgs: String="",
    var mainPic: String="",
    var marketingMainPic: String="",
    var monthSales: Int=0,
    var originalPrice: Double=0.0,
    var quanMLink: Int=0,
    var reimgs: String="",
    var sellerId: String="",
    var servicePercent: Double=0.0,
    var serviceScore: Double=0.0,
    var commissionRate: Double=0.0,
    var shipPercent: Double=0.0,
    var shipScore: Double=0.0,
    var shopLevel: Int=0,
    var shopLogo: String="",
    var shopName: String="",
    var shopType: Int=0,
    var specialText: List<Any> = listOf(),
    var subcid: List<Int> = listOf(),
    var subdivisionName: String="",
    var teamName: String="",
    var title: String="",
    var video: String=""
)
