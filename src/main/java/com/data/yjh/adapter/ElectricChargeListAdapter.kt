/*
 * Renders a grid of charge denominations showing face value and sale price. Each cell is styled by
 * whether it can be sold and whether it is selected. The isEnabled flags set here keep disabled
 * views from taking taps for unsellable items. Both texts are written before the status check and
 * again in the sellable branch with the same content.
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

class ElectricChargeListAdapter(var mAontext: Context) : BaseQuickAdapter<PhoneChargeDataEntity.ProductList, BaseViewHolder>(
        R.layout.item_phone_charge_list),
        LoadMoreModule {

    var type = 1

    init {
        // rl_parent, rtv_title and rtv_sub_title all report to the same child-click listener, so
        // the handler must treat any of the three as a tap on the cell.
        addChildClickViewIds(R.id.rl_parent, R.id.rtv_title, R.id.rtv_sub_title)
    }

    override fun convert(holder: BaseViewHolder, item: PhoneChargeDataEntity.ProductList) {
        holder.setText(R.id.rtv_title, SpanUtils()
                .append(NumberUtils.finialDouble(item.productFaceValue))
                .append(" 元")
                .setFontSize(14, true)
                .create()
        )
                .setText(R.id.rtv_sub_title, "售价 ${NumberUtils.finialDouble(item.productPrice)} 元")

        when (item.status) { //是否可售，0-否，1-是
            0 -> {
                // Status 0 disables the cell and both texts, shows the out-of-stock label image
                // and uses background three, keeping the normal text colours.
                holder.getView<RadiusTextView>(R.id.rtv_sub_title).isEnabled = false
                holder.getView<RadiusTextView>(R.id.rtv_title).isEnabled = false
                holder.getView<LinearLayout>(R.id.rl_parent).isEnabled = false
                holder.getView<RadiusTextView>(R.id.rtv_title).delegate.setTextColor(Color.parseColor("#FF5A2C"))
                holder.getView<RadiusTextView>(R.id.rtv_sub_title).delegate.setTextColor(Color.parseColor("#DB1414"))
                holder.setGone(R.id.iv_lable, false)
                holder.setImageResource(R.id.iv_lable, R.mipmap.phone_quehuo_biao)
                holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_three_bg)
            }
            1 -> {
                holder.getView<RadiusTextView>(R.id.rtv_sub_title).isEnabled = true
                holder.getView<RadiusTextView>(R.id.rtv_title).isEnabled = true
                holder.getView<LinearLayout>(R.id.rl_parent).isEnabled = true
                // Status 1 hides both badge images before restyling. A status other than 0 or 1
                // matches no branch, so a reused cell keeps whatever styling its previous item
                // left.
                holder.setGone(R.id.iv_gl_hb, true)
                holder.setGone(R.id.iv_lable, true)

                holder.setText(R.id.rtv_title, SpanUtils()
                        .append(NumberUtils.finialDouble(item.productFaceValue))
                        .append(" 元")
                        .setFontSize(14, true)
                        .create()
                )
                        .setText(R.id.rtv_sub_title, "售价 ${NumberUtils.finialDouble(item.productPrice)} 元")
                holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_two_bg)
                holder.getView<RadiusTextView>(R.id.rtv_title).delegate.setTextColor(Color.parseColor("#FF5A2C"))
                holder.getView<RadiusTextView>(R.id.rtv_sub_title).delegate.setTextColor(Color.parseColor("#DB1414"))

                // Selected cells get background one with white text. The else branch restores the
                // unselected look, which is needed because the same holder may have shown a
                // selected item before.
                if (item.isSelect) {
                    holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_one_bg)
                    holder.getView<RadiusTextView>(R.id.rtv_title).delegate.setTextColor(Color.parseColor("#ffffff"))
                    holder.getView<RadiusTextView>(R.id.rtv_sub_title).delegate.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_two_bg)
                    holder.getView<RadiusTextView>(R.id.rtv_title).delegate.setTextColor(Color.parseColor("#FF5A2C"))
                    holder.getView<RadiusTextView>(R.id.rtv_sub_title).delegate.setTextColor(Color.parseColor("#DB1414"))
                }

            }

        }
    }
}
