/*
 * Binds fuel order rows. Prices stored in cents are shown divided by 100, the date and status text
 * follow order.status, and the coupon line shows only when there is a discount. Clicks on the
 * detail button, the row and the repeat label go to the host's child-click listener.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.tools.NumUtilsKt
import com.zaltatia.libs.baselib.util.TimeUntil

class NewOilOrderListAdapter : BaseQuickAdapter<OilDataEntity, BaseViewHolder>(R.layout.item_oil_order_list,
    null
), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.rtv_check_detail,R.id.rfl_parent,R.id.tv_one_more)
    }
    override fun convert(holder: BaseViewHolder, item: OilDataEntity) {
        // A price of 2350 is shown as 23.5 before formatting; gas_station and order are asserted
        // non-null and throw if absent.
        holder.setText(R.id.tv_price,"¥"+NumUtilsKt.doubleToDoubleStr(item.price/100.0))
            .setText(R.id.tv_title,item.oil_name+item.gas_station!!.name)
            .setText(R.id.tv_oil_l,"加油  "+item.units+"L")
            .setText(R.id.tv_price_coupon,"本次优惠 ￥-"+NumUtilsKt.doubleToDoubleStr((item.origin_price-item.price)/100.0))
            .setText(R.id.tv_data,if (item.order!!.status==2){
                TimeUntil.timeStampToDate(item.order!!.pay_at * 1000)
            }else{
                TimeUntil.timeStampToDate(item.order!!.created_at * 1000)
            })
            .setText(R.id.tv_order_status,"订单状态  "+when(item.order!!.status){
                1->{
                    "未支付"
                }
                2->{
                    "已支付"
                }else->{
                    "已取消"
                }
            })
        try {
            if ((item.origin_price-item.price)==0.0){
                holder.setGone(R.id.tv_price_coupon,true)
            }else{
                holder.setGone(R.id.tv_price_coupon,false)
            }
        }catch (e:Exception){
            // If the comparison throws, the coupon line stays hidden.
            holder.setGone(R.id.tv_price_coupon,true)
        }
    }
}
