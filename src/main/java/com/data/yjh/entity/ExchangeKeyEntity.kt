/*
 * Holds a key string and an area_id that starts at 64.
 */
package com.data.yjh.entity

class ExchangeKeyEntity {
    var area_id = 64
    var key: String = ""
}
