/*
 * Binds one product line on the order-confirmation screen. The price format, the trailing icon and
 * the seven-day label are all chosen by the type passed to the constructor.
 */
package com.data.yjh.adapter

import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.ConfimOrderEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.NumberUtils

class ConfimGoodsAdapter(var type: Int) : BaseQuickAdapter<ConfimOrderEntity.ProductCountEntity, BaseViewHolder>(R.layout.item_confim_goods) {

    override fun convert(holder: BaseViewHolder, item: ConfimOrderEntity.ProductCountEntity) {
        GlideManager.loadRectImg(item.pic, holder.getView(R.id.iv_image))
        // Types 0, 5, 6, 14 and 15 show ¥ plus the price. Type 1 shows the price times 100 with
        // 油滴, e.g. 2.5 gives 250.0 before formatting. Any other type shows the bare price with an
        // empty suffix, and both span cases use 12dp.
        holder.setText(R.id.tv_goods_price, if (type == 0 ||
                        type == 5 ||
                        type == 6 ||
                        type == 14 ||
                        type == 15) {
            "¥" + NumberUtils.killling(item.price)
        } else {
            if (type == 1){
                SpanUtils()
                        .append(NumberUtils.killling(NumberUtils.doubleToDouble(item.price*100)))
                        .append("油滴")
                        .setFontSize(12, true)
                        .create()
            }else{
                SpanUtils()
                        .append(
                                NumberUtils.killling(NumberUtils.doubleToDouble(item.price))
                        )
                        .append("")
                        .setFontSize(12, true)
                        .create()
            }
        }
        )
                .setText(R.id.tv_goods_name, item.name)
                .setText(R.id.tv_goods_num, "x${item.quantity}")
                .setText(R.id.rtv_attr, item.sp1 + item.sp2 + item.sp3 + item.sp4 + item.sp5)

        if (type == 2){
            // For type 2 only, adds the umin drawable at the end of the price text.
            holder.getView<TextView>(R.id.tv_goods_price).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.umin,0)
        }

        // The seven-day label is shown only for type 0.
        if (type == 0) {
            holder.setGone(R.id.tv_seven_day,false)
        }else{
            holder.setGone(R.id.tv_seven_day,true)
        }
    }

}
