/*
 * Callback that receives the list of PoiItem results from a successful POI search.
 */
package com.data.yjh.ui.oil.view

import com.amap.api.services.core.PoiItem

interface PoiSearchListener {
    fun poiSearchSuccess(data : MutableList<PoiItem>);
}
