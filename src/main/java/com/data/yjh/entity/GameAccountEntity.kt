/*
 * Mutable holder for one game account and its game's display details.
 */
package com.data.yjh.entity

class GameAccountEntity {

    var id: Int = 0
    var gameId: Int = 0
    var gameAccount = ""
    var gameName = ""
    var gameImg = ""
    var createTime = ""

}
