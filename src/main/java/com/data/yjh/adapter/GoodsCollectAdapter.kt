/*
 * Lists collected goods with picture, name and ¥ price, plus a selection marker whose tap comes
 * back as a child click; type toggles that marker for the whole list.
 */
package com.data.yjh.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GoodsCollectEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class GoodsCollectAdapter(var mAontext: Context) :
    BaseQuickAdapter<GoodsCollectEntity, BaseViewHolder>(R.layout.item_goods_collect),
    LoadMoreModule {

    init {
        addChildClickViewIds(R.id.iv_select)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsCollectEntity) {
        GlideManager.loadRectImg(item.productPic, holder.getView(R.id.iv_image))
        holder.setText(R.id.tv_title, item.productName)
        holder.setText(R.id.tv_price, "¥" + NumberUtils.doubleString(item.productPrice))
        // setGone with true hides the view, so type 1 hides the marker and any other type shows
        // it.
        holder.setGone(R.id.iv_select,type==1)
        // The marker's selected state mirrors item.isSelect, so a change to isSelect shows only
        // after the row is rebound.
        holder.getView<RadiusTextView>(R.id.iv_select).isSelected=item.isSelect
    }

    var type: Int = 1
}
