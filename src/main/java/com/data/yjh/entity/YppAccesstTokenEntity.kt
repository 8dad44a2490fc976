/*
 * Mutable holder for a token response; data and movies stay null unless the payload fills them.
 */
package com.data.yjh.entity

class YppAccesstTokenEntity {
    var access_token: String = ""
    var token_type: String = ""
    var auth_time: String = ""
    var expires_at: String = ""
    var data: MutableList<HomeFunEntity>? = null
    var movies: MutableList<HotMovieEntity>? = null
}
