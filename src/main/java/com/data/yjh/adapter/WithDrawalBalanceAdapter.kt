/*
 * Binds withdrawal amount buttons. Each shows the money with a 元 suffix and a selected state from
 * item.isSelect. The rtv_first view is shown only when item.first equals 1.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PlatfornConfigEntity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class WithDrawalBalanceAdapter(var mAontext: Context) :
    BaseQuickAdapter<PlatfornConfigEntity, BaseViewHolder>(R.layout.item_with_drawal_balance) {

    var type=1
        init {
        // Taps on the amount button reach the host's child-click listener with the row position.
        addChildClickViewIds(R.id.rtv_text)
    }

    override fun convert(holder: BaseViewHolder, item: PlatfornConfigEntity) {
        holder.setText(R.id.rtv_text,"${NumberUtils.finialDouble(item.money)}元")
            .getView<RadiusTextView>(R.id.rtv_text).isSelected=item.isSelect
        // Any value of first other than 1, including 0, hides rtv_first.
        holder.setGone(R.id.rtv_first,item.first!=1)

    }
}
