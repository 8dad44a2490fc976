/*
 * Deprecated adapter that binds paged balance change rows with date, change type and a signed
 * amount.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MyWalletEntity
import com.zaltatia.libs.baselib.util.NumberUtils

@Deprecated("")
class MyWalletAdapter : BaseQuickAdapter<MyWalletEntity.ListBean, BaseViewHolder>(
    R.layout.item_balance_details_list,
    null
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyWalletEntity.ListBean) {
        holder.setText(R.id.tv_data, item.createTime)
            .setText(R.id.tv_title, item.changeType)
            .setText(
                R.id.tv_price,
                (if (item.addStatus == 1) "+" else "-") + NumberUtils.killling(item.amount)
            )
    }
}
