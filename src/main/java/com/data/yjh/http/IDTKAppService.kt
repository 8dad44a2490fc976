/*
 * Declares the Retrofit endpoints for the goods service as GET requests, each returning an RxJava
 * Observable of a parsed entity. Every method sends the same five leading query parameters,
 * appKey, version, signRan, nonce and timer, followed by endpoint-specific filters, so callers
 * must supply all five on each call. Because every parameter is a non-null String or Int, each
 * named key is always present in the URL; an empty string is sent as an empty value rather than
 * left out. Several endpoints share one response type, so TbHotSearchEntity parses goods lists,
 * search results, the hot-search list and clipboard parsing alike.
 */
package com.data.yjh.http

import com.data.yjh.entity.TBGoodsDetailsEntity
import com.data.yjh.entity.TbBigSelectioEntity
import com.data.yjh.entity.TbBrandDetailsEntity
import com.data.yjh.entity.TbHotSearchEntity
import com.data.yjh.entity.TbSearchSuggestionEntity
import com.data.yjh.entity.TbSuperCategoryEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Three methods map to the same goods/get-goods-list path and differ only in their filter keys:
 * getCategoryGoodsList sends subcid, the first getGoodsList overload sends cids, and the second
 * adds brand between cids and tmall; Kotlin picks the overload by argument count, ten versus
 * eleven. Paging takes pageId as an Int but pageSize as a String, so both end up as query text,
 * for example pageId=1&pageSize=20. getGoodsDetails lists nonce before signRan, which only changes
 * their order in the query string. mergeRedEnvelopes returns TbBrandDetailsEntity, the same type
 * as getSingleBrandDetails.
 */
interface IDTKAppService {

    /**
     * 代理中心 精选、场景和分类
     */
    @GET("delanys/brand/get-column-list")
    fun getBigSelectionList(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("pageId") pageId: Int,
            @Query("pageSize") pageSize: String,
            @Query("cid") cid: String
    ): Observable<TbBigSelectioEntity>


    /**
     * 类目商品列表
     */
    @GET("goods/get-goods-list")
    fun getCategoryGoodsList(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("pageId") pageId: Int,
            @Query("pageSize") pageSize: String,
            @Query("sort") sort: String,
            @Query("subcid") subcid: String,
            @Query("tmall") tmall: String
    ): Observable<TbHotSearchEntity>

    /**
     * 精选品牌详情
     */
    @GET("delanys/brand/get-goods-list")
    fun getSingleBrandDetails(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("pageId") pageId: Int,
            @Query("pageSize") pageSize: String,
            @Query("brandId") brandId: String
    ): Observable<TbBrandDetailsEntity>


    /**
     * tb获取商品详情
     */
    @GET("goods/get-goods-details")
    fun getGoodsDetails(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("nonce") nonce: String,
            @Query("signRan") signRan: String,
            @Query("timer") timer: String,
            @Query("goodsId") id: String
    ): Observable<TBGoodsDetailsEntity>

    /**
     * 列出推广商品列表
     */
    @GET("goods/get-goods-list")
    fun getGoodsList(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("pageId") pageId: Int,
            @Query("pageSize") pageSize: String,
            @Query("sort") sort: String,
            @Query("cids") cids: String,
            @Query("tmall") tmall: String
    ): Observable<TbHotSearchEntity>

    /**
     * 列出推广商品列表
     */
    @GET("goods/get-goods-list")
    fun getGoodsList(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("pageId") pageId: Int,
            @Query("pageSize") pageSize: String,
            @Query("sort") sort: String,
            @Query("cids") cids: String,
            @Query("brand") brand: String,
            @Query("tmall") tmall: String
    ): Observable<TbHotSearchEntity>

    /**
     * 搜索商品或图片并降序列出按每件佣金排列的商品
     */
    @GET("goods/list-super-goods")
    fun searchResult(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("pageId") pageId: Int,
            @Query("pageSize") pageSize: String,
            @Query("type") type: String,
            @Query("keyWords") keyWords: String,
            @Query("sort") sort: String
    ): Observable<TbHotSearchEntity>


    /**
     * 大淘客热搜榜
     */
    @GET("category/get-top100")
    fun getHotTopWord(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("type") type: String
    ): Observable<TbHotSearchEntity>


    /**
     * 搜索建议
     */
    @GET("goods/search-suggestion")
    fun searchSuggestion(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("keyWords") keyWords: String,
            @Query("type") type: String
    ): Observable<TbSearchSuggestionEntity>


    /**
     * 热卖商品榜单分类
     */
    @GET("category/get-super-category")
    fun getSuperCategory(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String
    ): Observable<TbSuperCategoryEntity>

    /**
     * 红包合并
     */
    @GET("dels/merge-red-envelopes")
    fun mergeRedEnvelopes(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("merchantType") merchantType: String
    ): Observable<TbBrandDetailsEntity>


    /**
     * 剪切板解析
     */
    @GET("dels/kit/contentParse")
    fun parseClipboard(
            @Query("appKey") appKey: String,
            @Query("version") version: String,
            @Query("signRan") signRan: String,
            @Query("nonce") nonce: String,
            @Query("timer") timer: String,
            @Query("content") content: String
    ): Observable<TbHotSearchEntity>


}
