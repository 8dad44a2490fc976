/*
 * Lists the user's gift cards with title, card number, card secret, card type, trade time and
 * picture. The adapter-wide type chooses the action layout for every row. Type 0 shows copy, give
 * and use actions with copy enabled. Any other value leaves only a disabled copy button,
 * relabelled 已兑换. Taps on the three action views reach the host through the child-click listener.
 */
package com.data.yjh.adapter

import android.content.Context
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MiNiCardManageEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class GiftCardManageAdapter(var type: Int, var mContext: Context) :
    BaseQuickAdapter<MiNiCardManageEntity.CommonPageBean.ListBean, BaseViewHolder>(R.layout.item_gift_card_manage), LoadMoreModule {
    init {
        addChildClickViewIds(R.id.rtv_copy, R.id.rtv_to_give, R.id.rtv_to_use)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MiNiCardManageEntity.CommonPageBean.ListBean
    ) {
        // Each SpanUtils colour applies to the value appended last, so the labels keep the default
        // colour while the number, secret and type are drawn in color_333. cardType 1 reads as
        // 电子卡, and any other value reads as 电子卡+实体卡.
        holder.setText(R.id.tv_title, item.cardPmsName)
            .setText(
                R.id.tv_act_code, SpanUtils().append("卡号：").append(item.cardNo)
                    .setForegroundColor(
                        ContextCompat.getColor(mContext, R.color.color_333)
                    ).create()
            )
            .setText(
                R.id.tv_act_secret, SpanUtils().append("卡密：").append(item.cardPwd)
                    .setForegroundColor(
                        ContextCompat.getColor(mContext, R.color.color_333)
                    ).create()
            )
            .setText(
                R.id.tv_card_type,
                SpanUtils().append("卡类型：")
                    .append(if (item.cardType == 1) "电子卡" else "电子卡+实体卡")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333))
                    .create()
            )
            .setText(
                R.id.tv_name_time,
                "交易时间：" + item.createTime
            )
        GlideManager.loadRectImg(mContext, item.cardPmsPic, holder.itemView.findViewById<ImageView>(R.id.iv_image));
        // Both branches set every action view, so a recycled row never keeps the other mode's
        // visibility or enabled state; setGone with false means shown.
        if (type == 0) {
            holder.setGone(R.id.rtv_copy, false)
                .setGone(R.id.rtv_to_give, false)
                .setGone(R.id.view_spilt, false)
                .setGone(R.id.rtv_to_use, false)
                .setGone(R.id.tv_handle_type, false)
                .setText(R.id.rtv_copy, "复制卡密")
            holder.itemView.findViewById<RadiusTextView>(R.id.rtv_copy).isEnabled = true
        } else {
            holder.setGone(R.id.rtv_copy, false)
                .setGone(R.id.rtv_to_give, true)
                .setGone(R.id.view_spilt, true)
                .setGone(R.id.rtv_to_use, true)
                .setGone(R.id.tv_handle_type, true)
                .setText(R.id.rtv_copy, "已兑换")
            holder.itemView.findViewById<RadiusTextView>(R.id.rtv_copy).isEnabled = false
        }
    }
}
