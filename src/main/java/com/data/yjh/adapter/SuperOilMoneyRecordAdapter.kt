/*
 * Binds String items to the balance details layout with load-more support. convert sets no view,
 * so each row shows as the layout inflates it.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R

class SuperOilMoneyRecordAdapter(var mAontext: Context) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_balance_details_list), LoadMoreModule {

    var type = 1
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
