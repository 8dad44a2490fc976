/*
 * Binds after-sale records into rows showing the product image, name and attributes, the price
 * split into whole and fractional parts, and a status label with hint text. Taps on the select
 * icon, the card and the log button are registered as child clicks and reach the adapter's child
 * click listener.
 */
package com.data.yjh.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OrderApplySaleStatusEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.NumberUtils

class AfterSaleListAdapter() :
    BaseQuickAdapter<OrderApplySaleStatusEntity,BaseViewHolder>(R.layout.item_after_sale_list),
    LoadMoreModule {


    init{
        addChildClickViewIds(R.id.iv_select,R.id.cv_parent,R.id.rtv_log_order)

    }

    override fun convert(holder: BaseViewHolder, item: OrderApplySaleStatusEntity) {

        GlideManager.loadRectImg(item.productPic,
            holder.getView<ImageView>(R.id.iv_images)
        )
        holder.setText(R.id.tv_title,item.productName)
            .setText(R.id.tv_rebate_time,item.productAttr)

        // The formatted price is split at the dot, so "12.50" shows as "12" and ".50". The string
        // must contain a dot, or price[1] throws.
        var money = NumberUtils.doubleString(item.productPrice)
        val price = money.split(".")


        holder.setText(R.id.tv_goods_money,price[0])
            .setText(R.id.tv_goods_money_fen,"." + price[1])


        //状态:0待处理；1退货中；2已完成；3已拒绝；5退款中
        when(item.status){
            0->
            {
                holder.setText(R.id.tv_status,"待处理")
                    .setText(R.id.tv_status_hint,"您已成功发起申请   等待后台审核通过")
            }
            1->{
                holder.setText(R.id.tv_status,"退货中")
                    .setText(R.id.tv_status_hint,"填写退货信息  邮寄商品")
            }
            2->
            {
                holder.setText(R.id.tv_status,"已完成")
                    .setText(R.id.tv_status_hint,"服务已完成，感谢您的支持")
            }
            3->
            {
                holder.setText(R.id.tv_status,"已拒绝")
                    .setText(R.id.tv_status_hint,"审核拒绝")
            }
            // Any status not listed, 4 included, falls into the empty else branch, which leaves
            // tv_status and tv_status_hint as they were.
            5->
            {
                holder.setText(R.id.tv_status,"退款中")
                    .setText(R.id.tv_status_hint,"等待商家确认收货")
            }
            else->{}
        }
    }
}
