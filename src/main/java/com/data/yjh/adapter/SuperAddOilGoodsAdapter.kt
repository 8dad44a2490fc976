/*
 * Binds oil card charge goods with a picture, name, price and sharePrice. Both amounts get a ¥
 * prefix after finialDouble formatting.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilCardChargeGoodsBean
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.finialDouble

class SuperAddOilGoodsAdapter(var mAontext: Context) :
    BaseQuickAdapter<OilCardChargeGoodsBean, BaseViewHolder>(R.layout.item_super_oil_goods), LoadMoreModule {

    override fun convert(
        holder: BaseViewHolder,
        item: OilCardChargeGoodsBean
    ) {

        // The context is cast to Activity, so the adapter must be given one.
        GlideManager.loadNormalImg(
            mAontext as Activity,
            item.pic,
            holder.getView<ImageView>(R.id.iv_goods_img)
        )
        // tv_title comes from the library's R class, while the two price ids come from the app's
        // own R class.
        holder.setText(com.zaltatia.libs.R.id.tv_title, item.name)
            .setText(R.id.tv_price, "¥" + finialDouble(item.price))
            .setText(R.id.rtv_fan, "¥" + finialDouble(item.sharePrice))

    }
}
