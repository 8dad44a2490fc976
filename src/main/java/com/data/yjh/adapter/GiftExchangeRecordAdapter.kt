/*
 * Lists gift card transfer records with the card picture, name, number and creation time, plus one
 * counterpart's avatar, nickname and phone. The field type picks which side is shown. Type 1 shows
 * the sender's data tagged (已接收); any other value shows the user's data tagged (转赠人).
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GiftExchangeRecordEntity
import com.data.yjh.tools.GlideManager

class GiftExchangeRecordAdapter(var mAontext: Context) :
    BaseQuickAdapter<GiftExchangeRecordEntity, BaseViewHolder>(R.layout.item_gift_exchange_record),
    LoadMoreModule {
    /**
     * Read on every bind, so after a change only rows bound afterwards switch sides; the starting
     * value 1 selects the sender fields.
     */
    var type: Int = 1
    override fun convert(holder: BaseViewHolder, item: GiftExchangeRecordEntity) {
        GlideManager.loadRectImg(
            mAontext,
            item.cardPmsPic,
            holder.getView<ImageView>(R.id.iv_image)
        );
        GlideManager.loadRoundImg(
            mAontext,
            if (type == 1) item.sendUserHead else item.userHead,
            holder.getView<ImageView>(R.id.iv_user_head)
        );
        // The same type test is repeated for name and phone; for example, type 2 yields
        // userNickName plus (转赠人) and userPhone.
        holder.setText(
            R.id.tv_user_name,
            if (type == 1) item.sendUserNickName + "(已接收)" else item.userNickName + "(转赠人)"
        )
            .setText(
                R.id.tv_phone,
                "手机号：" + if (type == 1) item.sendUserPhone else item.userPhone
            )
            .setText(R.id.tv_title, item.cardPmsName)
            .setText(
                R.id.tv_act_code, SpanUtils().append("卡号：").append(item.cardNo)
                    .setForegroundColor(Color.parseColor("#333333")).create()
            )
            .setText(
                R.id.tv_name_time,
                "创建时间：" + item.createTime
            )

    }
}
