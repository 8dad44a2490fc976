/*
 * Runs an AMap keyword POI search limited to one city and hands the found POIs to a
 * PoiSearchListener. The query asks for a single page of up to 100 results with no category
 * filter. The search runs asynchronously, so the result arrives later through the SDK callback.
 */
package com.data.yjh.tools

import android.content.Context
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.ui.oil.view.PoiSearchListener

object PoiSearchUtil {
    fun poiSearch(
        context: Context,
        keyWord: String,
        cityName: String,
        listener: PoiSearchListener,
        page: Int
    ) {
        val poiSearchQuery = PoiSearch.Query(keyWord, "", cityName)
        // Only the first page is requested, and cityLimit keeps results inside cityName.
        poiSearchQuery.pageSize = 100
        poiSearchQuery.pageNum = 1
        poiSearchQuery.cityLimit = true
        val poiSearch = PoiSearch(context, poiSearchQuery)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            // Single-item results are only logged here.
            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
                LogUtils.e(">>>> 1$poiItem")
            }

            // rCode is not checked. A null result or null list becomes an empty list, so
            // poiSearchSuccess receives a non-null list on both branches.
            override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
                if (poiResult?.pois?.size == null) {
                    listener.poiSearchSuccess(java.util.ArrayList())
                } else {
                    listener.poiSearchSuccess(poiResult.pois)
                }
            }
        })
        // Returns at once; the listener is called from the callback set above.
        poiSearch.searchPOIAsyn()
    }
}
