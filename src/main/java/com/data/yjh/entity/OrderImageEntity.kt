/*
 * Wraps a picked LocalMedia with an Int type code; the companion constants give 1 for image and 2
 * for video.
 */
package com.data.yjh.entity

import com.luck.picture.lib.entity.LocalMedia

class OrderImageEntity {
    var type: Int =0
    var localMedia: LocalMedia? = null

    constructor(type: Int, localMedia: LocalMedia?) {
        this.type = type
        this.localMedia = localMedia
    }

    companion object {
        val KEY_ORDER_IMAGE = 1
        val KEY_ORDER_VIDEO = 2
    }
}
