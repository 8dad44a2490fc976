/*
 * Declares the Retrofit endpoints for the second service, whose responses all arrive wrapped in
 * BaseEntity. The three POST calls take a caller-built RequestBody, so field names and encoding
 * are set by the caller, not here. getFunList and getHotMovie reuse the token entity as their
 * payload, reading the lists from its data and movies fields; getFunCityList needs no arguments.
 */
package com.data.yjh.http

import com.data.yjh.entity.ProvinceBean
import com.data.yjh.entity.YppAccesstTokenEntity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IYPPAppService {

    /**
     * token获取
     */
    @POST("api/oauth/token")
    fun getYppAccessToken(@Body info: RequestBody): Observable<BaseEntity<YppAccesstTokenEntity>>

    /**
     * 团购列表
     */
    @POST("api/groupbuy/nearby_list")
    fun getFunList(@Body info: RequestBody): Observable<BaseEntity<YppAccesstTokenEntity>>

    /**
     * 获取城市列表
     */
    @GET("api/groupbuy/city_list")
    fun getFunCityList(): Observable<BaseEntity<List<ProvinceBean>>>


    /**
     * 用户中心token
     */
    @POST("api/oauth/member_token")
    fun getYppMemberToken(@Body info: RequestBody): Observable<BaseEntity<YppAccesstTokenEntity>>

    /**
     * 获取热门电影列表
     */
    @GET("api/movie/movies")
    fun getHotMovie(
            @Query("cityId") cityId: String,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int): Observable<BaseEntity<YppAccesstTokenEntity>>


}
