/*
 * Binds invite records with avatar, nickname, invite time and member level. The constructor type
 * decides whether each row also shows that person's own invite count.
 */
package com.data.yjh.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.AccountListEntity
import com.data.yjh.tools.GlideManager

/**
 * 我的邀请列表 以及邀请好友列表
 */
class MyInviteAdapter(var type: Int) :
    BaseQuickAdapter<AccountListEntity, BaseViewHolder>(R.layout.item_invite_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AccountListEntity) {
        GlideManager.loadRectImg(item.headImg, holder.getView<ImageView>(R.id.iv_header))
        // Only type 2 shows the invite-count line; any other value hides it.
        if (type == 2) {
            holder.setGone(R.id.tv_user_invite, false)
            holder.setText(R.id.tv_user_invite, "ta的邀请人数:" + item.inviteNum)
        } else {
            holder.setGone(R.id.tv_user_invite, true)
        }
        // Level text: memberLevel 0 gives 大众 and 5 gives MINI, or MINI(未锁定) when experience is 1.
        // Every other value falls into PLUS.
        holder.setText(R.id.tv_user_name, item.nickName).setText(R.id.tv_user_time, "邀请时间：" + item.inviteTime)
            .setText(
                R.id.tv_user_level, StringBuilder().append("油友等级：").append(
                    if (item.memberLevel == 0) "大众" else if (item.memberLevel == 5) {
                        if (item.experience == 1) "MINI(未锁定)" else "MINI"
                    } else "PLUS"
                ).toString()
            )
    }
}
