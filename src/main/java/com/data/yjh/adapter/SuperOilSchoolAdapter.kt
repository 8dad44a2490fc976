/*
 * Binds String items to the video school layout with load-more support. convert sets no view, so
 * each row stays as inflated.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R

class SuperOilSchoolAdapter(var mAontext: Context) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_super_oil_video_school), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
