/*
 * Binds the product options of a membership platform: the name, the price with a smaller currency
 * sign, and a face value shown struck through. The check icon and the card background both follow
 * item.isSelect. The host changes the selection through taps on the card.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PlatfornConfigEntity
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.view.RadiusRelativeLayout

/**
 * 二级adapter
 */
class VideoVipChildAdapter(var Act: Activity) :
    BaseQuickAdapter<PlatfornConfigEntity, BaseViewHolder>(R.layout.item_video_child_list),
    LoadMoreModule {


     init {
        // Taps on the whole option card are delivered to the host's child-click listener.
        addChildClickViewIds(R.id.rrl_sel)
    }

    override fun convert(holder: BaseViewHolder, item: PlatfornConfigEntity) {
        // The currency sign gets size 12 with true as the second argument, which makes it dp,
        // while the number keeps the layout's size.
        holder.setText(R.id.tv_name,item.productName)
            .setText(R.id.tv_vip_price,SpanUtils().append("¥").setFontSize(12,true).append(NumberUtils.doubleString(item.productPrice)).create())
            .setText(R.id.tv_dialy_price,"¥${ NumberUtils.doubleString(item.productFaceValue)}")
        AddDeleteLineUtils.addDeleteLine(holder.getView<TextView>(R.id.tv_dialy_price))
        // The icon is hidden when unselected, and the card's selected flag drives its selector
        // background. Both are set on every bind so a recycled view drops the previous item's
        // state.
        holder.setGone(R.id.iv_sel,!item.isSelect)
        holder.getView<RadiusRelativeLayout>(R.id.rrl_sel).isSelected=item.isSelect

    }
}
