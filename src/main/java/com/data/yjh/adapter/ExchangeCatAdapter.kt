/*
 * Shows plain strings one per row by writing each into rtv_content; LoadMoreModule lets the
 * hosting list page more strings in through this adapter.
 */
package com.data.yjh.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R

@Deprecated("")
class ExchangeCatAdapter(var mAontext: Context,var type:Int)
      : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_flow_cat), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: String) {
         holder.setText(R.id.rtv_content,item)
    }
}
