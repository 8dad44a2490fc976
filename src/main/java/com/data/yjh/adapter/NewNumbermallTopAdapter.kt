/*
 * Binds category cards with a cover image and a two-line title made of name and instructions. pic
 * must hold a String, since the cast throws otherwise.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeCategoryEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.widget.title.TitleBarView

class NewNumbermallTopAdapter(var mContext: Context) : BaseQuickAdapter<HomeCategoryEntity, BaseViewHolder>(
    R.layout.item_new_number_mall_top,
    null
), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: HomeCategoryEntity) {
        GlideManager.loadRectImg(mContext, item.pic as String, holder.getView(R.id.iv_cover))
        // SpanUtils styles the segment appended last, so only the instructions line gets the
        // smaller gray font and the name keeps the default style.
        holder.setText(R.id.tv_title, SpanUtils().append(item.name).append("\n").append(item.instructions).setFontSize(
            TitleBarView.dip2px(11f)
        ).setForegroundColor(Color.parseColor("#999999")).create())
    }

}
