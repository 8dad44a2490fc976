/*
 * Fills each category cell with its name and its icon, taken from the entity's drawable resource
 * id.
 */
package com.data.yjh.adapter

import android.annotation.SuppressLint
import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MineCategoryEntity

class MineCategoryAdapter(var mAontext: Context) :
    BaseQuickAdapter<MineCategoryEntity, BaseViewHolder>(R.layout.item_mine_bottom_cat) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MineCategoryEntity) {

        holder.setText(R.id.tv_after_sale,(item).name)
        holder.setImageResource(R.id.iv_after_sale,(item).imageRes)

    }

}
