/*
 * Models one listing with title, image, original and current price, dealer, address and city.
 * Prices default to 0.0.
 */
package com.data.yjh.entity

class HomeFunEntity {
    var originPrice: Double = 0.0
    var price: Double = 0.0
    var dealerId: String = ""
    var id: String = ""
    var title: String = ""
    var imageUrl: String = ""
    var address: String = ""
    var cityName: String = ""

}
