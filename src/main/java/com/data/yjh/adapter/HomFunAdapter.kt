/*
 * Binds home function cards with a cover image loaded through GlideManager, a title and a price.
 * The current price gets a smaller "¥" sign, and an original price appears only when it is
 * non-zero.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeFunEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble

class HomFunAdapter(var mAontext: Context) : BaseQuickAdapter<HomeFunEntity, BaseViewHolder>(R.layout.item_home_fun),
    LoadMoreModule {


    override fun convert(helper: BaseViewHolder, item: HomeFunEntity) {

        // The constructor context is cast to Activity, so passing an application context throws
        // ClassCastException here.
        GlideManager.loadNormalImg(
            mAontext as Activity,
            item.imageUrl,
            helper.itemView.findViewById<ImageView>(R.id.iv_cover)
        )
        // setFontSize applies to "¥" only, because SpanUtils styles the last appended segment.
        helper.setText(R.id.tv_title, item.title)
            .setText(
                R.id.tv_now_price,
                SpanUtils().append("¥").setFontSize(16, true).append(doubleToDoubleStr(item.price)).create()
            )
            .setText(
                R.id.tv_original_price,
                if (item.originPrice == 0.0) "" else "门市价 ￥${finialDouble(item.originPrice)}"
            )

    }
}
