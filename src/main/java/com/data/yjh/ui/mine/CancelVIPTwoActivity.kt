/*
 * Runs the second step of VIP cancellation. When payType is "CASH", clicking cancel submits a
 * return request, and the string it returns becomes the business number of a signed order created
 * on the oil payment service for giveDrib. If the service answers with status 0, the user's phone
 * is fetched and a signed payment page opens in WebViewActivity. An event tagged "OIL_PAY_SUCCESS"
 * then opens the refund status screen and closes both cancel screens. The calls are nested, so
 * each request starts only inside the success callback of the one before it.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilOrderMsgEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.http.RetrofitOilHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.ConstStaticUtils
import com.data.yjh.tools.HmacSha1Sign
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 取消VIP
 */
public class CancelVIPTwoActivity : NewBaseActivity() {

    var payType: String = ""
    var orderNo: String = ""
    var giveDrib: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_vip_two
    }

    override fun initView() {
        findViewById<RadiusTextView>(R.id.rtv_cancel).setOnClickListener{
            // For any payType other than "CASH", the click does nothing.
            if ("CASH" == payType)
                HttpRequestRepository.getInstance().createVipReturnApply(orderNo)
                        .compose(bindToLifecycle())
                        .safeSubscribe(object : DefaultSubscriber<String>() {
                            override fun _onNext(entity: String) {
                                // The return request's result string is the business number, and
                                // the amount is the giveDrib received from the first screen.
                                toOilPay(entity,giveDrib)
                            }
                        })
        }

    }

    private fun toOilPay(payNo: String,amount : Int){
        val return_url = ConstStaticUtils.KEY_OIL_TO_PAY_ROUTE_URL//跳转后返回的地址
        val merchant_id = "1061"
        // Unix time in seconds; X_R appends the current milliseconds to a fixed prefix, so each
        // request carries a different random value.
        val X_T = System.currentTimeMillis()/1000
        val X_R = "random"+ System.currentTimeMillis()
        // The signed text joins the method, path, merchant id, timestamp and random value with
        // "|", then lists the body keys in alphabetical order. The values here are the same ones
        // passed to createOilOrder below.
        val data_gas = "POST|"+ "/api/ydpay/order/create|" +merchant_id+"|"+ X_T +"|"+ X_R+"|" +
                "{amount="+ amount+"&business_num="+payNo+"&desc="+"兑换商品"+"&expire_seconds=900"+
                "&ext="+"RETURN"+"&notify_url="+ RetrofitHelp.URL_BASE+"portal/guoTong/notifyUrl"+ "&point_id="+"100029"+ "&return_url="+ return_url +"&title_id=4"+"}"
        var X_S : String = ""

        try {
            // If signing throws, the exception is only printed, and X_S stays empty when it is
            // sent.
            X_S = HmacSha1Sign.getSignature(data_gas,HmacSha1Sign.SIGN_KEY)
        } catch (e : java.lang.Exception) {
            e.printStackTrace();
        }
        val service = RetrofitOilHelp.getIns().service
        // The request runs on the IO thread and its result arrives on the main thread.
        // bindToLifecycle stops the callback once the activity's lifecycle ends.
        service.createOilOrder(merchant_id,X_T.toString(),X_R,X_S,payNo,amount.toString(),
            "100029","4","兑换商品",return_url,
            RetrofitHelp.URL_BASE+"portal/guoTong/notifyUrl","RETURN","900")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<OilOrderMsgEntity>())
            .safeSubscribe(object : DefaultSubscriber<OilOrderMsgEntity>() {
                override fun _onNext(entity: OilOrderMsgEntity) {
                    // Only status 0 goes on to the payment page; any other status hides the
                    // loading state and shows the server's message.
                    if (0 == entity.status) {
                        HttpRequestRepository.getInstance().getUserInfo()
                            .compose(bindToLifecycle())
                            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                                override fun _onNext(userInfoBean: LoginInfoEntity.UserInfoBean) {
                                    // The member's phone and the returned order_id become the
                                    // mobile and order_id of the payment page.
                                    toPayWeb(userInfoBean.umsMember!!.phone, entity.data.order_id)
                                }
                            })
                    } else {
                        hideLoading()
                        ToastUtils.show(entity.message)
                    }
                }
            })
    }

    private fun toPayWeb(phone: String?, order_id: String) {
        // Uses the same timestamp and random scheme as toOilPay, with fresh values.
        val sign_t = System.currentTimeMillis() / 1000
        val sign_r = "random" + System.currentTimeMillis()
        val return_url = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL
        // Signs the same query parameters the URL below carries, in alphabetical order, all except
        // sign itself.
        val data_gas = "GET|" + "/ydpay/entry|" + "1061" + "|" + sign_t + "|" + sign_r + "|" +
                "{mobile=" + phone + "&order_id=" + order_id + "&sign_r=" + sign_r + "&sign_t=" + sign_t + "&sign_u=1061" + "}"
        var sign = ""
        try {
            sign = HmacSha1Sign.getSignature(data_gas, HmacSha1Sign.SIGN_KEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Loading is hidden here, because no further callback follows on this path before the
        // WebView opens.
        hideLoading()
        val url = "https://bolepipe.petroun.com/ydpay/entry?mobile=" + phone + "&order_id=" + order_id + "&sign=" + sign + "&sign_r=" + sign_r + "&sign_t=" + sign_t + "&sign_u=" + 1061
        WebViewActivity.start(mContext, 1, url)
    }

    override fun initDatas() {
        payType = intent.getStringExtra("payType").toString()
        orderNo = intent.getStringExtra("orderNo").toString()
        giveDrib = intent.getIntExtra("giveDrib", 0)
    }


    override fun loadData() {
    }


    /**
     * Called on the main thread when an event tagged "OIL_PAY_SUCCESS" arrives; the Int argument
     * is not used.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "OIL_PAY_SUCCESS")
    fun paySuccess(a: Int) {
        VipRefundStatusActivity.Companion.start(mContext,orderNo)
        // Closing the first screen as well means that Back from the status screen skips both
        // cancel steps.
        AppManager.getInstance().killActivity(CancelVIPOneActivity::class.java)
        finish()
    }
    companion object {
        @JvmStatic
        fun start(context: Context, payType: String, orderNo: String, giveDrib: Int) {
            val starter: Intent = Intent(context, CancelVIPTwoActivity::class.java)
                .putExtra("payType", payType)
                .putExtra("orderNo", orderNo)
                .putExtra("giveDrib", giveDrib)
            context.startActivity(starter)
        }
    }

}
