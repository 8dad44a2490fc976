/*
 * Lists saved real-name entries with name and ID number, and marks the default one by selecting
 * rtv_default.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.RealNameMsgEntity
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class RealNameListAdapter : BaseQuickAdapter<RealNameMsgEntity, BaseViewHolder>(R.layout.item_real_name_list, null), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: RealNameMsgEntity) {
        holder.setText(R.id.tv_full_name, item.realName)
            .setText(R.id.tv_id_num, item.cardNumber)
        // Selection is set from isDefault on every bind, so a recycled row clears a badge left
        // from another entry. A change of default shows only after the items are rebound.
        holder.getView<RadiusTextView>(R.id.rtv_default).setSelected(item.isDefault)
    }

    init {
        // The row, the default badge and the delete button report taps to the host's child-click listener.
        addChildClickViewIds(R.id.rl_parent, R.id.rtv_default, R.id.rtv_delete)
    }
}
