/*
 * Binds specification choices laid out three per row. Type 0 shows the product picture, and other
 * types show the more label instead. Every cell mirrors item.isSelect in its check icon and
 * background. The cell width is recomputed from the screen width on each bind.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GoodsDetailsEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusFrameLayout

/**
 * VIP选择规格
 */
@Deprecated("")
class VipGoodsAdapter(var mAontext: Context) :
    BaseQuickAdapter<GoodsDetailsEntity, BaseViewHolder>(R.layout.item_vip_goods_choose) {

    init {
        addChildClickViewIds(R.id.rfl_parent)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsDetailsEntity) {

        if(item.type==0){
            // The Context is cast to Activity for the image loader, so the adapter must be built
            // with an Activity. Type 0 items need a non-null pmsProduct.
            GlideManager.loadNormalImg(mAontext as Activity,item.pmsProduct!!.pic,holder.getView<ImageView>(R.id.iv_tb))
            holder.setGone(R.id.tv_more,true)
                .setGone(R.id.iv_tb,false)
        }else{
            holder.setGone(R.id.tv_more,false)
                .setGone(R.id.iv_tb,true)
        }

        holder.setGone(R.id.iv_sel,!item.isSelect)
        val radius = holder.getView<RadiusFrameLayout>(R.id.rfl_parent)
        radius.isSelected=item.isSelect
        // Example: on a 1080px screen where 10dp is 30px, the width is (1080 - 90) / 3 = 330px.
        // Integer division drops any remainder.
        val params = radius.layoutParams
        // 每行三个，扣除间距后平分屏幕宽度
        params.width=(ScreenUtils.getScreenWidth()-TitleBarView.dip2px(10f)*3)/3
        // Reassigning layoutParams makes the view lay itself out again with the new width.
        radius.layoutParams=params
    }
}
