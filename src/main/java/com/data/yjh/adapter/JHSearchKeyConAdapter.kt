/*
 * Fills a suggestion list with the keyword text of each WordsSuggestionBean, and load-more support
 * is available to the host.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.WordsSuggestionBean

class JHSearchKeyConAdapter constructor(var mAontext: Context) : BaseQuickAdapter<WordsSuggestionBean,BaseViewHolder>(R.layout.item_search_con_key),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: WordsSuggestionBean) {
        // The text view id comes from the library module's R class, so the row layout must declare
        // a view with that id.
        holder.setText(com.zaltatia.libs.R.id.tv_content,item.kw)
    }

}
