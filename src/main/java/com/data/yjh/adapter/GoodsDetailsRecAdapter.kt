/*
 * Renders recommended goods on a detail page in two price modes chosen by areaId. Areas 65 and 72
 * show a ¥ price and a struck-through original price, and the original is shown only when it is
 * higher. Every other area shows the price times 100, labelled 油滴 in red, and hides the original.
 * A throttled row click opens GoodsDetailsActivity for the first two areas, and
 * OilGoodsDetailsActivity with the area id for the rest.
 */
package com.data.yjh.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.ui.home.activity.GoodsDetailsActivity
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils
import com.zaltatia.libs.baselib.util.NumberUtils
import com.jakewharton.rxbinding4.view.clicks

import java.util.concurrent.TimeUnit

class GoodsDetailsRecAdapter :
    BaseQuickAdapter<HomeGoodsEntity.ListEntity, BaseViewHolder>(R.layout.item_category_show_goods_details),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: HomeGoodsEntity.ListEntity) {
        GlideManager.loadRectImg(item.pic, holder.getView(R.id.iv_image))

        holder.setText(R.id.tv_title, item.name)
            .setText(R.id.tv_now_price, "¥ ${NumberUtils.doubleString(item.price)}")
            .setText(R.id.tv_original_price, "¥ ${NumberUtils.doubleString(item.originalPrice)}")

        // The strikethrough is applied once here and holds in both modes, since the original-price
        // view is only hidden, never restyled.
        AddDeleteLineUtils.addDeleteLine(holder.getView<TextView>(R.id.tv_original_price))

        holder.setText(R.id.tv_title, item.name)

        // For price 10 and originalPrice 10 the original is hidden, while originalPrice 12 shows
        // it; both branches set visibility, so recycled rows are reset.
        if (item.areaId == 65 || item.areaId == 72){
            holder.setText(R.id.tv_now_price, "¥ ${NumberUtils.doubleString(item.price)}")
                .setText(R.id.tv_original_price, "¥ ${NumberUtils.doubleString(item.originalPrice)}")
            //如果tv_original_price和tv_now_price相等或小于则不显示原价
            if (item.originalPrice==item.price||item.originalPrice<item.price){
                holder.setVisible(R.id.tv_original_price,false)
            }else{
                holder.setVisible(R.id.tv_original_price,true)
            }
        }else{
            // A price of 1.5 becomes 150.0 before formatting; the red 13sp style lands only on the
            // 油滴 segment, the last one appended.
            holder.setText(
                R.id.tv_now_price,
                SpanUtils().append(NumberUtils.killling(NumberUtils.doubleToDouble(item.price * 100)))
                    .append("油滴")
                    .setForegroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.comm_D30B0B
                        )
                    ).setFontSize(13, true)
                    .create()
            )
            holder.setVisible(R.id.tv_original_price,false)
        }

        // Subscribing on each bind makes the handler use the item bound now; throttleFirst drops
        // further clicks for one second after the first, so one burst of taps opens one screen.
        holder.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (item.areaId == 65 || item.areaId == 72) {
                GoodsDetailsActivity.start(context, item.id)
            } else {
                OilGoodsDetailsActivity.start(context, item.id, item.areaId)
            }
        }
    }
}
