/*
 * Binds one phone top-up product per row, drawing it either as a face-value item or as a data item
 * depending on the adapter-wide type field. convert first picks the list mode from type. It then
 * branches on the item's status (0 sold out, 1 purchasable). In face-value mode it also branches
 * on the item's own type and its isSelect flag. Together these choose enabled state, texts, text
 * colours, backgrounds and the corner label image. Selection is only read from each item's
 * isSelect, never changed here.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PhoneChargeDataEntity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

/**
 * @description :  手机充值列表
 */
class MixPhoneChargeListAdapter(var mAontext: Context) :
    BaseQuickAdapter<PhoneChargeDataEntity.ProductList, BaseViewHolder>(R.layout.item_phone_charge_list) {


    //1， 面值列表；其他， 流量列表
    var type: Int = 1

    init {
        // Registers the row container and both titles for child clicks. convert disables these
        // views for status 0, and a disabled view does not perform its click, so sold-out rows
        // never reach the child-click listener.
        addChildClickViewIds(R.id.rl_parent, R.id.rtv_num_title, R.id.rtv_sub_title)
    }

    /**
     * Each branch sets enabled state, colours, background and label explicitly because a recycled
     * holder keeps whatever the previous item set. For example, a selected face-value row leaves
     * white text, so the next unselected row bound to that holder must set #FF5A2C again.
     */
    override fun convert(holder: BaseViewHolder, item: PhoneChargeDataEntity.ProductList) {
        if (type == 1) {
            // Defaults for face-value mode: the amount followed by " 元", with SpanUtils applying
            // the 14sp size to the last appended segment, plus a visible price subtitle. The
            // status branches below may overwrite these.
            holder.setText(
                R.id.rtv_num_title,
                SpanUtils().append(NumberUtils.finialDouble(item.productFaceValue))
                    .append(" 元")
                    .setFontSize(14, true)
                    .create()
            ).setText(R.id.rtv_sub_title, "售价 ${NumberUtils.finialDouble(item.productPrice)} 元")
                .setGone(R.id.rtv_sub_title, false)
            // Status 0 greys the row out and status 1 makes it selectable.
            when (item.status) {
                0 -> { //不能选择购买
                    holder.getView<RadiusTextView>(R.id.rtv_sub_title).isEnabled = false
                    holder.getView<RadiusTextView>(R.id.rtv_num_title).isEnabled = false
                    holder.getView<LinearLayout>(R.id.rl_parent).isEnabled = false
                    // iv_gl_hb is hidden for item.type 1 and shown for any other type, and both
                    // text colours follow the same split. A sold-out data item therefore still
                    // uses data colours, with only the sold-out label and background changed.
                    holder.setGone(R.id.iv_gl_hb, item.type == 1)
                    holder.getView<RadiusTextView>(R.id.rtv_num_title).getDelegate()
                        .setTextColor(Color.parseColor(if (item.type == 1) "#FF5A2C" else "#333333"))
                    holder.getView<RadiusTextView>(R.id.rtv_sub_title).getDelegate()
                        .setTextColor(Color.parseColor(if (item.type == 1) "#FF5A2C" else "#FFA914"))
                    holder.setImageResource(R.id.iv_lable, R.mipmap.phone_quehuo_biao)
                    holder.getView<LinearLayout>(R.id.rl_parent)
                        .setBackgroundResource(R.drawable.shape_phone_three_bg)
                }
                // Views are re-enabled here because a recycled holder may have been disabled by a
                // status-0 item.
                1 -> {
                    holder.getView<RadiusTextView>(R.id.rtv_sub_title).isEnabled = true
                    holder.getView<RadiusTextView>(R.id.rtv_num_title).isEnabled = true
                    holder.getView<LinearLayout>(R.id.rl_parent).isEnabled = true
                    if (item.type == 1) { //面值    （选中 未选中）
                        holder.setGone(R.id.iv_gl_hb, true)
                        holder.setText(
                            R.id.rtv_num_title,
                            SpanUtils().append(NumberUtils.finialDouble(item.productFaceValue))
                                .append(" 元")
                                .setFontSize(14, true)
                                .create()
                        )
                            .setText(R.id.rtv_sub_title, "售价 ${NumberUtils.finialDouble(item.productPrice)} 元")
                        // Selected: filled shape_phone_one_bg with white text. Unselected:
                        // shape_phone_two_bg with #FF5A2C text.
                        if (item.isSelect) {
                            holder.getView<LinearLayout>(R.id.rl_parent)
                                .setBackgroundResource(R.drawable.shape_phone_one_bg)
                            holder.getView<RadiusTextView>(R.id.rtv_num_title).getDelegate()
                                .setTextColor(Color.parseColor("#FFFFFF"))
                            holder.getView<RadiusTextView>(R.id.rtv_sub_title).getDelegate()
                                .setTextColor(Color.parseColor("#FFFFFF"))
                        } else {
                            holder.getView<LinearLayout>(R.id.rl_parent)
                                .setBackgroundResource(R.drawable.shape_phone_two_bg)
                            holder.getView<RadiusTextView>(R.id.rtv_num_title).getDelegate()
                                .setTextColor(Color.parseColor("#FF5A2C"))
                            holder.getView<RadiusTextView>(R.id.rtv_sub_title).getDelegate()
                                .setTextColor(Color.parseColor("#FF5A2C"))
                        }
                        // The label is reversed relative to isSelect: an unselected row gets
                        // phone_charge_biao and a selected one gets phone_charge_lable_wei.
                        holder.setImageResource(
                            R.id.iv_lable,
                            if (!item.isSelect) R.mipmap.phone_charge_biao else R.mipmap.phone_charge_lable_wei
                        )
                    } else { // 流量    （选中 未选中）
                        holder.setText(
                            R.id.rtv_num_title,
                            SpanUtils().append(NumberUtils.finialDouble(item.productFaceValue))
                                .append(" 元")
                                .setFontSize(14, true)
                                .create()
                        )
                            .setText(R.id.rtv_sub_title, "售价 ${NumberUtils.finialDouble(item.productPrice)} 元")
                        // For a non-face-value item in this list, the label, the colours #333333
                        // and #FFA914, and the visible iv_gl_hb are fixed. Only the background
                        // follows selection: five when selected, four otherwise.
                        holder.setImageResource(R.id.iv_lable, R.mipmap.phone_charge_gl_biao)
                        holder.getView<RadiusTextView>(R.id.rtv_num_title).getDelegate()
                            .setTextColor(Color.parseColor("#333333"))
                        holder.getView<RadiusTextView>(R.id.rtv_sub_title).getDelegate()
                            .setTextColor(Color.parseColor("#FFA914"))
                        holder.setGone(R.id.iv_gl_hb, false)
                        if (item.isSelect) {
                            holder.getView<LinearLayout>(R.id.rl_parent)
                                .setBackgroundResource(R.drawable.shape_phone_five_bg)
                        } else {
                            holder.getView<LinearLayout>(R.id.rl_parent)
                                .setBackgroundResource(R.drawable.shape_phone_four_bg)
                        }
                    }
                }
                else -> {
                }
            }
        } else {  //2--》 流量列表
            // Data-list mode hides iv_gl_hb and the price subtitle, so each row shows only the
            // amount. This is why the subtitle is never enabled or disabled below.
            holder.setGone(R.id.iv_gl_hb, true)
            holder.setText(
                R.id.rtv_num_title,
                SpanUtils().append(NumberUtils.finialDouble(item.productFaceValue))
                    .append(" 元")
                    .setFontSize(14, true)
                    .create()
            ).setGone(R.id.rtv_sub_title, true)
            // Same status split as face-value mode, but only the amount title and the container
            // are toggled. Neither item.type nor selection is consulted for status 0.
            when (item.status) {
                0 -> { //不能选择购买流量
                    holder.getView<RadiusTextView>(R.id.rtv_num_title).isEnabled = false
                    holder.getView<LinearLayout>(R.id.rl_parent).isEnabled = false
                    holder.getView<RadiusTextView>(R.id.rtv_num_title).getDelegate()
                        .setTextColor(Color.parseColor("#333333"))
                    holder.setImageResource(R.id.iv_lable, R.mipmap.phone_quehuo_biao)
                    holder.getView<LinearLayout>(R.id.rl_parent)
                        .setBackgroundResource(R.drawable.shape_phone_three_bg)
                }
                1 -> {
                    holder.getView<RadiusTextView>(R.id.rtv_num_title).isEnabled = true
                    holder.getView<LinearLayout>(R.id.rl_parent).isEnabled = true
                    holder.setText(
                        R.id.rtv_num_title,
                        SpanUtils().append(NumberUtils.finialDouble(item.productFaceValue))
                            .append(" 元")
                            .setFontSize(14, true)
                            .create()
                    )
                    // Selected: shape_phone_six_bg with white text. Unselected:
                    // shape_phone_seven_bg with #333333 text.
                    if (item.isSelect) {
                        holder.getView<LinearLayout>(R.id.rl_parent)
                            .setBackgroundResource(R.drawable.shape_phone_six_bg)
                        holder.getView<RadiusTextView>(R.id.rtv_num_title).getDelegate()
                            .setTextColor(Color.parseColor("#FFFFFF"))
                    } else {
                        holder.getView<LinearLayout>(R.id.rl_parent)
                            .setBackgroundResource(R.drawable.shape_phone_seven_bg)
                        holder.getView<RadiusTextView>(R.id.rtv_num_title).getDelegate()
                            .setTextColor(Color.parseColor("#333333"))
                    }
                    // Resource id 0 leaves the label ImageView with no drawable, clearing a
                    // sold-out label left on a recycled holder.
                    holder.setImageResource(R.id.iv_lable, 0)
                }
            }
        }
    }
}
