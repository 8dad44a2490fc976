/*
 * Binds hot movie cards with a poster loaded through GlideManager and the movie name. It also
 * registers rel_bg as a child click view, so taps on it go to the adapter's item-child click
 * listener.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HotMovieEntity
import com.data.yjh.tools.GlideManager

//热门电影适配器
class HomeHotMovieAdapter(var mAontext: Context) :
    BaseQuickAdapter<HotMovieEntity, BaseViewHolder>(R.layout.item_hot_movie) {
    var type = 1

    init {
        // Without this registration, an item-child click listener set on the adapter would not
        // receive taps on rel_bg.
        addChildClickViewIds(R.id.rel_bg)
    }

    override fun convert(holder: BaseViewHolder, item: HotMovieEntity) {
        // The constructor context is cast to Activity, so a non-Activity context throws.
        GlideManager.loadNormalImg(
            mAontext as Activity,
            item.posterUrl,
            holder.itemView.findViewById<ImageView>(R.id.iv_cover)
        )
        holder.setText(R.id.tv_title, item.name)

    }
}
