/*
 * Shows the amount due for an order passed in through the launching Intent, lets the user pick
 * WeChat or Alipay, and starts payment for that order. Clicking the confirm button sends a request
 * chosen by the order's type code, with the selected pay channel. The server's reply goes either
 * to the WeChat helper, after its signing fields are copied into an OrderInfoBean, or to the
 * Alipay helper with payDto. Both helpers report back to this activity through IPayResult, so
 * paySuccess and payFail decide which screen follows. The payMode field is shared by the radio
 * listener, every request and every reply handler, and orderMsgEntity must be set in initDatas
 * before any of them run.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.widget.RadioGroup
import android.widget.TextView
import com.data.yjh.R
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.SpellPaySuccessPop
import com.data.yjh.tools.finialDouble
import com.data.yjh.tools.pay.PayUtils
import com.data.yjh.tools.pay.wxpay.WeChatpayUtils
import com.data.yjh.ui.mine.activity.order.OrderActivity
import com.data.yjh.ui.mine.activity.order.OrderDetailsActivity
import com.data.yjh.ui.oilstore.OilStorePaySuccess
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPayResult
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup
import org.simple.eventbus.EventBus
import java.io.Serializable

/**
 * Acts as its own IPayResult: every pay helper call below passes this@PayActivity, so the outcome
 * of both payment flows comes back to paySuccess or payFail in this class.
 */
class PayActivity : NewBaseActivity(), IPayResult {
    /**
     * Assigned from the Intent extra in initDatas. paySuccess and payFail read its type, id and
     * joilMoney. That works because payment can only start from the click listener, and initDatas
     * installs that listener after assigning this field.
     */
    lateinit var orderMsgEntity: OrderMsgEntity
    /**
     * Starts at 2 to match the Alipay label written to tv_confirm in initDatas. Only the radio
     * listener changes it, and each request and reply handler reads its current value rather than
     * a copy.
     */
    var payMode: Int = 2// 1=微信支付，2=支付宝
    override fun getLayoutId(): Int {
        return R.layout.activity_pay
    }

    override fun initView() {
    }

    /**
     * Reads the order, fills in the price views, and wires up the radio group and the confirm
     * button. No request is sent until the button is clicked.
     */
    override fun initDatas() {
        // The cast throws if the extra is missing or of another type. The key must match the one
        // used by start in the companion object.
        orderMsgEntity = intent.getSerializableExtra("orderMsgEntity") as OrderMsgEntity
        // Formats sumTwoMoney once for the split below; the button labels call doubleString again
        // each time they are written.
        val doubleString = NumberUtils.doubleString(orderMsgEntity.sumTwoMoney)
        // Splits the formatted amount at the point, for example "12.50" gives split[0] = "12" for
        // tv_yuan and split[1] = "50" for tv_point_num. Index 1 exists only when the formatted
        // string contains a point.
        val split = doubleString.split(".")
        findViewById<TextView>(R.id.tv_yuan).text = split[0]
        findViewById<TextView>(R.id.tv_point_num).text = split[1]
        // The first label is the Alipay one because payMode starts at 2; the radio listener
        // rewrites it whenever the choice changes.
        findViewById<TextView>(R.id.tv_confirm).text = "支付宝支付¥" + NumberUtils.doubleString(orderMsgEntity.sumTwoMoney)
        findViewById<RadioGroup>(R.id.rg_pay_type).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Only rrb_aliy_pay selects Alipay. Any other checked id, including -1 when the
                // group is cleared, falls to the WeChat branch and sets payMode to 1.
                when (checkedId) {
                    R.id.rrb_aliy_pay -> {
                        payMode = 2
                        findViewById<TextView>(R.id.tv_confirm).text = "支付宝支付¥" + NumberUtils.doubleString(orderMsgEntity.sumTwoMoney)
                    }
                    else -> {
                        //微信支付
                        payMode = 1
                        findViewById<TextView>(R.id.tv_confirm).text = "微信支付¥" + NumberUtils.doubleString(orderMsgEntity.sumTwoMoney)
                    }
                }
            }
        })
        // Dispatches on orderMsgEntity.type, and each code calls its own endpoint with its own
        // order fields. Every branch also sends a channel string: WEIXINAPP for payMode 1 and
        // ALIPAY for 2. A type with no matching branch does nothing on click. Each request is
        // composed with bindToLifecycle and subscribed with a DefaultLoadingSubscriber whose
        // _onNext starts the chosen payment SDK.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (orderMsgEntity.type == 0) {
                //去支付商城
                val map: MutableMap<String, Any> = HashMap()
                // Store order (type 0). ids must be non-null here, since !! throws otherwise.
                map["ids"] = orderMsgEntity.ids!!
                // This branch tests payMode == 1, while later branches test payMode == 2 first.
                // Because payMode is only ever set to 1 or 2, both forms yield the same string.
                map["payType"] = if (payMode == 1) "WEIXINAPP" else "ALIPAY"
                HttpRequestRepository.getInstance().newToPay(map)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        override fun _onNext(entity: OrderMsgEntity) {
                            // payMode is read again when the reply arrives, not copied at click
                            // time, so the SDK that starts follows the radio choice at that
                            // moment. In this branch any value other than 1 goes to Alipay.
                            if (payMode == 1) {
                                // Copies the six WeChat signing fields from the reply into a fresh
                                // OrderInfoBean, the form weChatPay takes. The same field-by-field
                                // copy is repeated in every later WeChat branch.
                                val orderInfoBean = OrderMsgEntity.OrderInfoBean()
                                orderInfoBean.paySign = entity.paySign
                                orderInfoBean.appId = entity.appId
                                orderInfoBean.prepayid = entity.prepayid
                                orderInfoBean.partnerid = entity.partnerid
                                orderInfoBean.nonceStr = entity.nonceStr
                                orderInfoBean.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(orderInfoBean, this@PayActivity)
                            } else {
                                // Alipay takes only the payDto value from the reply. Passing this
                                // activity routes the result to paySuccess or payFail.
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            }
                        }
                    })
            } else if (orderMsgEntity.type == 14 || orderMsgEntity.type == 15) {
                //去支付拼团
                val map: MutableMap<String, Any> = HashMap()
                // Group order (types 14 and 15) sends the order id under orderId to toGroupPay,
                // and its reply is handled the same way as for type 0. These two types also get
                // the modal popup in paySuccess and stay on this screen in payFail.
                map["orderId"] = orderMsgEntity.id
                map["payType"] = if (payMode == 1) "WEIXINAPP" else "ALIPAY"
                HttpRequestRepository.getInstance().toGroupPay(map)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            } else {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            }
                        }
                    })
            } else if (orderMsgEntity.type == 1) {
                //去支付游戏中心充值
                HttpRequestRepository.getInstance().gameOrderPay(orderMsgEntity.payNo,
                    if (payMode == 1) "WEIXINAPP" else "ALIPAY")
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // Game recharge (type 1) passes payNo and the channel to gameOrderPay as
                        // plain arguments rather than a map. From here on, reply handlers test
                        // payMode == 2 and payMode == 1 separately, so no SDK starts if payMode
                        // held any other value.
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }
                    })
            } else if (orderMsgEntity.type == 3) {
                //去支付积分商城
                val map: MutableMap<String, Any> = HashMap()
                // Points mall (type 3) keys the request by orderSn. Type 7 below builds the same
                // map and calls the same integralPay endpoint.
                map["orderSn"] = orderMsgEntity.orderSn
                map["payType"] = if (payMode == 1) "WEIXINAPP" else "ALIPAY"
                //3 积分商城
                HttpRequestRepository.getInstance().integralPay(map)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }
                    })
            } else if (orderMsgEntity.type == 4) {
                //去支付手机充值
                HttpRequestRepository.getInstance().phoneCarhgeCreatePay(orderMsgEntity.face_value,
                    if (payMode == 2) "ALIPAY" else "WEIXINAPP",
                    orderMsgEntity.account,
                    orderMsgEntity.product_id,
                    orderMsgEntity.product_name,
                    orderMsgEntity.sumTwoMoney,
                    orderMsgEntity.joil,
                    orderMsgEntity.oil, orderMsgEntity.oilPrice)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // Phone recharge (type 4) sends face value, account, product id and name,
                        // sumTwoMoney, joil, oil and oilPrice. A payment failure for this type
                        // keeps the user on this screen.
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }
                    })
            } else if (orderMsgEntity.type == 8) {
                // Type 8 passes the same nine arguments in the same order as type 4, but to
                // phoneKcCarhgeCreatePay.
                HttpRequestRepository.getInstance().phoneKcCarhgeCreatePay(orderMsgEntity.face_value,
                    if (payMode == 2) "ALIPAY" else "WEIXINAPP",
                    orderMsgEntity.account,
                    orderMsgEntity.product_id,
                    orderMsgEntity.product_name,
                    orderMsgEntity.sumTwoMoney,
                    orderMsgEntity.joil,
                    orderMsgEntity.oil, orderMsgEntity.oilPrice)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }
                    })


            } else if (orderMsgEntity.type == 9) {
                //电费充值
                HttpRequestRepository.getInstance().electricPay(orderMsgEntity.account,
                    if (payMode == 2) "ALIPAY" else "WEIXINAPP",
                    orderMsgEntity.product_id.toString(),
                    orderMsgEntity.city)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // Electricity (type 9) sends account, channel, product_id converted to a
                        // string, and city.
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }
                    })
            } else if (orderMsgEntity.type == 5) {
                //护油卡
                HttpRequestRepository.getInstance().placeOilCard(if (payMode == 2) "ALIPAY" else "WEIXINAPP", orderMsgEntity.product_id)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // Type 5 sends only the channel and product_id to placeOilCard.
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }

                    })
            } else if (orderMsgEntity.type == 6) {
                //大桶水
                HttpRequestRepository.getInstance().placeWater(if (payMode == 2) "ALIPAY" else "WEIXINAPP",
                    orderMsgEntity.product_id)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // Type 6 sends the channel and product_id to placeWater. Unlike types 4,
                        // 5, 8 and 9, a failure for this type leaves the screen through payFail's
                        // else branch.
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }

                    })
            } else if (orderMsgEntity.type == 7) {
                // Type 7 sends the same orderSn map to integralPay as type 3. Both types share
                // that endpoint, and both leave the screen on failure.
                val map: MutableMap<String, Any> = HashMap()
                map["orderSn"] = orderMsgEntity.orderSn
                map["payType"] = if (payMode == 1) "WEIXINAPP" else "ALIPAY"
                HttpRequestRepository.getInstance().integralPay(map)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }

                    })
            } else if (orderMsgEntity.type == 22) {
                //礼品卡
                HttpRequestRepository.getInstance().pomsGiftCardPay(orderMsgEntity.paySn,
                    if (payMode == 2) "ALIPAY" else "WEIXINAPP",
                    orderMsgEntity.payMoney.finialDouble())
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // Gift card (type 22) passes paySn, the channel and payMoney after
                        // finialDouble as separate arguments.
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }
                    })
            } else if (orderMsgEntity.type == 100) {
                //富路充值
                HttpRequestRepository.getInstance().fuluPay(orderMsgEntity.account,
                    if (payMode == 2) "ALIPAY" else "WEIXINAPP",
                    orderMsgEntity.productId)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // Type 100 sends account and productId, a different field from the
                        // product_id used by the other recharge branches.
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }
                    })
            } else if (orderMsgEntity.type == 30) {
                //加油卡充值
                HttpRequestRepository.getInstance().oilCardCharge(orderMsgEntity.account,
                    orderMsgEntity.joil,
                    "",
                    orderMsgEntity.oil,
                    if (payMode == 2) "ALIPAY" else "WEIXINAPP", orderMsgEntity.id)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // Type 30 passes account, joil, an empty string, oil, the channel and the
                        // order id, in that order. These positions must line up with
                        // oilCardCharge's parameter list.
                        override fun _onNext(entity: OrderMsgEntity) {
                            if (payMode == 2) {
                                PayUtils.getInstance().aliPay(mContext, entity.payDto, this@PayActivity)
                            } else if (payMode == 1) {
                                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                                weixinPayDto.appId = entity.appId
                                weixinPayDto.paySign = entity.paySign
                                weixinPayDto.prepayid = entity.prepayid
                                weixinPayDto.partnerid = entity.partnerid
                                weixinPayDto.nonceStr = entity.nonceStr
                                weixinPayDto.timestamp = entity.timestamp
                                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this@PayActivity)
                            }
                        }
                    })
            }
        }
    }

    override fun loadData() {
    }

    /**
     * Called by a pay helper once payment completes. It first posts the value 1 with tag
     * REFRESH_ORDER on the default EventBus, which reaches any subscriber registered for that tag,
     * and then chooses the next screen by order type.
     */
    override fun paySuccess(successMsg: String) {
        EventBus.getDefault().post(1, "REFRESH_ORDER")
        // Group orders (14 and 15) show a popup that cannot be dismissed by touching outside it or
        // pressing back, so the user must press one of its two buttons. The popup also receives
        // joilMoney.
        if (orderMsgEntity.type == 15 || orderMsgEntity.type == 14) {
            XPopup.Builder(mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(SpellPaySuccessPop(mContext,
                    orderMsgEntity.joilMoney,
                    object : SpellPaySuccessPop.ClickCallBack {
                        // The right button only closes the payment screen.
                        override fun onRight() {
                            finish()
                        }

                        // The left button opens order details for orderMsgEntity.id and closes
                        // this screen in both branches. The only difference is that when
                        // OrderActivity or OrderDetailsActivity is already tracked by AppManager,
                        // OrderDetailsActivity is first passed to killActivity.
                        override fun onLeft() {
                            //查看详情
                            if (AppManager.getInstance().existActivity(OrderActivity::class.java.name) || AppManager.getInstance().existActivity(OrderDetailsActivity::class.java.name)) {
                                AppManager.getInstance().killActivity(OrderDetailsActivity::class.java)
                                OrderDetailsActivity.start(mContext, orderMsgEntity.id)
                                finish()
                            } else {
                                OrderDetailsActivity.start(mContext, orderMsgEntity.id)
                                finish()
                            }
                        }
                    }))
                .show()
        } else {
            // Every other type goes to OilStorePaySuccess with the argument 2 and closes this
            // screen, with no popup.
            OilStorePaySuccess.start(mContext, 2)
            finish()
        }
    }

    /**
     * Called by a pay helper when payment reports failure. failMsg is always shown as a toast, and
     * the order type decides whether the user stays here.
     */
    override fun payFail(failMsg: String) {
        // Types 4, 8, 9, 5, 22, 100, 30, 14 and 15 only show the toast and keep this activity
        // open, so the user can switch channel and press confirm again.
        if (orderMsgEntity.type == 4
            || orderMsgEntity.type == 8
            || orderMsgEntity.type == 9
            || orderMsgEntity.type == 5
            || orderMsgEntity.type == 22
            || orderMsgEntity.type == 100
            || orderMsgEntity.type == 30
            || orderMsgEntity.type == 14
            || orderMsgEntity.type == 15) {
            ToastUtils.show(failMsg)
        } else {
            ToastUtils.show(failMsg)
            // Types outside that list (0, 1, 3, 6, 7 and any other code) close this screen. If
            // neither OrderActivity nor OrderDetailsActivity is tracked by AppManager,
            // OrderActivity is opened first with the argument 1.
            if (!AppManager.getInstance().existActivity(OrderActivity::class.java.name) && !AppManager.getInstance().existActivity(OrderDetailsActivity::class.java.name)) {
                OrderActivity.start(mContext, 1)
                finish()
            } else {
                finish()
            }
        }
    }

    /**
     * The single entry point for opening this screen with an order.
     */
    companion object {
        /**
         * @param context 上下文对象
         * @param orderMsgEntity 订单信息
         */
        @JvmStatic
        fun start(context: Context, orderMsgEntity: OrderMsgEntity) {
            // The explicit Serializable cast selects the Serializable overload of putExtra. The
            // key must stay equal to the one initDatas reads back.
            val starter = Intent(context, PayActivity::class.java)
                .putExtra("orderMsgEntity", orderMsgEntity as Serializable)
            // Uses the caller's context as given; the order data travels only in the Intent, so
            // this activity holds no other link to the caller.
            context.startActivity(starter)
        }
    }
}
