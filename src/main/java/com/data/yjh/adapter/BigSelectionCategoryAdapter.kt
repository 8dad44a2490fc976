/*
 * Shows each brand as a small cell containing its name and logo, and reports taps on ll_click
 * through the child-click listener.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.BigSelectionListBean
import com.data.yjh.tools.GlideManager

class BigSelectionCategoryAdapter(var mAontext: Context) : BaseQuickAdapter<BigSelectionListBean, BaseViewHolder>(R.layout.item_big_selection_cat) {

    init {
        this.addChildClickViewIds(R.id.ll_click)
    }
    override fun convert(holder: BaseViewHolder, item: BigSelectionListBean) {
        holder.setText(R.id.tv_after_sale, item.brandName)
        var image=""
        image= if (item.brandLogo.startsWith("http:")||item.brandLogo.startsWith("https:")){
            item.brandLogo
        }else{
            "https:"+item.brandLogo
        }
        // mAontext is cast to Activity here, so this adapter must be constructed with an Activity
        // rather than another Context. Logo URLs without a scheme get "https:" prepended, as in
        // the other brand adapters.
        GlideManager.loadRectImg(mAontext as Activity, image, holder.getView(R.id.iv_img))
    }
}
