/*
 * Binds top-up products into selectable tiles, each showing face value and sale price, and styles
 * every tile by stock status, product kind (item.type) and selection. Status 0 disables the tile
 * and its two texts and applies the shortage look. Status 1 enables them and picks label image,
 * background and colors from item.type and isSelect. Taps reach the host through the child-click
 * ids registered at construction. convert only reads isSelect, so a change to it shows only after
 * the item is rebound.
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

class PhoneChargeListAdapter(var mAontext: Context) :
    BaseQuickAdapter<PhoneChargeDataEntity.ProductList, BaseViewHolder>(
        R.layout.item_phone_charge_list,
        null
    ), LoadMoreModule {
    var type: Int = 1

    init {
        // Taps on the tile and on either price text go to the adapter's child-click listener
        // rather than to the item click listener.
        addChildClickViewIds(R.id.rl_parent, R.id.rtv_price, R.id.rtv_sub_title)
    }

    override fun convert(holder: BaseViewHolder, item: PhoneChargeDataEntity.ProductList) {

        // These two texts are set for every status. Only statuses 0 and 1 change the enabled
        // state, image and colors below.
        holder.setText(R.id.rtv_price, SpanUtils()
            .append(NumberUtils.finialDouble(item.productFaceValue))
            .append(" 元").setFontSize(14, true).create()
        )
            .setText(R.id.rtv_sub_title, "售价 ${NumberUtils.finialDouble(item.productPrice)} 元")
        when (item.status) {
            0 -> {
                // Disabled views still take touches but no longer fire their click listeners, so
                // an out-of-stock tile can't be chosen.
                holder.getView<RadiusTextView>(R.id.rtv_sub_title).setEnabled(false)
                holder.getView<RadiusTextView>(R.id.rtv_price).setEnabled(false)
                holder.getView<LinearLayout>(R.id.rl_parent).setEnabled(false)
                holder.setImageResource(R.id.iv_lable, R.mipmap.phone_quehuo_biao)
                // In the status 0 branch, type 1 tiles hide iv_gl_hb and use #FF5A2C for both
                // texts. Other types show iv_gl_hb and use #333333 and #FFA914.
                holder.setGone(R.id.iv_gl_hb, item.type == 1)
                holder.getView<RadiusTextView>(R.id.rtv_price).getDelegate()
                    .setTextColor(Color.parseColor(if (item.type == 1) "#FF5A2C" else "#333333"))
                holder.getView<RadiusTextView>(R.id.rtv_sub_title).getDelegate()
                    .setTextColor(Color.parseColor(if (item.type == 1) "#FF5A2C" else "#FFA914"))
                holder.getView<LinearLayout>(R.id.rl_parent)
                    .setBackgroundResource(R.drawable.shape_phone_three_bg)
            }
            1 -> {
                // Each status 1 tile is re-enabled explicitly because the view may have been
                // disabled while it was bound to a status 0 item.
                holder.getView<RadiusTextView>(R.id.rtv_sub_title).setEnabled(true)
                holder.getView<RadiusTextView>(R.id.rtv_price).setEnabled(true)
                holder.getView<LinearLayout>(R.id.rl_parent).setEnabled(true)
                if (item.type == 1) { //判断是国联还是话费
                    holder.setGone(R.id.iv_gl_hb, true)    //隐藏国联的汇标
                    holder.setText(R.id.rtv_price,SpanUtils()
                        .append(NumberUtils.finialDouble(item.productFaceValue))
                        .append(" 元").setFontSize(14, true).create()
                    )
                        .setText(R.id.rtv_sub_title,"售价 ${NumberUtils.finialDouble(item.productPrice)} 元" )
                    // A selected type 1 tile gets shape_phone_one_bg with white texts; an
                    // unselected one gets shape_phone_two_bg with #FF5A2C texts.
                    if (item.isSelect) {
                        holder.getView<LinearLayout>(R.id.rl_parent)
                            .setBackgroundResource(R.drawable.shape_phone_one_bg)
                        holder.getView<RadiusTextView>(R.id.rtv_price)
                            .getDelegate().setTextColor(Color.parseColor("#FFFFFF"))
                        holder.getView<RadiusTextView>(R.id.rtv_sub_title)
                            .getDelegate()
                            .setTextColor(Color.parseColor("#FFFFFF"))
                    } else {
                        holder.getView<LinearLayout>(R.id.rl_parent)
                            .setBackgroundResource(R.drawable.shape_phone_two_bg)
                        holder.getView<RadiusTextView>(R.id.rtv_price)
                            .getDelegate().setTextColor(Color.parseColor("#FF5A2C"))
                        holder.getView<RadiusTextView>(R.id.rtv_sub_title)
                            .getDelegate()
                            .setTextColor(Color.parseColor("#FF5A2C"))
                    }
                    holder.setImageResource(
                        R.id.iv_lable,
                        if (!item.isSelect) R.mipmap.phone_charge_biao else R.mipmap.phone_charge_lable_wei
                    )
                }else{
                    holder.setText(R.id.rtv_price,SpanUtils()
                        .append(NumberUtils.finialDouble(item.productFaceValue))
                        .append(" 元").setFontSize(14, true).create()
                    )
                        .setText(R.id.rtv_sub_title,"售价 ${NumberUtils.finialDouble(item.productPrice)} 元" )
                    // Other product types always use phone_charge_gl_biao whatever the selection.
                    // Only the background changes with isSelect, between shape_phone_five_bg and
                    // shape_phone_four_bg.
                    holder.setImageResource(R.id.iv_lable, R.mipmap.phone_charge_gl_biao)
                    holder.getView<RadiusTextView>(R.id.rtv_price)
                        .getDelegate().setTextColor(Color.parseColor("#333333"))
                    holder.getView<RadiusTextView>(R.id.rtv_sub_title)
                        .getDelegate().setTextColor(Color.parseColor("#FFA914"))  //国联币的金额颜色
                    // iv_gl_hb is shown again here because a recycled view may have hidden it for
                    // a type 1 item.
                    holder.setGone(R.id.iv_gl_hb,false)
                    if (item.isSelect){
                        holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_five_bg)
                    }else{
                        holder.getView<LinearLayout>(R.id.rl_parent).setBackgroundResource(R.drawable.shape_phone_four_bg)
                    }

                }
            }
        }

    }




}
