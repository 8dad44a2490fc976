/*
 * Binds top-level platform cards. Each card shows an icon loaded through the host Activity, the
 * platform name and a fixed promotional line. Taps on the whole card go to the host's child-click
 * listener.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PlatfornConfigEntity
import com.data.yjh.tools.GlideManager

/**
 * 一级点击
 */
class VideoVipParentAdapter(var Act: Activity) :
    BaseQuickAdapter<PlatfornConfigEntity, BaseViewHolder>(R.layout.item_video_parent_list),
    LoadMoreModule {

    init {
        addChildClickViewIds(R.id.ll_parent)
    }

    override fun convert(holder: BaseViewHolder, item: PlatfornConfigEntity) {

        GlideManager.loadNormalImg(
            Act,
            item.img,
            holder.getView<ImageView>(R.id.iv_tb)
        )
        // The promotional line is identical for every item: bold 低至, then 5 in #FF5A2C, then bold
        // 折起. Apart from the name, it reads no item field.
        holder.setText(R.id.tv_name, item.name)
            .setText(
                R.id.tv_xiaxiang,
                SpanUtils().append("低至").setBold().append("5").setForegroundColor(Color.parseColor("#FF5A2C")).append("折起").setBold().create()
            )

    }
}
