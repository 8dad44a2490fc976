/*
 * Lists map search results and builds each address line by joining the POI's provinceName,
 * cityName, adName and snippet with no separator. Taps on rll_parent reach the host through the
 * child-click listener.
 */
package com.data.yjh.adapter

import android.content.Context
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R

class PoiSearchResultAdapter(var mAontext: Context) : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_poi_address_station, null) {
    override fun convert(holder: BaseViewHolder, item: PoiItem) {
        holder.setText(R.id.tv_address,item.provinceName+item.cityName+item.adName+item.snippet)
            .setText(R.id.tv_title,item.title)
    }

    init {
        addChildClickViewIds(R.id.rll_parent)
    }
}
