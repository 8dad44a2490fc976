/*
 * Binds each product of one order into a row, showing its image, price, quantity, attributes and
 * an optional rebate line, and makes the row tappable. The price and rebate texts come from the
 * constructor's payType and rebateDrib, which are the same for every row, rather than from the
 * item. Taps are routed by the hosting context: inside OrderDetailsActivity they open a product
 * page chosen by payType, and anywhere else they open that order's details by orderId.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OrderEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.ui.home.activity.GoodsDetailsActivity
import com.data.yjh.ui.home.activity.GroupGoodsDetailsActivity
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.data.yjh.ui.mine.activity.order.OrderDetailsActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class OrdersGoodsAdapter(
     var mAontext: Context,
    var orderId: Int,
    var payType: Int,
    var rebateDrib: Double
) : BaseQuickAdapter<OrderEntity.ListEntity.OrderItemListEntity, BaseViewHolder>(
    R.layout.item_order_goods_list, null
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: OrderEntity.ListEntity.OrderItemListEntity) {
        GlideManager.loadRectImg(item.productPic, holder.getView(R.id.iv_pic))
        // payType 7 or 8 prints the price with a 积分 suffix; every other payType prints it after ¥.
        holder.setText(
            R.id.tv_now_price,
            if (payType == 7 || payType == 8) NumberUtils.killling(item.productPrice) + "积分" else "¥" + NumberUtils.killling(
                item.productPrice
            )
        )
            .setText(R.id.tv_title, item.productName)
            .setText(R.id.tv_goods_num, "x" + item.productQuantity)
            .setText(R.id.tv_content, item.productAttr)
            .setText(R.id.tv_price, if (item.productName.contains("全返")) "返" + finialFourDouble(rebateDrib) + "国联油滴" else "返¥" + finialFourDouble(rebateDrib))
            .setVisible(R.id.tv_price, rebateDrib != 0.0)

        // throttleFirst passes the first tap and drops any others within one second, so a quick
        // double tap opens a single screen.
        holder.itemView.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (mAontext is OrderDetailsActivity) {
                    // A payType not listed here, for example 1 or 3, does nothing on tap.
                    when (payType) {
                        0 -> GoodsDetailsActivity.start(mAontext, item.productId)
                        7 -> OilGoodsDetailsActivity.start(mAontext, item.productId, 67)
                        4 -> OilGoodsDetailsActivity.start(mAontext, item.productId, 73)
                        5 -> OilGoodsDetailsActivity.start(mAontext, item.productId, 71)
                        8 -> OilGoodsDetailsActivity.start(mAontext, item.productId, 60)
                        2 -> GroupGoodsDetailsActivity.start(mAontext, item.productId)
                    }
                } else {
                    OrderDetailsActivity.start(mAontext, orderId)
                }


            }

    }

}
