/*
 * Lists phone top-up products as face-value tiles. Each bind first writes the face value with a
 * 14sp " 元" suffix, then styles the tile by status. Status 0 gives a disabled out-of-stock tile
 * with its label image. Status 1 gives an enabled tile whose background and text colour follow
 * item.isSelect. Taps on the tile or its amount text reach the host through the adapter's
 * child-click listener.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PhoneChargeDataEntity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class FastPhoneChargeListAdapter(var mAontext: Context) :
    BaseQuickAdapter<PhoneChargeDataEntity.ProductList, BaseViewHolder>(R.layout.item_fast_phone_charge_list),
    LoadMoreModule {
    init {
        // Both the tile and its amount text are registered, so a tap on either reports a child
        // click. Disabling them for status 0 is what keeps out-of-stock tiles from reporting taps.
        addChildClickViewIds(R.id.rl_parent, R.id.rtv_cash)
    }

    override fun convert(holder: BaseViewHolder, item: PhoneChargeDataEntity.ProductList) {
        holder.setText(R.id.rtv_cash,
            SpanUtils().append(NumberUtils.finialDouble(item.productFaceValue))
                .append(" 元").setFontSize(14,
                    true
                ).create()
        )
        // Only 0 and 1 are handled; a row with any other status keeps the enabled state, colours,
        // label and background left from the item it last showed.
        when (item.status) {
            // 缺货
            0 -> {
                holder.getView<RadiusTextView>(R.id.rtv_cash).isEnabled = false
                holder.getView<LinearLayout>(R.id.rl_parent).isEnabled = false
                holder.getView<RadiusTextView>(R.id.rtv_cash).delegate
                    .setTextColor(Color.parseColor("#333333"))
                holder.setImageResource(
                    R.id.iv_lable,
                    R.mipmap.phone_quehuo_biao
                )
                holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_three_bg)
            }
            1 -> {
                holder.getView<RadiusTextView>(R.id.rtv_cash).isEnabled = true
                holder.getView<LinearLayout>(R.id.rl_parent).isEnabled = true
                holder.setText(R.id.rtv_cash,
                    SpanUtils().append(NumberUtils.finialDouble(item.productFaceValue))
                        .append(" 元").setFontSize(14,
                            true
                        ).create()
                )
                // A selected tile gets the six background with white text, an unselected one the
                // seven background with #333333 text.
                if (item.isSelect) {
                    holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_six_bg)
                    holder.getView<RadiusTextView>(R.id.rtv_cash).delegate
                        .setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_seven_bg)
                    holder.getView<RadiusTextView>(R.id.rtv_cash).delegate
                        .setTextColor(Color.parseColor("#333333"))
                }

                // Resource 0 clears the label image, so a recycled row that last showed an
                // out-of-stock item loses its badge.
                holder.setImageResource(
                    R.id.iv_lable,
                    0
                )
            }
        }

    }

    var type=1
}
