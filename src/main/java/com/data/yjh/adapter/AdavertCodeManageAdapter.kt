/*
 * Binds each GameListEntity into an item_adavert_code row for a paged list, showing its name,
 * stock and a used-of-total count. The public type field chooses which action views are shown, and
 * it is read on every bind, so the list must be rebound after it changes. Taps on the registered
 * child views reach the adapter's child click listener.
 */
package com.data.yjh.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GameListEntity

class AdavertCodeManageAdapter (var mAontext: Context) :
    BaseQuickAdapter<GameListEntity,BaseViewHolder>(R.layout.item_adavert_code),
    LoadMoreModule {

    public var  type  = 1

    init{
        addChildClickViewIds(R.id.rtv_stop,R.id.rtv_sell,R.id.iv_delete,R.id.tv_title,R.id.rtv_check_code)
    }

    override fun convert(holder: BaseViewHolder, item: GameListEntity) {
        holder.setText(R.id.tv_title,item.advertName)
            .setText(R.id.tv_used,"${item.stock}名额")
            .setText(R.id.tv_total_use,"已完成${item.useNumber}/${item.stock+item.useNumber}")
        // The view is selected for any advertStatus other than exactly "ENABLE", null included.
        holder.getView<ImageView>(R.id.iv_delete).isSelected = !"ENABLE".equals(item.advertStatus)
        // When type is 1, the stop, sell and delete views are hidden and check-code is shown; any
        // other value does the reverse.
        holder.setGone(R.id.rtv_stop,type == 1)
            .setGone(R.id.rtv_sell,type == 1)
            .setGone(R.id.iv_delete,type == 1)
            .setGone(R.id.rtv_check_code,type != 1)
    }

}
