/*
 * Sells mini cards at 6 each and lets the user pay by Alipay, WeChat Pay or growth value, keeping
 * the shown total in step with the quantity and payment mode. The click handlers in initView
 * change num, payType and payTypeString, and each change redraws the total through calculatePrice.
 * Confirming calls buyMiniCard, then toPay sends the returned order down the matching payment path
 * with this activity as the IPayResult callback. A success posts OIL_PAY_SUCCESS, whose subscriber
 * here closes the screen, while onResume refreshes the member's balance whenever the screen
 * returns.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.pay.PayUtils
import com.data.yjh.tools.pay.wxpay.WeChatpayUtils
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPayResult
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import kotlinx.android.synthetic.main.activity_buy_mini_card.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class BuyMiniCardActivity : NewBaseActivity() ,IPayResult{
    var oilMsgEntity: OilMsgEntity? = null
    var type = 1
    /**
     * Codes are 1 Alipay, 2 WeChat, 3 growth value; payTypeString holds the matching server code
     * sent to buyMiniCard, so the two must change together, as the radio listener does.
     */
    var payType = 1
    var payTypeString = "ALIPAY"
    var num = 1
    /**
     * Balance from memberAsset; it stays -1.0 until the first onResume response arrives.
     */
    var jOil = -1.0
    /**
     * Assigned only in the onResume response, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mEntity: LoginInfoEntity.UserInfoBean

    override fun getLayoutId(): Int {
        return R.layout.activity_buy_mini_card
    }

    override fun initView() {
        av_view.setColor()
        rtv_confim.setOnClickListener {
            // The order is paid the way it was placed, whatever is selected when it returns.
            val orderPayType = payType
            // Paying with growth value asks for confirmation first
            if (payType == 3) {
                // Growth value costs 100 points per unit of price: with num 2 the dialog asks for
                // 2 × 6.0 × 100 = 1200.
                AlertUtil.show(mContext, "支付", "是否消耗" + NumberUtils.finialDouble(num * 6.0 * 100) + "成长值购买"
                        , "取消", "确认", { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // bindToLifecycle drops the response if the activity is destroyed before
                        // the request answers.
                        HttpRequestRepository.getInstance().buyMiniCard(payTypeString, num)
                                .compose(bindToLifecycle())
                                .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                                    override fun _onNext(t: OrderMsgEntity) {
                                        toPay(t, orderPayType)
                                    }
                                })
                    }
                }).setNeutralButtonTextColor(ContextCompat.getColor(mContext, R.color.color_ccc))
                        .setNegativeButtonTextColor(ContextCompat.getColor(mContext, R.color.color_666))
                        .setPositiveButtonTextColor(ContextCompat.getColor(mContext, R.color.comm_3b55ea))
            } else {
                HttpRequestRepository.getInstance().buyMiniCard(payTypeString, num)
                        .compose(bindToLifecycle())
                        .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                            override fun _onNext(t: OrderMsgEntity) {
                                toPay(t, orderPayType)
                            }
                        })
            }
        }
        // Switching mode also switches the units of the total, so the price is redrawn each time.
        rg_pay_type.setOnCheckedChangeListener { group, checkedId ->
            when {
                checkedId == R.id.rrb_aliy_pay -> {
                    payType = 1
                    payTypeString = "ALIPAY"
                    calculatePrice()
                }
                checkedId == R.id.rrb_wechat_pay -> {
                    payType = 2
                    payTypeString = "WEIXINAPP"
                    calculatePrice()
                }
                checkedId == R.id.rrb_scha_pay -> {
                    payType = 3
                    payTypeString = "DRIB"
                    calculatePrice()
                }
            }
        }
        rtv_plus.setOnClickListener {
            num++
            rtv_num.text = num.toString()
            calculatePrice()
        }
        rtv_min.setOnClickListener {
            // The quantity never drops below 1; a tap at 1 changes nothing.
            if (num == 1) return@setOnClickListener
            num--
            calculatePrice()
            rtv_num.text = num.toString()
        }
    }

    /**
     * Alipay takes the server-built payDto, WeChat gets a fresh OrderInfoBean holding only the six
     * signed fields, and any other mode is treated as settled once the order returns, reporting
     * success without a payment SDK.
     */
    fun toPay(entity: OrderMsgEntity, orderPayType: Int) {
        when (orderPayType) {
            1 -> PayUtils.getInstance().aliPay(mContext, entity.payDto, this)
            2 -> {
                val weixinPayDto = OrderMsgEntity.OrderInfoBean()
                weixinPayDto.appId = entity.appId
                weixinPayDto.paySign = entity.paySign
                weixinPayDto.prepayid = entity.prepayid
                weixinPayDto.partnerid = entity.partnerid
                weixinPayDto.nonceStr = entity.nonceStr
                weixinPayDto.timestamp = entity.timestamp
                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto, this)
            }
            else -> {
                entity.dirbNo
                paySuccess("支付成功")
            }
        }
    }

    override fun initDatas() {

    }

    override fun loadData() {
        // The unit price is split at the dot so "6." renders enlarged at 22 and "0元" at normal
        // size.
        var price = "6.0"
        val split = price.split(".")
        tv_mini_price.text = SpanUtils().append(split[0] + ".").setFontSize(22, true)
                .append(split[1] + "元").create()
        calculatePrice()
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the balance is reloaded after coming back from a
        // payment app or another screen.
        HttpRequestRepository.getInstance().memberAsset().compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            override fun _onNext(t: LoginInfoEntity.UserInfoBean) {
                mEntity = t
                this@BuyMiniCardActivity.jOil = t.jOil.toDouble()
                tv_oil.text = "（剩余:${NumberUtils.finialDouble(t.jOil.toDouble()) })"
            }
        })
    }

    /**
     * With num 3 the price is 18.0, shown as "¥ " plus 18 in cash modes, or as 1800 with no
     * currency sign in growth-value mode.
     */
    fun calculatePrice() {
        val price = (num * 6).toDouble()
        if (payType == 3) {
            tv_price.text = SpanUtils().append("总计  ")
                    .append(NumberUtils.killling(NumberUtils.doubleToDouble(price * 100)) + " ")
                    .setForegroundColor(Color.parseColor("#fe8417")).create()
        } else {
            tv_price.text = SpanUtils().append("总计  ").append("¥ "
                    + NumberUtils.killling(NumberUtils.doubleToDouble(price))
                    + " ").setForegroundColor(Color.parseColor("#fe8417")).create()
        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context ) {
            val starter = Intent(context, BuyMiniCardActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun paySuccess(successMsg: String) {
        ToastUtils.show(successMsg)
        // Posts 1 under the OIL_PAY_SUCCESS tag, the tag paySuccess(Int) below subscribes to.
        EventBus.getDefault().post(1,"OIL_PAY_SUCCESS")
    }

    override fun payFail(failMsg: String) {
        ToastUtils.show(failMsg)
    }

    /**
     * This runs on the main thread for the OIL_PAY_SUCCESS tag, which every payment path posts
     * through paySuccess(String).
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "OIL_PAY_SUCCESS")
    fun paySuccess(a:Int) {
        ToastUtils.show("支付成功")
        finish()
    }
}
