/*
 * Mutable holder of two Int ids and three string settings, all defaulting empty.
 */
package com.data.yjh.entity

class MsgConfigEntity {
    var id = 0
    var mid = 0
    var commission = ""
    var omsSystem = ""
    var activity = ""
}
