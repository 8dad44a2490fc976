/*
 * Shows mini card records as rows. Every row shows the activation code in highlight colour, and
 * the rest of the row depends on the constructor's type and the item's status. type 1 is the
 * normal list, 2 is exchange records, and any other value is transfer records. Types 1 and others
 * branch further on status "INVAILD" and, for transfers, "USED". Rows are recycled, so each branch
 * sets the visibility of the same nine views instead of relying on earlier state.
 */
package com.data.yjh.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MiNiCardManageEntity

/**
 * 迷你卡管理
 */
class MiNiCardManageAdapter(var type: Int) :
    BaseQuickAdapter<MiNiCardManageEntity.CommonPageBean.ListBean, BaseViewHolder>(R.layout.item_mini_card_manage),
    LoadMoreModule {

    /**
     * These targets are visible only in some branches: tv_jump_give and svip_layout only for type
     * 1 when not INVAILD, and iv_delete only in the INVAILD branches.
     */
    init {
        //添加子View的点击事件
        addChildClickViewIds(R.id.tv_jump_give,R.id.svip_layout,R.id.iv_delete)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MiNiCardManageEntity.CommonPageBean.ListBean) {
        holder.setText(
            R.id.tv_act_code, SpanUtils()
                .append("激活码：")
                .append(item.conversionCode).setForegroundColor(Color.parseColor("#fe8417"))
                .create()
        )

        // The type is fixed per adapter instance, so all rows in one list use the same branch
        // family.
        when(type){
            1->{//正常进来
                holder.setGone(R.id.tv_give_name,true)
                    .setGone(R.id.stv_exchange_time,true)
                    .setGone(R.id.rtv_finish_status,true)
                    .setGone(R.id.view_fake_line,false)
                holder.setText(R.id.tv_type_name, "交易时间：${item.createTime}")
                // The literal is the receiver, so a null status does not throw and simply falls
                // into the else branch.
                if ("INVAILD".equals(item.status)) {//已转增
                    // A transferred card shows the invalid marker and the delete button, and hides
                    // the give, svip and convert actions.
                    holder.setGone(R.id.rtv_useness,false).setGone(R.id.iv_delete,false).setGone(R.id.tv_jump_give,true).setGone(R.id.svip_layout,true).setGone(R.id.go_convert,true)
                } else {//未兑换。已激活
                    // Any other status is the reverse: marker and delete hidden, give and svip
                    // actions shown.
                    holder.setGone(R.id.rtv_useness,true).setGone(R.id.iv_delete,true).setGone(R.id.tv_jump_give,false).setGone(R.id.svip_layout,false).setGone(R.id.go_convert,true)
                }
            }
            // Exchange records show the redeemer's nickname, phone and activation time, plus the
            // finished marker. All action buttons are hidden.
            2->{//兑换记录进来
                holder.setGone(R.id.tv_give_name,false)
                    .setGone(R.id.stv_exchange_time,false)
                    .setGone(R.id.view_fake_line,true)
                holder.setText(R.id.tv_type_name, "兑换人：${item.userNickName}")
                holder .setText(R.id.tv_give_name, "兑换手机号：${item.userPhone}")
                holder.getView<SuperTextView>(R.id.stv_exchange_time).setLeftString("兑换时间：${item.activationTime}")
                holder.setGone(R.id.rtv_useness,true).setGone(R.id.iv_delete,true).setGone(R.id.rtv_finish_status,false).setGone(R.id.tv_jump_give,true).setGone(R.id.svip_layout,true).setGone(R.id.go_convert,true)
            }
            else->{//转赠记录进来
                // Transferred: shows the transfer time, the recipient phone, the invalid marker
                // and delete, the same actions as the type 1 INVAILD case.
                if ("INVAILD".equals(item.status)) {//已转赠
                    holder.setGone(R.id.tv_give_name,false).setGone(R.id.rtv_finish_status,true).setGone(R.id.stv_exchange_time,true).setGone(R.id.view_fake_line,false)
                    holder.setText(R.id.tv_type_name, "转赠时间：${item.createTime}")
                    holder.setText(R.id.tv_give_name, "受赠人：${item.sendPhone}")
                    holder.setGone(R.id.rtv_useness,false).setGone(R.id.iv_delete,false).setGone(R.id.tv_jump_give,true).setGone(R.id.svip_layout,true).setGone(R.id.go_convert,true)
                } else if ("USED".equals(item.status)) {//已被兑换
                    holder.setGone(R.id.tv_give_name,false).setGone(R.id.stv_exchange_time,false).setGone(R.id.view_fake_line,false)
                    holder.setText(R.id.tv_type_name, "受赠人：${item.sendPhone}\n兑换人：${item.userNickName}")
                    holder .setText(R.id.tv_give_name, "兑换手机号：${item.userPhone}")
                    holder.getView<SuperTextView>(R.id.stv_exchange_time).setLeftString("兑换时间：${item.activationTime}")
                    holder.setGone(R.id.rtv_useness,true).setGone(R.id.iv_delete,true).setGone(R.id.rtv_finish_status,false).setGone(R.id.tv_jump_give,true).setGone(R.id.svip_layout,true).setGone(R.id.go_convert,true)
                }else{//未兑换
                    holder.setText(R.id.tv_type_name, "转赠时间：${item.createTime}")
                    holder .setText(R.id.tv_give_name, "受赠人：${item.sendPhone}")
                    holder.setGone(R.id.tv_give_name,false).setGone(R.id.stv_exchange_time,true).setGone(R.id.view_fake_line,false)
                    holder.setGone(R.id.rtv_useness,true).setGone(R.id.rtv_finish_status,true).setGone(R.id.iv_delete,true).setGone(R.id.tv_jump_give,true).setGone(R.id.svip_layout,true).setGone(R.id.go_convert,false)
                }
            }
        }
    }


}
