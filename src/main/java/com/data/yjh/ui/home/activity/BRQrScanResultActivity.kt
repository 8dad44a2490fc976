/*
 * Shows the outcome of a QR scan. Type 0 shows the redeem, fuel and charge buttons; any other type
 * shows an error panel whose button closes the screen. The fuel and charge buttons each fetch the
 * user's profile, build a route URL that carries the phone number, and pass it to getOilAuth.
 * getOilAuth signs a request string with HMAC-SHA1 and opens the signed URL in a WebViewActivity.
 * mUserInfoBean is only assigned inside those callbacks, so nothing may read it before one has
 * completed.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.HmacSha1Sign
import com.zaltatia.libs.baselib.util.GsonUtils
import kotlinx.android.synthetic.main.activity_br_qr_scan_result.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class BRQrScanResultActivity : NewBaseActivity() {

    lateinit var mUserInfoBean: LoginInfoEntity.UserInfoBean
    lateinit var oilMsgEntity: OilMsgEntity

    companion object {
        /**
         * @param type 0支持领取，1表示无法领取
         */
        @JvmStatic
        fun start(context: Context, type: Int) {
            // initDatas reads type back with a default of 0, so a missing extra is treated as the
            // claimable case.
            val starter = Intent(context, BRQrScanResultActivity::class.java).putExtra("type", type)
            context.startActivity(starter)
        }
    }

    var type: Int = 0
    override fun getLayoutId() = R.layout.activity_br_qr_scan_result

    override fun initView() {
        titleBar!!.visibility = View.GONE

    }

    override fun initDatas() {
        // Any value other than 0, not just 1, selects the error layout.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            iv_bg.visibility = View.VISIBLE
            iv_duihuan.visibility = View.VISIBLE
            iv_jiayou.visibility = View.VISIBLE
            iv_charge.visibility = View.VISIBLE
            tv_error.visibility = View.GONE
            iv_duihuan_error.visibility = View.GONE
            iv_bg_error.visibility = View.GONE
        } else {
            iv_bg.visibility = View.GONE
            iv_duihuan.visibility = View.GONE
            iv_jiayou.visibility = View.GONE
            iv_charge.visibility = View.GONE
            tv_error.visibility = View.VISIBLE
            iv_duihuan_error.visibility = View.VISIBLE
            iv_bg_error.visibility = View.VISIBLE
        }

        iv_duihuan_error.setOnClickListener {
            finish()
        }
        iv_duihuan.setOnClickListener {
            MainActivity.start(mContext, 2)
        }

        iv_jiayou.setOnClickListener {
            // The profile is fetched again on every tap. The inner route is Uri-encoded here once,
            // and getOilAuth encodes the whole route a second time for the final URL.
            HttpRequestRepository.getInstance().getUserInfo().compose<LoginInfoEntity.UserInfoBean>(bindToLifecycle())
                .safeSubscribe(object :
                    DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(userInfoBean: LoginInfoEntity.UserInfoBean) {
                        mUserInfoBean = userInfoBean
                        val url =
                            "https://leaf.petroun.com/chan/1061?route=${"https://leaf.petroun.com/app#/GasStation".encode()}&chan_ext=${mUserInfoBean.phone}"
                        getOilAuth(
                            "1061",
                            mUserInfoBean.phone, "YOUR_HMAC_KEY", url
                        )
                    }
                })
        }

        // Same flow as the fuel button; only the inner route path differs.
        iv_charge.setOnClickListener {
            HttpRequestRepository.getInstance().getUserInfo().compose<LoginInfoEntity.UserInfoBean>(bindToLifecycle())
                .safeSubscribe(object :
                    DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(userInfoBean: LoginInfoEntity.UserInfoBean) {
                        mUserInfoBean = userInfoBean
                        val url =
                            "https://leaf.petroun.com/chan/1061?route=${"https://leaf.petroun.com/app#/ChooseCardType".encode()}&chan_ext=${mUserInfoBean.phone}"
                        getOilAuth(
                            "1061",
                            mUserInfoBean.phone,
                            "YOUR_HMAC_KEY", url
                        )
                    }
                })
        }
    }

    override fun loadData() {
    }

    fun getOilAuth(merchant_id: String, phone: String, key: String, routeUrl: String) {
        // X_T is the clock in whole seconds, and X_R is "random" followed by the millisecond
        // clock. For example, at 5000123 ms, X_T is 5000 and X_R is "random5000123".
        val X_T = System.currentTimeMillis() / 1000
        val X_R =
            "random" + System.currentTimeMillis()
        var X_S = ""
        val route = routeUrl
        // Joins method, path, merchant id, time and nonce with "|", then the query parameters in
        // alphabetical order inside braces. The route goes in here without the second encoding,
        // unlike in the final URL.
        val s =
            ("GET|/merchant/verify|" + merchant_id + "|" + X_T
                    + "|" + X_R + "|{mobile=" + phone + "&route=" + route + "&sign_r=" + X_R
                    + "&sign_t=" + X_T + "&sign_u=" + merchant_id + "}")
        // If signing throws, the stack trace is printed and X_S keeps its initial value, so the
        // page still opens with that sign value.
        try {
            X_S = HmacSha1Sign.getSignature(s, key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only route is encoded here; phone, merchant id, time, nonce and signature are appended
        // as they are.
        val url = ("https://leaf.petroun.com/merchant/verify?"
                + "mobile=" + phone + "&sign_u=" + merchant_id + "&sign_t=" + X_T + "&sign_r=" + X_R
                + "&sign=" + X_S + "&route=" + route.encode())
        WebViewActivity.start(mContext, 1, url)
    }
    /*
    * uri 的编码
    *
    * */
    private fun String?.encode(): String {
        // Percent-encodes reserved characters such as ":", "/", "#" and "?", so a whole URL can
        // travel as a single query value.
        return Uri.encode(this)
    }

    protected fun getRequestBody(js_request: Map<String, Any>): RequestBody {
        return GsonUtils.getInstance().toJson(js_request)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }
}
