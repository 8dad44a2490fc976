/*
 * Renders a product card for a category listing and sends taps to a detail screen. The price text
 * depends on item.areaId: 65 and 73 use "¥ " with a space, 71 uses "¥" with no space, and 67
 * appends 积分. Every other area shows the price times 100 followed by 油滴, with the original price
 * hidden. The detail activity is chosen by areaId too, but it is matched against a different set
 * of values than the price formatting.
 */
package com.data.yjh.adapter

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

class CategoryGoodsAdapter : BaseQuickAdapter<HomeGoodsEntity.ListEntity, BaseViewHolder>(R.layout.item_category_show_goods), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HomeGoodsEntity.ListEntity) {
        GlideManager.loadRectImg(item.pic, holder.getView(R.id.iv_image))
        // These texts are defaults. Every when branch below overwrites tv_now_price, so only the
        // description and the strike-through styling survive unchanged.
        holder.setText(R.id.tv_description, item.name)
                .setText(R.id.tv_now_price,"¥ "+NumberUtils.doubleString(item.price))
                .setText(R.id.tv_original_price, "¥ "+NumberUtils.doubleString(item.originalPrice))
        AddDeleteLineUtils.addDeleteLine(holder.getView(R.id.tv_original_price))
        holder.setText(R.id.tv_description,item.name)
        when {
            (item.areaId == 65 || item.areaId == 73)->{
                holder.setText(R.id.tv_now_price, "¥ " + NumberUtils.doubleString(item.price))
                        .setText(R.id.tv_original_price, "¥ " + NumberUtils.doubleString(item.originalPrice))
                // The original price is shown only when it is strictly higher than the price, e.g.
                // 99.0 over 79.0. Equal or lower values hide it, and the same test repeats in the
                // next two branches.
                if (item.originalPrice == item.price || (item.originalPrice < item.price)) {
                    holder.setVisible(R.id.tv_original_price, false)
                } else {
                    holder.setVisible(R.id.tv_original_price, true)
                }
            }
            (item.areaId == 71)->{
                holder.setText(R.id.tv_now_price, "¥" + NumberUtils.doubleString(item.price))
                        .setText(R.id.tv_original_price, "¥" + NumberUtils.doubleString(item.originalPrice))
                if (item.originalPrice == item.price || (item.originalPrice < item.price)) {
                    holder.setVisible(R.id.tv_original_price, false)
                } else {
                    holder.setVisible(R.id.tv_original_price, true)
                }
            }
            (item.areaId == 67)->{
                holder.setText(R.id.tv_now_price, NumberUtils.doubleString(item.price) + "积分")
                        .setText(R.id.tv_original_price, NumberUtils.doubleString(item.originalPrice) + "积分")
                if (item.originalPrice == item.price || (item.originalPrice < item.price)) {
                    holder.setVisible(R.id.tv_original_price, false)
                } else {
                    holder.setVisible(R.id.tv_original_price, true)

                }
            }
            else->{
                // 加油产品  /100
                holder.setText(R.id.tv_now_price, SpanUtils().append(
                    NumberUtils.killling(NumberUtils.doubleToDouble(item.price*100))
                ).append("油滴")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.comm_D30B0B))
                    .setFontSize(13, true)
                    .create()
                )
                holder.setVisible(R.id.tv_original_price,false)
            }
        }
        // throttleFirst keeps the first tap and drops any others within the next second, so a
        // quick double tap opens one screen.
        holder.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Areas 65 and 72 open GoodsDetailsActivity with the id only. Every other
                    // area, including 67, 71 and 73, opens OilGoodsDetailsActivity, which also
                    // receives the areaId.
                    if (item.areaId == 65||item.areaId==72) {
                        GoodsDetailsActivity.start(context, item.id)
                    } else {
                        OilGoodsDetailsActivity.start(context, item.id, item.areaId)
                    }
                }
    }

}
