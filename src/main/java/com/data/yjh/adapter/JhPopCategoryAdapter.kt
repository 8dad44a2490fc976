/*
 * Binds child category beans to cells that show each category's name and icon.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.TBSuperCategoryChildBean
import com.data.yjh.tools.GlideManager

class JhPopCategoryAdapter constructor(var mAontext: Context) : BaseQuickAdapter<TBSuperCategoryChildBean,BaseViewHolder>(R.layout.item_tb_other_cat){

    override fun convert(holder: BaseViewHolder, item: TBSuperCategoryChildBean) {
        holder.setText(R.id.tv_after_sale,item.cname)
        // The context given to the constructor is cast to Activity for the image loader, so
        // passing any other kind of Context throws a ClassCastException here.
        GlideManager.loadNormalImg(mAontext as Activity, item.cpic, holder.getView(R.id.iv_icon))
    }
}
