/*
 * Pays for a VIP level whose level, price, duration and user level arrive as intent extras set by
 * the companion start. The price is shown split into whole and fractional parts, and the user
 * picks WeChat Pay or Alipay, which sets payMode. Confirm creates a VIP order, then sends the
 * returned WeChat or Alipay payload to the matching helper, with this activity as the IPayResult.
 * Success arrives either through the IPayResult callback or the EventBus tag OIL_PAY_SUCCESS. Both
 * paths post 1 under REFRESH_VIP_TYPE and finish.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.data.yjh.R
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.pay.PayUtils
import com.data.yjh.tools.pay.wxpay.WeChatpayUtils
import com.data.yjh.ui.oilstore.OilStorePaySuccess
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPayResult
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import kotlinx.android.synthetic.main.activity_pay.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * @Des:VIP支付页面
 **/
class VipPayActivity : NewBaseActivity(), IPayResult {
    /**
     * Broadcasts the refresh, then opens OilStorePaySuccess with 1 and finishes, so Back does not
     * return here.
     */
    override fun paySuccess(successMsg: String) {
        EventBus.getDefault().post(1, "REFRESH_VIP_TYPE")
        OilStorePaySuccess.start(mContext, 1)
        finish()
    }

    /**
     * Leaves the page open, so the user can pay again or switch method.
     */
    override fun payFail(failMsg: String) {
        ToastUtils.show(failMsg)
    }

    /**
     * The default of 2 matches the Alipay label set in initDatas; it is sent as a string in
     * createVipOrder and picks the pay helper.
     */
    var payMode = 2 //  1，微信支付 2,阿里支付
    /**
     * Runs on the main thread; unlike the IPayResult overload it shows a toast and finishes
     * without opening the success page, and num is not used.
     */
    @Subscriber(tag = "OIL_PAY_SUCCESS", mode = ThreadMode.MAIN)
    fun paySuccess(num: Int) {
        ToastUtils.show("支付成功")
        EventBus.getDefault().post(1, "REFRESH_VIP_TYPE")
        finish()
    }

    var money = 0.0

    override fun getLayoutId(): Int = R.layout.activity_pay

    override fun initView() {

    }

    var attainLevel = ""
    var userLevel = 0
    var dayType = ""
    override fun initDatas() {
        attainLevel = "${intent.getStringExtra("attainLevel")}"
        dayType = "${intent.getStringExtra("dayType")}"
        // Missing extras fall back to 0.0 and 0.
        money = intent.getDoubleExtra("money",0.0)
        userLevel = intent.getIntExtra("userLevel",0)

        // Hides the oil pay option, leaving only the two choices in rg_pay_type.
        rrb_oil_pay.visibility = View.GONE
        // If NumberUtils.doubleString gives "12.50", tv_yuan shows 12 and tv_point_num shows 50.
        val split = NumberUtils.doubleString(money).split(".")
        tv_yuan.text = split[0]
        tv_point_num.text = split[1]
        tv_confirm.text = "支付宝支付${NumberUtils.doubleString(money)}"
        // Each recognised id updates payMode and the button label together; any other id changes
        // neither.
        rg_pay_type.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rrb_wechat_pay -> {
                    //微信支付
                    payMode = 1
                    tv_confirm.text = "微信支付${NumberUtils.doubleString(money)}"
                }
                R.id.rrb_aliy_pay -> {
                    payMode = 2
                    tv_confirm.text = "支付宝支付${NumberUtils.doubleString(money)}"
                }
            }
        }
        // The order is created only on click, using the extras read above, the fixed values "MALL"
        // and "CASH", and the current payMode.
        tv_confirm.setOnClickListener {
            //购买vip
            HttpRequestRepository.getInstance().createVipOrder(
                attainLevel, "MALL", "CASH", payMode.toString(), dayType
            ).compose(bindToLifecycle()).safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                override fun _onNext(entity: OrderMsgEntity) {
                    // payMode is read when the response arrives; 1 pays with entity.wxPay, and any
                    // other value pays with entity.aliPayDto.
                    if (payMode == 1) {
                        WeChatpayUtils.getInstance(mContext).weChatPay(entity.wxPay,this@VipPayActivity)
                    } else {
                        PayUtils.getInstance().aliPay(mContext, entity.aliPayDto,this@VipPayActivity)
                    }
                }
            })
        }
    }

    override fun loadData() {

    }
    companion object {
        @JvmStatic
        fun start(context: Context, attainLevel: String, money: Double, userLevel:Int,dayType:String) {
            val starter = Intent(context, VipPayActivity::class.java)
                .putExtra("attainLevel", attainLevel).putExtra("money", money).putExtra("userLevel", userLevel).putExtra("dayType", dayType)
            context.startActivity(starter)
        }
    }


}
