/*
 * Binds platform tabs with a name, an icon loaded through the Activity and a selected state on the
 * root layout taken from item.isSelect. The highlighted tab is whichever item has isSelect set
 * when it is bound.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PlatfornConfigEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout

/**
 * vip 平台 item
 */
class VideoVipTopAdapter(var act: Activity) :
    BaseQuickAdapter<PlatfornConfigEntity, BaseViewHolder>(R.layout.item_video_vip_top_list),
    LoadMoreModule {

        init {
            // Taps on the whole tab layout reach the host's child-click listener.
            addChildClickViewIds(R.id.rll_parent)
        }

    override fun convert(holder: BaseViewHolder, item: PlatfornConfigEntity) {
        holder.setText(R.id.tv_name, SpanUtils().append(item.name).create())
        GlideManager.loadNormalImg(act, item.img, holder.getView<ImageView>(R.id.iv_img))
        // Assigned on every bind, selected or not, so a recycled view does not keep another item's
        // highlight.
        holder.getView<RadiusLinearLayout>(R.id.rll_parent).isSelected = item.isSelect

    }
}
