/*
 * Binds each new-product entry of the home area data to a row showing its name, price and image,
 * and opens the goods detail screen for that product when the row is tapped.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeAreaDataEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.ui.home.activity.GoodsDetailsActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

@Deprecated(message = "")
class HomeSportGoodsAdapter  : BaseQuickAdapter<HomeAreaDataEntity.SmsHomeNewProductListBean, BaseViewHolder>(R.layout.item_home_sport_goods){
    override fun convert(
        holder: BaseViewHolder,
        item: HomeAreaDataEntity.SmsHomeNewProductListBean
    ) {
        holder.setText(R.id.tv_name,item.productName)
            .setText(R.id.tv_now_price,"¥ "+NumberUtils.killling(item.productPrice))
        GlideManager.loadRectImg(context,item.productImg,holder.getView(R.id.iv_image))
        // throttleFirst passes the first tap and drops any further taps for one second, so a quick
        // double tap starts the detail screen only once.
        holder.itemView.clicks().throttleFirst(1,TimeUnit.SECONDS).subscribe {
            GoodsDetailsActivity.start(context,item.productId)
        }
    }

}
