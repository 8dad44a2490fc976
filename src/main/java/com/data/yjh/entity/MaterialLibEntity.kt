/*
 * Plain record for a material library item, with numeric amounts, prices and ids plus strings for
 * text, image and link fields, all defaulting to zero or empty.
 */
package com.data.yjh.entity

class MaterialLibEntity {

    var amount: Double = 0.0

    var areaId: Int = 0

    var commission: Double = 0.0

    var drib: Double = 0.0

    var face: Double = 0.0

    var id: Int = 0

    var interrelate: Int = 0

    var price: Double = 0.0

    var productId: String = ""

    var copy: String = ""

    var deleteStatus: String = ""

    var createTime: String = ""

    var headImg: String = ""

    var icon: String = ""

    var name: String = ""

    var imgs: String = ""

    var url: String = ""

    var img: String = ""

    var title: String = ""

    var guotongId: String = ""

    var createdAt: String = ""

}
