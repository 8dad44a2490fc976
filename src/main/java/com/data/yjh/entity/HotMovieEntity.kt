/*
 * Describes one movie entry. Every field, including score, duration and the preshow and release
 * flags, is a String defaulting to empty, so numeric or yes/no use needs parsing.
 */
package com.data.yjh.entity

class HotMovieEntity {
    var description: String = ""
    var duration: String = ""
    var movieId: String = ""
    var name: String = ""
    var posterUrl: String = ""
    var version: String = ""
    var isPreShow: String = ""
    var isGlobalReleased: String = ""
    var score: String = ""
    var wish: String = ""
    var star: String = ""
    var releaseTime: String = ""
    var category: String = ""
    var director: String = ""
}
