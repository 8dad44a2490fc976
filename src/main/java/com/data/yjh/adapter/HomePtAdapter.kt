/*
 * Binds deprecated group-buy tiles with an image and a price. The integer part of the price is
 * enlarged, and taps open the group goods detail screen. A time stored on the item view ignores a
 * second tap that comes within one second.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import android.widget.Checkable
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GameListEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.lastClickTime
import com.data.yjh.ui.home.activity.GroupGoodsDetailsActivity

@Deprecated("")
class HomePtAdapter(var mAontext: Context) : BaseQuickAdapter<GameListEntity, BaseViewHolder>(R.layout.item_home_pt),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: GameListEntity) {
        GlideManager.loadNormalImg(
            mAontext as Activity,
            item.pic,
            holder.getView<ImageView>(R.id.iv_img)
        )
        // The formatted price must contain a ".", because split[1] is read. For example, "12.50"
        // splits into "12" and "50".
        val split = doubleToDoubleStr(item.price).split(".")
        // Size 17 applies only to the integer part, the segment appended just before setFontSize.
        holder.setText(
            R.id.tv_bottom, SpanUtils().append("¥").append(split[0]).setFontSize(17, true)
                .append(".").append(split[1]).create()
        )
        val view = holder.itemView
        val time = 1000L
        // Ignore repeated clicks within the interval
        view.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap passes when more than 1000 ms have passed since the last accepted tap, or
            // always when the view is Checkable.
            if (currentTimeMillis - view.lastClickTime > time || view is Checkable) {
                // The time is updated only on an accepted tap, so taps that are ignored do not
                // extend the window.
                view.lastClickTime = currentTimeMillis
                GroupGoodsDetailsActivity.start(mAontext, item.id)
            }
        }
    }

}
