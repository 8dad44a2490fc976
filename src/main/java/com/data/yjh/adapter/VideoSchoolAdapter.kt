/*
 * Binds video material rows for a paged list: a thumbnail, the name and a date reformatted from
 * the item's creation time.
 */
package com.data.yjh.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.TimeUntil

/**
 * 视频素材库
 */
class VideoSchoolAdapter(var type: Int ) :
    BaseQuickAdapter<MaterialLibEntity, BaseViewHolder>(R.layout.item_video_school), LoadMoreModule {
    init {
        // Registers the download icon so its taps reach the host's child-click listener with the
        // row position.
        addChildClickViewIds(R.id.iv_down_load)
    }

    override fun convert(holder: BaseViewHolder, item: MaterialLibEntity) {

        // When img is empty, the thumbnail is loaded from url instead, so items without a separate
        // image still show a picture.
        GlideManager.loadRectImg(if(TextUtils.isEmpty(item.img)) item.url else item.img, holder.getView<ImageView>(R.id.iv_img))
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_time, item.createTime)
        // The raw createTime set just above is replaced by converting it through TimeUntil's
        // minutes helper and then its year-month-day formatter.
        var time =
            TimeUntil.timeStampYMD(TimeUntil.getTimeMins(item.createTime))
        holder.setText(R.id.tv_time, time)
    }


}
