/*
 * Binds group-buy rows showing member names, how many people are still missing and up to two
 * avatars, with paging through LoadMoreModule. One TextViewManager, built over the adapter's data
 * list with "00:00:00", receives each row's tv_time view and holder on every bind.
 */
package com.data.yjh.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.SpellGroupEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.view.TextViewManager

public class MoreSpellGroupAdapter(var mAontext: Context) :
    BaseQuickAdapter<SpellGroupEntity, BaseViewHolder>(R.layout.item_more_spell_group),
    LoadMoreModule {
    var mTextViewManager: TextViewManager

    init {
        mTextViewManager = TextViewManager(data, "00:00:00")
        addChildClickViewIds(R.id.tv_confim)
    }

    override fun convert(holder: BaseViewHolder, item: SpellGroupEntity) {
        mTextViewManager.attach(holder.itemView.findViewById<TextView>(R.id.tv_time), holder)
        var sName = ""
        // Nicknames are joined with commas and the trailing comma is cut off: ["A","B"] gives
        // "A,B," and then "A,B". An empty mapList stays "".
        item.mapList.forEach {
            sName += it.usernickName + ","
        }
        sName = if (TextUtils.isEmpty(sName)) "" else sName.substring(0, sName.length - 1)
        holder.setText(R.id.tv_user_name, sName).setText(R.id.tv_less_per, "还差" + item.poorPerson + "人")
        GlideManager.loadRoundImg(mAontext, item.groupon.headImg, holder.getView<ImageView>(R.id.iv_header))
        // The first avatar comes from groupon.headImg. The second shows mapList[1].userHead only
        // with at least two members; otherwise it is hidden so no stale image remains.
        if (item.mapList.size >= 2) {
            holder.setGone(R.id.iv_header_two, false)
            GlideManager.loadRoundImg(
                mAontext,
                item.mapList[1].userHead,
                holder.getView<ImageView>(R.id.iv_header_two)
            )
        } else {
            holder.setGone(R.id.iv_header_two, true)
        }
    }
}
