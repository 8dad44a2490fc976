/*
 * Binds one order row: title, time, formatted amounts, order number and a status label. It then
 * picks the source badge and thumbnail from the order's source string, and wires a copy button for
 * the order number. The status label comes from a string match: PAYMENT and SETTLEMENT each map to
 * their own label, and every other value, including an unknown one, shows the expired label.
 */
package com.data.yjh.adapter

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.TBOrderEntity.ListEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.finialDouble
import com.data.yjh.tools.finialFourDouble
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class TbOrderAdapter(var mContext: Context) : BaseQuickAdapter<ListEntity, BaseViewHolder>(R.layout.item_tb_and_take_out),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ListEntity) {
        holder.setText(R.id.tv_title, item.name).setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_price, "¥" + finialDouble(item.payMoney))
            .setText(R.id.tv_order_id, "订单号   "+item.orderNo)
            .setText(R.id.tv_fc_money, "¥" + finialFourDouble(item.ownFee))
            .setText(R.id.tv_state,if (item.status=="PAYMENT") "已付款"   else if (item.status=="SETTLEMENT")"已结算" else "已失效")
        // The first source uses bundled images for both thumbnail and tag; the second and the
        // default case load item.img remotely and differ only in the tag icon.
        when (item.source) {
            "美团" -> {
                holder.getView<ImageView>(R.id.iv_img).setImageResource(R.mipmap.item_order_mt_src_img)
                holder.getView<ImageView>(R.id.iv_tag).setImageResource(R.mipmap.item_order_img_mt)
            }
            "饿了么" -> {
                holder.getView<ImageView>(R.id.iv_tag).setImageResource(R.mipmap.order_tag_elem)
                GlideManager.loadRectImg(
                    mContext,
                    if (item.img.startsWith("http:") || item.img.startsWith(
                            "https:"
                        )
                    ) item.img else "https:" + item.img,
                    holder.getView<ImageView>(R.id.iv_img)
                )
            }
            else -> {
                holder.getView<ImageView>(R.id.iv_tag).setImageResource(R.mipmap.jh_search_tb_tag)
                GlideManager.loadRectImg(
                    mContext,
                    if (item.img.startsWith("http:") || item.img.startsWith("https:")) item.img else "https:" + item.img,
                    holder.getView<ImageView>(R.id.iv_img)
                )
            }
        }

        // The click copies the order number of the item bound here, captured when the row was
        // bound.
        holder.itemView.findViewById<RadiusTextView>(R.id.rtv_copy).setOnClickListener{
            ClipboardUtils.copyText(item.orderNo)
            ToastUtils.show("复制成功")
        }

    }
}
