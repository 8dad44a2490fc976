/*
 * Binds deprecated home product tiles with an image, name and price. It opens the goods detail
 * screen when a tile is tapped. Only one item type is registered, so every item must report type 0
 * for a layout to be found.
 */
package com.data.yjh.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeAreaDataEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.ui.home.activity.GoodsDetailsActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

@Deprecated("")
class HomeCZQSAdapter : BaseMultiItemQuickAdapter<HomeAreaDataEntity.SmsHomeNewProductListBean, BaseViewHolder>(),
    LoadMoreModule {
    init {
        // Type 0 is the only registered layout for this multi-item adapter.
        addItemType(0, R.layout.item_home_header_goods)
    }

    override fun convert(holder: BaseViewHolder, item: HomeAreaDataEntity.SmsHomeNewProductListBean) {
        GlideManager.loadRectImg(item.productImg, holder.getView<ImageView>(R.id.iv_img))
        holder.setText(R.id.tv_desc, item.productName)
            .setText(R.id.tv_goods_price, "¥ " + NumberUtils.doubleString(item.productPrice))
        // throttleFirst passes the first click in each one-second window and drops the rest.
        holder.itemView.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Uses the adapter's own context and the bound item's productId.
                GoodsDetailsActivity.start(context, item.productId)
            }
    }
}
