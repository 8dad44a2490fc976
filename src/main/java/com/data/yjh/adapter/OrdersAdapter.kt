/*
 * Binds a paged list of orders, each row holding a nested goods list, a paid amount formatted by
 * pay type, a group-size tag and a set of action buttons. The buttons are registered as child
 * clicks, so the hosting screen handles them through the adapter's child click listener, while a
 * tap on the row itself opens OrderDetailsActivity. Which buttons show and how the status line
 * reads are chosen from orderType and status, with group orders (orderType 2) and plain orders
 * following separate tables. The type passed in decides whether the oil purchase button can appear
 * and be pressed.
 */
package com.data.yjh.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OrderEntity
import com.data.yjh.ui.mine.activity.order.OrderDetailsActivity
import com.zaltatia.libs.CustomAppication
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

/**
 * mAontext is the context handed to the nested goods adapter and to OrderDetailsActivity.start.
 * type gates the rtv_oil_to_buy button, which can be shown and enabled only when type is 0.
 */
class OrdersAdapter(
    var mAontext: Context,
    var type: Int
) : BaseQuickAdapter<OrderEntity.ListEntity, BaseViewHolder>(R.layout.item_order_list), LoadMoreModule {

    init {
        // Every action button is registered here; a button missing from this list would still be
        // drawn, but its taps would not reach the child click listener.
        addChildClickViewIds(
            R.id.rtv_delete_order, R.id.rtv_check_logistics, R.id.rtv_to_comment, R.id.rtv_confim_order,
            R.id.rtv_remind_send, R.id.rtv_oil_to_buy, R.id.rtv_apply_for_service, R.id.rtv_continue_to_comment,
            R.id.rtv_comment, R.id.rtv_to_buy, R.id.rtv_cancel_order
        )
    }

    /**
     * Runs on every bind, including for recycled holders, so each view touched here is reassigned
     * from the current item.
     */
    override fun convert(holder: BaseViewHolder, item: OrderEntity.ListEntity) {
        // A fresh LinearLayoutManager and OrdersGoodsAdapter are built on every bind, so the
        // nested list always shows this order's orderItemList and never the goods of a row the
        // holder showed earlier.
        var rv_goods = holder.getView<RecyclerView>(R.id.rv_goods)
        rv_goods.layoutManager = LinearLayoutManager(CustomAppication.mContext)
        var mAdapter = OrdersGoodsAdapter(mAontext, item.id, item.orderType,item!!.rebateDrib )
        rv_goods.adapter = mAdapter
        mAdapter!!.setList(item.orderItemList)
        // Selection follows orderSelect and enabling follows type, so a list built with a non-zero
        // type never accepts presses on this button.
        holder.getView<RadiusTextView>(R.id.rtv_oil_to_buy).isSelected = item.orderSelect
        holder.getView<RadiusTextView>(R.id.rtv_oil_to_buy).isEnabled = type == 0

        // The oil purchase button is hidden for the ACTIVITY and BUCKET pay types; otherwise it is
        // shown only when type is 0 and orderType is not 2. For example, type 0 with orderType 2
        // first shows it and then hides it at the orderType check, so that check must stay after
        // the type check.
        if (item.payType == "ACTIVITY"||item.payType == "BUCKET") {
            //活动购
            holder.setGone(R.id.rtv_oil_to_buy, true)
        } else {
            //仅在 type 为 0 时显示
            if (type == 0) {
                holder.setGone(R.id.rtv_oil_to_buy, false)
            } else {
                holder.setGone(R.id.rtv_oil_to_buy, true)
            }

            if (item.orderType == 2) {
                holder.setGone(R.id.rtv_oil_to_buy, true)
            }
        }
        // The paid amount text depends on payType. DRIB appends 油滴 and GAME shows the bare number.
        // WING passes payAmount through doubleToDouble and appends 积分, and BUCKET does the same
        // conversion under a ¥ sign with no space. Every other pay type gets ¥ followed by a
        // space.
        if ("DRIB" == item.payType) {//实付油滴
            holder.setText(R.id.tv_pay_count, NumberUtils.killling(item.payAmount) + " 油滴")
        } else if ("GAME" == item.payType) {
            holder.setText(R.id.tv_pay_count, NumberUtils.killling(item.payAmount))
        } else if ("WING" == item.payType) {//积分消耗
            holder.setText(
                R.id.tv_pay_count,
                NumberUtils.killling(NumberUtils.doubleToDouble(item.payAmount)) + "积分"
            )
        } else if ("BUCKET" == item.payType) {//活动
            holder.setText(R.id.tv_pay_count, "¥" + NumberUtils.killling(NumberUtils.doubleToDouble(item.payAmount)))
        } else {
            holder.setText(R.id.tv_pay_count, "¥ " + NumberUtils.killling(item.payAmount))
        }
        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap opens the details screen for this item.id once.
        holder!!.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            OrderDetailsActivity.start(mAontext, item.id)
        }
        //成团人数
        if (item!!.personCount == 3) {
            // The tag reads 三人团, 六人团 or 一人团 for a personCount of 3, 6 or 1. Any other count,
            // including 0, falls back to 六人团.
            holder.setText(R.id.rtv_tuan_bg, "三人团")
        } else if (item.personCount == 6) {
            //六人团
            holder.setText(R.id.rtv_tuan_bg, "六人团")

        } else if (item.personCount == 1) {
            //一人团
            holder.setText(R.id.rtv_tuan_bg, "一人团")

        } else {
            //默认六人团
            holder.setText(R.id.rtv_tuan_bg, "六人团")
        }

        // The tag is shown only for group orders (orderType 2); for other orders its text is still
        // set above, but the view is gone.
        holder.setGone(R.id.rtv_tuan_bg, item.orderType != 2)
        //0:待付款 1:待发货 2:待收货 3:已完成 4、5、7:已关闭 6:待成团
        if (item!!.orderType == 2) {//拼团订单
            // In the group order table, each branch sets the status text, the selected state of
            // the status view and the visibility of all ten action buttons, because any button
            // left unset on a recycled holder would keep its previous row's state. A status
            // outside 0 to 7 matches no branch and changes none of them.
            when (item.status) {
                0 -> {
                    // While awaiting payment, only the cancel and to-buy buttons stay visible, the
                    // same as in the plain table.
                    holder.setText(R.id.rtv_order_status, "订单状态:待付款")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, true)
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, false) //取消订单
                        .setGone(R.id.rtv_continue_to_comment, true)//继续评论
                        .setGone(R.id.rtv_to_comment, true)//去评论
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_confim_order, true)//确认收货
                        .setGone(R.id.rtv_remind_send, true) //提醒发货
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_to_buy, false)


                }

                // Awaiting shipment in a group order shows continue-to-comment and after-sales,
                // while the plain table shows to-comment and remind-send for the same status.
                1 -> {
                    holder.setText(R.id.rtv_order_status, "订单状态:待发货")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, true)
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_to_comment, true)
                        .setGone(R.id.rtv_continue_to_comment, false)
                        .setGone(R.id.rtv_remind_send, true)//提醒发货
                        .setGone(R.id.rtv_apply_for_service, false) //申请售后
                        .setGone(R.id.rtv_confim_order, true)
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_to_buy, true)

                }
                // Awaiting receipt shows logistics and confirm-receipt in both tables, and group
                // orders also show continue-to-comment.
                2 -> {
                    //2待收货
                    holder.setText(R.id.rtv_order_status, "订单状态:待收货")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, true) //删除订单
                        .setGone(R.id.rtv_check_logistics, false) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_to_comment, true)//去评论
                        .setGone(R.id.rtv_continue_to_comment, false) //继续评论
                        .setGone(R.id.rtv_remind_send, true)//提醒发货
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_confim_order, false)//确认收货
                        .setGone(R.id.rtv_to_buy, true)
                }
                // A completed group order shows delete, continue-to-comment and after-sales, while
                // a completed plain order shows delete and to-comment.
                3 -> {
                    //3已完成
                    holder.setText(R.id.rtv_order_status, "订单状态:已完成")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, false) //删除订单
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_to_comment, true) //去评论
                        .setGone(R.id.rtv_confim_order, true)//确认收货
                        .setGone(R.id.rtv_continue_to_comment, false)//继续评论
                        .setGone(R.id.rtv_remind_send, true) //提醒发货
                        .setGone(R.id.rtv_apply_for_service, false) //申请售后
                        .setGone(R.id.rtv_to_buy, true)
                        .setGone(R.id.rtv_comment, true)


                }
                // Statuses 7 and 4 share the failed-group text and show delete and after-sales.
                // Continue-to-comment shows for 7 but is hidden for 4.
                7, 4 -> {
                    holder.setText(R.id.rtv_order_status, "拼团失败：已关闭")
                    // Only the closed or failed branches (7, 4 and 5 here, and 5, 4 and 7 in the
                    // plain table) set the status view selected. Every other branch clears it, so
                    // a recycled row never keeps the highlighted style.
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = true
                    holder.setGone(R.id.rtv_delete_order, false) //删除订单
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_to_comment, true)//去评论
                        .setGone(R.id.rtv_continue_to_comment, item!!.status == 4)//继续评论
                        .setGone(R.id.rtv_confim_order, true)//确认收货
                        .setGone(R.id.rtv_apply_for_service, false) //申请售后
                        .setGone(R.id.rtv_remind_send, true) //提醒发货
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_to_buy, true)

                }
                // Status 5, a completed group that was not won, shows delete, continue-to-comment
                // and after-sales.
                5 -> {
                    holder.setText(R.id.rtv_order_status, "拼团完成：未拼中")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = true
                    holder.setGone(R.id.rtv_delete_order, false) //删除订单
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_to_comment, true)//去评论
                        .setGone(R.id.rtv_continue_to_comment, false)//继续评论
                        .setGone(R.id.rtv_confim_order, true)//确认收货
                        .setGone(R.id.rtv_apply_for_service, false) //申请售后
                        .setGone(R.id.rtv_remind_send, true) //提醒发货
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_to_buy, true)

                }
                // Awaiting group formation shows only rtv_comment in both tables, and this is the
                // only status where that button appears.
                6 -> {
                    holder.setText(R.id.rtv_order_status, "订单状态:待成团")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, true) //删除订单
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_to_comment, true)//去评论
                        .setGone(R.id.rtv_continue_to_comment, false)//继续评论
                        .setGone(R.id.rtv_confim_order, true)
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_remind_send, true)//提醒发货
                        .setGone(R.id.rtv_to_buy, true)
                        .setGone(R.id.rtv_comment, false)

                }
            }
        } else {
            // Plain orders handle 0 to 7; 7 is a closed order here, as in the group branch.
            when (item!!.status) {
                // In the plain table, each branch also sets all ten action buttons and the
                // selected state of the status view.
                0 -> {
                    holder.setText(R.id.rtv_order_status, "订单状态:待付款")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, true)
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, false) //取消订单
                        .setGone(R.id.rtv_to_comment, true)//去评论
                        .setGone(R.id.rtv_confim_order, true)//确认收货
                        .setGone(R.id.rtv_remind_send, true) //提醒发货
                        .setGone(R.id.rtv_continue_to_comment, true) //继续评论
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_to_buy, false)

                }
                // Awaiting shipment offers to-comment and remind-send to plain orders.
                1 -> {
                    holder.setText(R.id.rtv_order_status, "订单状态:待发货")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, true)
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_continue_to_comment, true)
                        .setGone(R.id.rtv_to_comment, false)
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_remind_send, false)//提醒发货
                        .setGone(R.id.rtv_confim_order, true)
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_to_buy, true)

                }
                2 -> {
                    //2待收货
                    holder.setText(R.id.rtv_order_status, "订单状态:待收货")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, true) //删除订单
                        .setGone(R.id.rtv_check_logistics, false) //查看物流
                        .setGone(R.id.rtv_continue_to_comment, true) //继续评论
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_to_comment, true)//去评论
                        .setGone(R.id.rtv_remind_send, true)//提醒发货
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_confim_order, false)//确认收货
                        .setGone(R.id.rtv_to_buy, true)

                }
                // Unlike the group table, a completed plain order hides after-sales and
                // continue-to-comment.
                3 -> {
                    //3已完成
                    holder.setText(R.id.rtv_order_status, "订单状态:已完成")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    holder.setGone(R.id.rtv_delete_order, false) //删除订单
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_to_comment, false) //去评论
                        .setGone(R.id.rtv_continue_to_comment, true)//继续评论
                        .setGone(R.id.rtv_confim_order, true)//确认收货
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_remind_send, true) //提醒发货
                        .setGone(R.id.rtv_to_buy, true)
                        .setGone(R.id.rtv_comment, true)

                }
                // 5, 4 and 7 all read 订单已关闭 and show delete and to-comment.
                5, 4, 7 -> {
                    holder.setText(R.id.rtv_order_status, "订单已关闭")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = true
                    // After-sales and continue-to-comment stay hidden for all three closed
                    // statuses, whereas the group table shows after-sales for its closed statuses.
                    holder.setGone(R.id.rtv_delete_order, false) //删除订单
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_to_comment, false)//去评论
                        .setGone(R.id.rtv_continue_to_comment, true)//继续评论
                        .setGone(R.id.rtv_confim_order, true)//确认收货
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_remind_send, true) //提醒发货
                        .setGone(R.id.rtv_comment, true)
                        .setGone(R.id.rtv_to_buy, true)

                }

                6 -> {

                    holder.setText(R.id.rtv_order_status, "订单状态:待成团")
                    holder.getView<RadiusTextView>(R.id.rtv_order_status).isSelected = false
                    // Nothing in either table depends on type, which only affects the oil purchase
                    // button set earlier, so both list types share these visibility rules.
                    holder.setGone(R.id.rtv_delete_order, true) //删除订单
                        .setGone(R.id.rtv_check_logistics, true) //查看物流
                        .setGone(R.id.rtv_cancel_order, true) //取消订单
                        .setGone(R.id.rtv_continue_to_comment, true) //继续评论
                        .setGone(R.id.rtv_to_comment, true)//去评论
                        .setGone(R.id.rtv_apply_for_service, true) //申请售后
                        .setGone(R.id.rtv_confim_order, true)
                        .setGone(R.id.rtv_remind_send, true)//提醒发货
                        .setGone(R.id.rtv_to_buy, true)
                        .setGone(R.id.rtv_comment, false)

                }
            }
        }
    }

}
