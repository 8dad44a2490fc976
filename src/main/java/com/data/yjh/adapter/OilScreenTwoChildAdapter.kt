/*
 * Renders one oil number cell for the screen's child grid; its tv_num tap is registered as a child
 * click, which the parent adapter handles to move the single selection, and isSelect drives the
 * highlight.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilConfigEntity
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class OilScreenTwoChildAdapter(var mAontext: Context) :
    BaseQuickAdapter<OilConfigEntity.OilConfigBean, BaseViewHolder>(R.layout.item_screen_two_child) {

    init {
        addChildClickViewIds(R.id.tv_num)
    }
    override fun convert(helper: BaseViewHolder, item: OilConfigEntity.OilConfigBean) {
        helper
            .setText(R.id.tv_num,item.oilNo)
            .getView<RadiusTextView>(R.id.rtv_sort_one).isSelected = item.isSelect
    }
}
