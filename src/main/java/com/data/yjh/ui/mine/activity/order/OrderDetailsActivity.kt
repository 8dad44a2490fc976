/*
 * Fetches one order by the id passed to start, draws it in show, and lets the user act on it
 * through buttons whose visibility show derives from status and orderType. The id is read in
 * initDatas, but the order field is filled only when a detail response arrives, so buttons that
 * need it do nothing before then. Cancel and receive re-fetch the order after success and post
 * REFRESH_ORDER on EventBus; delete posts the same event and closes the screen. Paying builds an
 * OrderMsgEntity according to the order type and hands it to PayActivity.
 */
package com.data.yjh.ui.mine.activity.order

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.data.yjh.R
import com.data.yjh.adapter.OrdersGoodsAdapter
import com.data.yjh.entity.OrderEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.tools.singleClick
import com.data.yjh.ui.home.activity.PayActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_order_details.*
import org.simple.eventbus.EventBus

/**
 * 订单详情: one shop order (status, address, goods, amounts, numbers) with the actions of its status,
 * the same ones the order list offers; tapping a goods line opens the product. Order types and
 * statuses as in OrdersAdapter: orderType 2 is a group order; status 0 待付款, 1 待发货, 2 待收货,
 * 3 已完成, 4/5/7 已关闭, 6 待成团.
 */
class OrderDetailsActivity : NewBaseActivity() {

    /**
     * Read from the intent in initDatas, and 0 when the extra is missing. Every server call on
     * this screen sends this id, not order.id.
     */
    var orderId = 0
    /**
     * Null until the first getOrderDetails response arrives. The logistics, after-sale,
     * group-detail and pay buttons check it with ?.let, so taps before loading are ignored; copy
     * then copies an empty string.
     */
    var order: OrderEntity.ListEntity? = null

    companion object {
        @JvmStatic
        fun start(context: Context, orderId: Int) {
            // The id travels as the extra "orderId", the same key initDatas reads back.
            context.startActivity(Intent(context, OrderDetailsActivity::class.java).putExtra("orderId", orderId))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_details

    override fun initView() {
        titleBar!!.setTitleMainText("订单详情")
        rv_goods.layoutManager = LinearLayoutManager(mContext)
        rtv_copy_sn.singleClick {
            ClipboardUtils.copyText(order?.orderSn ?: "")
            ToastUtils.show("复制成功")
        }
        rtv_cancel_order.singleClick {
            // The request runs only in the confirm callback; the cancel callback is empty, so
            // dismissing sends nothing.
            XPopup.Builder(mContext).asConfirm("提示", "确定取消订单", "取消", "确认", {
                // bindToLifecycle ties the request to this screen's lifecycle, so a response is
                // not delivered after the screen has gone.
                HttpRequestRepository.getInstance().cancelOrder(orderId).compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                        override fun _onNext(entity: Any) {
                            ToastUtils.show("取消成功")
                            // Posts the int 1 under the tag REFRESH_ORDER so screens subscribed to
                            // that tag can reload. loadData then redraws this screen with the new
                            // status.
                            EventBus.getDefault().post(1, "REFRESH_ORDER")
                            loadData()
                        }
                    })
            }, {}, false).show()
        }
        rtv_confim_order.singleClick {
            XPopup.Builder(mContext).asConfirm("提示", "是否确认收货", "取消", "确认", {
                HttpRequestRepository.getInstance().receiveOrder(orderId).compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                        override fun _onNext(entity: Any) {
                            ToastUtils.show("已确认收货")
                            EventBus.getDefault().post(1, "REFRESH_ORDER")
                            loadData()
                        }
                    })
            }, {}, false).show()
        }
        rtv_delete_order.singleClick {
            XPopup.Builder(mContext).asConfirm("提示", "是否删除该订单", "取消", "确认", {
                HttpRequestRepository.getInstance().deleteOrder(orderId).compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                        override fun _onNext(entity: Any) {
                            ToastUtils.show("删除成功")
                            EventBus.getDefault().post(1, "REFRESH_ORDER")
                            // Unlike cancel and receive, a deleted order has nothing left to
                            // reload, so the screen closes instead.
                            finish()
                        }
                    })
            }, {}, false).show()
        }
        rtv_check_logistics.singleClick {
            order?.let { CheckLogisticsActivity.start(mContext, it.deliverySn, it.deliveryCompany) }
        }
        rtv_apply_for_service.singleClick {
            order?.let { ApplyAfterSaleActivity.start(mContext, it) }
        }
        rtv_spell_details.singleClick {
            order?.let { SpellOrderDetailsActivity.start(mContext, it.orderSn) }
        }
        rtv_to_buy.singleClick { order?.let { pay(it) } }
    }

    override fun initDatas() {
        orderId = intent.getIntExtra("orderId", 0)
    }

    override fun loadData() {
        // Each response rebuilds the whole screen through show. This runs again after cancel and
        // receive.
        HttpRequestRepository.getInstance().getOrderDetails(orderId).compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<OrderEntity.ListEntity>() {
                override fun _onNext(entity: OrderEntity.ListEntity) {
                    show(entity)
                }
            })
    }

    private fun show(item: OrderEntity.ListEntity) {
        // Stored first, so the button handlers act on the latest copy of the order.
        order = item
        tv_order_status.text = statusText(item)
        tv_receiver.text = item.receiverName + "    " + item.receiverPhone
        tv_receiver_address.text = item.receiverProvince + item.receiverCity + item.receiverRegion + item.receiverDetailAddress
        // A new adapter is built on each show because its constructor takes this order's id, type
        // and rebateDrib.
        val goodsAdapter = OrdersGoodsAdapter(mContext, item.id, item.orderType, item.rebateDrib)
        rv_goods.adapter = goodsAdapter
        goodsAdapter.setList(item.orderItemList)
        tv_total_amount.text = "¥" + NumberUtils.killling(item.totalAmount)
        tv_freight_amount.text = "¥" + NumberUtils.killling(item.freightAmount)
        // The unit follows payType. DRIB shows the amount followed by 油滴. WING first passes the
        // amount through NumberUtils.doubleToDouble and adds 积分. Any other value shows it in yuan
        // with ¥.
        tv_pay_amount.text = when (item.payType) {
            "DRIB" -> NumberUtils.killling(item.payAmount) + " 油滴"
            "WING" -> NumberUtils.killling(NumberUtils.doubleToDouble(item.payAmount)) + "积分"
            else -> "¥" + NumberUtils.killling(item.payAmount)
        }
        tv_order_sn.text = item.orderSn
        tv_create_time.text = item.createTime
        tv_pay_time.text = item.paymentTime
        tv_note.text = item.note
        val group = item.orderType == 2
        // Pay is offered only for unpaid orders of types 0, 2, 5, 7 or 8, the types pay handles.
        // For example, status 0 with type 7 shows it, while status 0 with type 3 hides it.
        rtv_to_buy.visibility = gone(item.status != 0 || item.orderType !in listOf(0, 2, 5, 7, 8))
        rtv_cancel_order.visibility = gone(item.status != 0)
        rtv_check_logistics.visibility = gone(item.status != 2 && item.status != 3)
        rtv_confim_order.visibility = gone(item.status != 2)
        // After-sale service is offered for non-group orders in statuses 1 to 3 only.
        rtv_apply_for_service.visibility = gone(group || item.status !in 1..3)
        // Delete appears only for the closed statuses 4, 5 and 7, so status 6 cannot be deleted.
        rtv_delete_order.visibility = gone(item.status !in listOf(4, 5, 7))
        rtv_spell_details.visibility = gone(!group)
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons take no room in the layout.
     */
    private fun gone(hide: Boolean) = if (hide) View.GONE else View.VISIBLE

    /**
     * Any status not listed reads as closed, including 4, 5, 7 and unknown values. When orderType
     * is 2, it uses the group-order wording.
     */
    private fun statusText(item: OrderEntity.ListEntity): String = when (item.status) {
        0 -> "待付款"
        1 -> "待发货"
        2 -> "待收货"
        3 -> "已完成"
        6 -> "待成团"
        else -> if (item.orderType == 2) "拼团失败：已关闭" else "订单已关闭"
    }

    /** The pay forms the order list hands to PayActivity, by order type. */
    private fun pay(item: OrderEntity.ListEntity) {
        val msg = OrderMsgEntity()
        // Each type fills different fields and a different type code. Type 2 sends the id and oil
        // amount with code 14. Type 0 sends an id list and no code. Type 5 sends the order number
        // as paySn with code 22. Type 7 gets code 3, and any other type gets 7.
        when (item.orderType) {
            2 -> {
                msg.sumTwoMoney = item.payAmount
                msg.id = item.id
                msg.joilMoney = finialFourDouble(item.oil)
                msg.type = 14
            }
            0 -> {
                // The single id is wrapped in a one-element list.
                msg.ids = arrayListOf(item.id)
                msg.sumTwoMoney = item.payAmount
            }
            5 -> {
                msg.sumTwoMoney = item.payAmount
                msg.payMoney = item.payAmount
                msg.paySn = item.orderSn
                msg.type = 22
            }
            else -> {
                msg.sumTwoMoney = item.payAmount
                msg.payMoney = item.payAmount
                msg.orderSn = item.orderSn
                msg.type = if (item.orderType == 7) 3 else 7
            }
        }
        PayActivity.start(mContext, msg)
    }
}
