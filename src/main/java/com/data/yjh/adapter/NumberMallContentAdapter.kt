/*
 * Shows a product's name, a price with a smaller currency sign, and a struck-through face value,
 * and reflects the item's isSelect flag. The whole frame is registered for child clicks; convert
 * only reads isSelect, so the row changes only after the bean is updated and the row is rebound.
 */
package com.data.yjh.adapter

import android.content.Context
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.NumbermallDetailsBean
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusFrameLayout

class NumberMallContentAdapter(
    var mContext: Context,
) :
    BaseQuickAdapter<NumbermallDetailsBean, BaseViewHolder>(R.layout.item_number_mall_content),
    LoadMoreModule {
    init {
        addChildClickViewIds(R.id.rfl_parent)
    }

    override fun convert(holder: BaseViewHolder, item: NumbermallDetailsBean) {
        holder.setText(R.id.tv_title, item.productName)
            .setText(
                R.id.tv_money, SpanUtils()
                    .append("¥").setFontSize(TitleBarView.dip2px(12f), false)
                    .append(item.productPrice.finialDouble()).create()
            )
            .setText(
                R.id.tv_market_price,
                SpanUtils().append("¥${item.productFaceValue.finialDouble()}")
                    .setStrikethrough().create()
            )
        // setGone hides the view when its flag is true, so the check icon shows only for a
        // selected item.
        holder.setGone(R.id.iv_is_sel, !item.isSelect)
        holder.getView<RadiusFrameLayout>(R.id.rfl_parent).isSelected = (item.isSelect)
    }

}
