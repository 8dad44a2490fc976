/*
 * Lists group members with an avatar and a name cut to three characters. It also shows the iv_hg
 * and rtv_wait_pay markers, driven by winnerId and each member's status.
 */
package com.data.yjh.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.SpellGroupEntity
import com.data.yjh.tools.GlideManager

class SpellDetailsPerAdapter(var mAontext: Context) :
    BaseQuickAdapter<SpellGroupEntity.UserListBean, BaseViewHolder>(R.layout.item_spell_group_details_per), LoadMoreModule {

    /**
     * convert reads this only while binding, so rows must be rebound after it changes. -1 matches
     * no one as long as no userId is -1.
     */
    var winnerId = -1;
    override fun convert(holder: BaseViewHolder, item: SpellGroupEntity.UserListBean) {
        GlideManager.loadRoundImg(item.userHead, holder.getView<ImageView>(R.id.img_head), R.mipmap.spell_empty_header)
        var name = item.usernickName;
        // A name longer than three characters is cut, so Alexander shows as Ale... An empty name
        // makes tv_name invisible but keeps its space.
        if (name.length > 3)
            holder.setText(R.id.tv_name, name.substring(0, 3) + "...")
        else
            holder.setText(R.id.tv_name, name)
        holder.setVisible(
            R.id.iv_hg,
            winnerId == item.userId
        )
            .setVisible(
                R.id.rtv_wait_pay,
                item.status == 0
            )
            .setVisible(
                R.id.tv_name,
                !TextUtils.isEmpty(name)
            )

    }
}
