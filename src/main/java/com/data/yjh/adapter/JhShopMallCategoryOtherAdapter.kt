/*
 * Binds subcategories to cells with their name and icon, and first gives the icon address a scheme
 * when it has none.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.TbSubcategoriesBean
import com.data.yjh.tools.GlideManager

class JhShopMallCategoryOtherAdapter constructor(var mAontext: Context) : BaseQuickAdapter<TbSubcategoriesBean,BaseViewHolder>(R.layout.item_tb_other_cat){

    override fun convert(holder: BaseViewHolder, item: TbSubcategoriesBean) {
        holder.setText(R.id.tv_after_sale,item.subcname)
        val pic=if(!item.scpic.startsWith("http:") && !item.scpic.startsWith("https:")){
            "https:"+ item.scpic
        }else{
            item.scpic
        }
        GlideManager.loadNormalImg(mAontext as Activity, pic, holder.getView(R.id.iv_icon))
    }
}
