/*
 * Holds upload-signing values, each a non-null String that defaults to empty.
 */
package com.data.yjh.entity

class OssSignEntity {
    var accessKeyId: String = ""
    var policy: String = ""
    var callback: String = ""
    var signature: String = ""
    var dir: String = ""
    var host: String = ""
}
