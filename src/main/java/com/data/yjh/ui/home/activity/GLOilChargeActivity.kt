/*
 * Shows the fuel-charge screen: balances, droplets and entry points that open signed web pages in
 * an in-app browser. Each onResume fetches the user profile, and its callback starts two signed
 * POST queries whose results fill the balance and droplet fields. Most click handlers build a
 * channel route URL and pass it to getOilAuth, which signs a verify request with HMAC-SHA1 and
 * opens the result in WebViewActivity. Because the profile arrives asynchronously, handlers check
 * that mUserInfoBean and oilMsgEntity are initialized before using them. Visibility of the charge
 * entries depends on the analytics channel and, for one channel, on a server flag.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.allen.library.SuperTextView
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity.UserInfoBean
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.entity.UpdateApkEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.http.RetrofitOilHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.ConstStaticUtils
import com.data.yjh.tools.HmacSha1Sign
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.tools.lastClickTime
import com.data.yjh.ui.mine.MyOilDropletsCouponActivity
import com.data.yjh.ui.mine.two.NewOilStorageBarrelActivity
import com.data.yjh.ui.oil.NewOilListActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.util.GsonUtils
import com.zaltatia.libs.baselib.util.NumberUtils
import com.umeng.analytics.AnalyticsConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 功能描述: 加油充值
 */
class GLOilChargeActivity : NewBaseActivity() {
    /**
     * Assigned only in getInfo's success callback, so it stays uninitialized until the first
     * profile response arrives; every handler that reads it first checks isInitialized and
     * otherwise does nothing.
     */
    lateinit var mUserInfoBean: UserInfoBean
    override fun getLayoutId(): Int {
        return R.layout.activity_gl_oil_charge
    }

    override fun initView() {
        // This entry needs no user data, so unlike the others it has no initialization guard.
        findViewById<SuperTextView>(R.id.stv_one).setOnClickListener {
            NewOilListActivity.start(mContext)
        }
        findViewById<SuperTextView>(R.id.stv_two).setOnClickListener {
            if (!::mUserInfoBean.isInitialized){
                return@setOnClickListener
            }
            // The inner page route and the back URL are each passed through Uri.encode so that
            // their own ?, & and # characters do not split the outer query. The phone is appended
            // unencoded as chan_ext. The stv_three handler builds the same URL with type=1 instead
            // of type=0.
            var url = "https://leaf.petroun.com/chan/1061?route=" +
                    Uri.encode(
                            "https://leaf.petroun.com/app#/cardCharge?type=0&choose=0&from=%2FChooseCardType") +
                    "&chan_back_url=" +
                    Uri.encode(ConstStaticUtils.KEY_OIL_TO_PAY_ROUTE_URL)+"&chan_ext="+mUserInfoBean.phone
            // The built URL is not opened directly; getOilAuth wraps it as the route parameter of
            // a signed verify link.
            getOilAuth("1061",  mUserInfoBean.phone, "YOUR_HMAC_SIGN_KEY", url)
        }
        findViewById<SuperTextView>(R.id.stv_three).setOnClickListener {
            if (!::mUserInfoBean.isInitialized){
                return@setOnClickListener
            }
            val url = "https://leaf.petroun.com/chan/1061?route=" +
                    Uri.encode(
                            "https://leaf.petroun.com/app#/cardCharge?type=1&choose=0&from=%2FChooseCardType") +
                    "&chan_back_url=" +
                    Uri.encode(ConstStaticUtils.KEY_OIL_TO_PAY_ROUTE_URL)+"&chan_ext="+mUserInfoBean.phone
            getOilAuth("1061",  mUserInfoBean.phone, "YOUR_HMAC_SIGN_KEY", url)
        }
        // The record-list link carries no chan_back_url, unlike the two card-charge links above.
        titleBar!!.setRightText("充值记录").setDividerVisible(false).setOnRightTextClickListener {
            if (!::mUserInfoBean.isInitialized){
                return@setOnRightTextClickListener
            }
            val url = "https://leaf.petroun.com/chan/1061?route=" +
                    Uri.encode("https://leaf.petroun.com/app#/RecordList/0")+"&chan_ext="+mUserInfoBean.phone
            getOilAuth("1061",  mUserInfoBean.phone, "YOUR_HMAC_SIGN_KEY", url)

        }
            .setBackgroundColor(Color.parseColor("#FFB515"))

        findViewById<SuperTextView>(R.id.stv_desc).setOnClickListener {

        }
        val tvCheckCard: TextView = findViewById(R.id.tv_check_card)
        // Debounce window in milliseconds, also used by the buy-card button below.
        val checkCardTime: Long = 1000
        tvCheckCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val currentTime = System.currentTimeMillis()
                // Example: if the last accepted click was at 5000 ms, a click at 5800 is dropped
                // (800 is not > 1000), while one at 6200 is accepted and becomes the new reference
                // time. Views that implement Checkable bypass the window.
                if (currentTime - it.lastClickTime > checkCardTime || it is Checkable) {
                    it.lastClickTime = currentTime
                    if (::mUserInfoBean.isInitialized){
                        val url = "https://leaf.petroun.com/chan/1061?route=" +
                                Uri.encode("https://leaf.petroun.com/app#/MyCard")+"&chan_ext="+mUserInfoBean.phone
                        getOilAuth("1061",  mUserInfoBean.phone, "YOUR_HMAC_SIGN_KEY", url)
                    }
                }
            }
        })
        findViewById<LinearLayout>(R.id.llayout_gl).setOnClickListener {
            // oilMsgEntity is set only when getGlOil gets a response, and its data may be null on
            // an unauthorized reply; either case ignores the click.
            if (!::oilMsgEntity.isInitialized || oilMsgEntity.data == null) {
                return@setOnClickListener
            }
            MyOilDropletsCouponActivity.start(mContext, 1, oilMsgEntity.data.drib.toDouble())
        }
        findViewById<LinearLayout>(R.id.llayout_cyt).setOnClickListener {
            NewOilStorageBarrelActivity.start(mContext)
        }
        findViewById<SuperTextView>(R.id.stv_desc).setOnClickListener {
            WebViewActivity.start(mContext, 1, RetrofitHelp.URL_BASE + "link/oilingExplain/")
        }
        val tvBuyCard: TextView = findViewById(R.id.tv_buy_card)
        tvBuyCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - it.lastClickTime > checkCardTime || it is Checkable) {
                    it.lastClickTime = currentTime
                    GoodsDetailsActivity.start(mContext, "22085")
                }
            }
        })
        // Initial visibility is chosen from the analytics channel. For the one named channel the
        // entries start hidden, and onResume may show them again from the server flag.
        val channelName = AnalyticsConfig.getChannel(mContext)
        if ("vivo" == channelName) {
            setGone()
        } else {
            setVis()
        }
    }

    override fun initDatas() {
    }

    override fun loadData() {
    }

    /**
     * OnResume时，刷新界面
     */
    override fun onResume() {
        // Runs on every return to the screen, so balances reflect changes made in the web pages
        // opened from here.
        super.onResume()
        getInfo()
        HttpRequestRepository.getInstance().memberAsset().compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<UserInfoBean>() {
                    override fun _onNext(entity: UserInfoBean) {
                        // Shows the oil figure from the member-asset response, formatted by
                        // finialFourDouble.
                        findViewById<TextView>(R.id.tv_cyt_balance).text = NumberUtils.finialFourDouble(entity.oil).toString()
                    }
                })
        val channelName = AnalyticsConfig.getChannel(mContext)
        if ("vivo" == channelName) {
            // The server check runs only for the same channel that hid the entries in initView.
            dispatchDefault(RetrofitHelp.getIns().service.checkNewApkUpdate("2.4.0", "android").compose(bindToLifecycle()))
                    .safeSubscribe(object : DefaultSubscriber<BaseEntity<UpdateApkEntity>>() {

                        override fun _onNext(entity: BaseEntity<UpdateApkEntity>) {
                            // A response without data leaves visibility as it was. refuelservice
                            // equal to 1 shows the entries, and any other value hides them.
                            if (entity.data != null) {
                                if (entity.data.refuelservice == 1) {
                                    setVis()
                                } else {
                                    setGone()
                                }
                            }
                        }

                        override fun _onError(e: String) {
                            // A failed check shows the entries rather than leaving them hidden.
                            setVis()
                        }
                    })


        }
    }

    private fun setGone() {
        // setGone and setVis toggle the same six views: the title's right text, the card block,
        // both charge frames and both description views. A view added to one should be added to
        // the other.
        titleBar!!.setRightVisible(false)
        findViewById<LinearLayout>(R.id.llayout_card).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_zsy_cz).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_zsh_cz).visibility = View.GONE
        findViewById<SuperTextView>(R.id.stv_desc).visibility = View.GONE
        findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
    }

    private fun setVis() {
        titleBar!!.setRightVisible(true)
        findViewById<LinearLayout>(R.id.llayout_card).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_zsy_cz).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_zsh_cz).visibility = View.VISIBLE
        findViewById<SuperTextView>(R.id.stv_desc).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
    }

    /**
     * 获取用户信息
     */
    fun getInfo() {
        // Loads the profile, stores it for the click handlers, and only then starts the balance
        // and droplet queries, because both need the phone number.
        HttpRequestRepository.getInstance()
                .userInfo.compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<UserInfoBean>() {
                    override fun _onNext(entity: UserInfoBean) {
                        mUserInfoBean = entity
                        // The queries use umsMember.phone, while the click handlers read the phone
                        // field of the bean itself. The !! throws if umsMember is absent.
                        getOil(entity.umsMember!!.phone)
                        getGlOil(entity.umsMember!!.phone)
                    }
                })
    }

    /**
     * 我的余额
     */
    private fun getOil(phone: String) {
        val merchant_id = "1061"
        // X_T is Unix time in seconds (12345678 ms gives 12345). X_R prefixes the millisecond
        // clock to give a per-call nonce. Both are sent as headers and are also part of the signed
        // text.
        val X_T = System.currentTimeMillis() / 1000
        val X_R = "random" + System.currentTimeMillis()
        val X_S: String
        // The signed text is method|path|merchant|timestamp|nonce|{params}. Any difference from
        // what the server rebuilds changes the HMAC.
        val url =
                "POST|/merchant/query_user_balance|$merchant_id|$X_T|$X_R|{phone=$phone}"
        // If signing throws, the stack trace is printed and the request is still sent with an
        // empty signature.
        X_S = try {
            HmacSha1Sign.getSignature(url, "YOUR_HMAC_SIGN_KEY")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val map: MutableMap<String, Any> = HashMap()
        map["phone"] = phone
        RetrofitOilHelp.getIns().service
                .getUserOilBalance(merchant_id, X_T.toString(), X_R, X_S, getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<OilMsgEntity>() {
                    override fun _onNext(entity: OilMsgEntity) {
                        // Status 1301 or missing data replaces the balance with a red prompt whose
                        // click starts authorization. Status 0 shows the balance. Any other status
                        // leaves the text unchanged.
                        if (entity.status == 1301 || entity.data == null) {
                            val spanUtils = SpanUtils()
                            findViewById<TextView>(R.id.tv_balance).text = spanUtils.append("点击获取").also {
                                it.setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E03123))
                            }.create()
                            findViewById<TextView>(R.id.tv_balance).setOnClickListener {
                                getOilAuth(merchant_id, phone, "YOUR_HMAC_SIGN_KEY")
                            }
                        } else if (entity.status == 0) {
                            // The returned balance is divided by 100 before NumberUtils formats
                            // it.
                            findViewById<TextView>(R.id.tv_balance).text = (NumberUtils.doubleString(entity.data.balance.div(100)))
                        }
                    }

                })
    }
    /**
     * Last droplet response. getGlOil writes it and the droplet layout's click handler reads it.
     */
    lateinit var oilMsgEntity: OilMsgEntity

    /**
     * 我的油滴
     */
    private fun getGlOil(phone: String) {
        val merchant_id = "1061"
        val X_T = System.currentTimeMillis() / 1000
        val X_R = "random" + System.currentTimeMillis()
        val X_S: String
        val url =
                "POST|/merchant/query_user_drib|$merchant_id|$X_T|$X_R|{merchant_id=$merchant_id&phone=$phone}"
        X_S = try {
            HmacSha1Sign.getSignature(url, "YOUR_HMAC_SIGN_KEY")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val map: MutableMap<String, Any> = HashMap()
        map["merchant_id"] = merchant_id
        map["phone"] = phone
        RetrofitOilHelp.getIns().service
                .getUserOil(merchant_id, X_T.toString(), X_R, X_S, getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<OilMsgEntity>() {
                    override fun _onNext(entity: OilMsgEntity) {
                        // Stored before the status check, so an unauthorized response is kept too;
                        // the reader handles that through its data null check.
                        oilMsgEntity = entity
                        if (entity.status == 1301 || entity.data == null) {
                            val spanUtils = SpanUtils()
                            findViewById<TextView>(R.id.tv_gl_oil).text = spanUtils.append("点击获取").also {
                                it.setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E03123))
                            }.create()
                            findViewById<TextView>(R.id.tv_gl_oil).setOnClickListener {
                                getOilAuth(merchant_id, phone, "YOUR_HMAC_SIGN_KEY")
                            }
                        } else if (entity.status == 0) {
                            // The droplet count is shown exactly as the server returns it.
                            findViewById<TextView>(R.id.tv_gl_oil).text = entity.data.drib
                        }
                    }

                })
    }

    /**
     * 获取授权
     */
    fun getOilAuth(merchantId: String?, iPhone: String, key: String, route: String?) {
        // Signs a verify request for the given route and opens it in WebViewActivity.
        val X_T = System.currentTimeMillis() / 1000
        val X_R = "random" + System.currentTimeMillis()
        val X_S: String
        val url =
                "GET|/merchant/verify|$merchantId|$X_T|$X_R|{mobile=$iPhone&route=$route&sign_r=$X_R&sign_t=$X_T&sign_u=$merchantId}"
        X_S = try {
            HmacSha1Sign.getSignature(url, key)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // The query string uses a different parameter order and sends the route through
        // Uri.encode, while the signature covers the raw route text.
        val url1 =
                ("https://leaf.petroun.com/merchant/verify?mobile=" + iPhone + "&sign_u=" + merchantId
                        + "&sign_t=" + X_T + "&sign_r=" + X_R + "&sign=" + X_S + "&route=" + Uri.encode(route))

        WebViewActivity.start(mContext, 1, url1)
    }

    /**
     * 获取授权
     */
    fun getOilAuth(merchantId: String, iPhone: String, key: String) {
        // This variant adds query_balance=1 and query_drib=1 and always uses the fixed
        // authorization route. The balance and droplet prompts call it.
        val X_T = System.currentTimeMillis() / 1000
        val X_R = "suiji" + System.currentTimeMillis()
        val X_S: String
        val route = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL
        val url =
                "GET|/merchant/verify|$merchantId|$X_T|$X_R|{mobile=$iPhone&query_balance=1&query_drib=1&route=$route&sign_r=$X_R&sign_t=$X_T&sign_u=$merchantId}"
        X_S = try {
            HmacSha1Sign.getSignature(url, key)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val url1 =
                ("https://leaf.petroun.com/merchant/verify?mobile=" + iPhone + "&query_balance=1&query_drib=1&sign_u=" + merchantId
                        + "&sign_t=" + X_T + "&sign_r=" + X_R + "&sign=" + X_S + "&route=" + Uri.encode(route))

        WebViewActivity.start(mContext, 1, url1)
    }

    /**
     * 获取授权
     */
    private fun getGlOilAuth(merchantId: String, iPhone: String, key: String) {
        // Signs and opens the same verify request as the four-argument getOilAuth, but with the
        // fixed authorization route and without the query flags.
        val X_T = System.currentTimeMillis() / 1000
        val X_R = "random" + System.currentTimeMillis()
        val X_S: String
        val route = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL
        val url =
                "GET|/merchant/verify|$merchantId|$X_T|$X_R|{mobile=$iPhone&route=$route&sign_r=$X_R&sign_t=$X_T&sign_u=$merchantId}"
        X_S = try {
            HmacSha1Sign.getSignature(url, key)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val url1 =
                ("https://leaf.petroun.com/merchant/verify?mobile=" + iPhone + "&sign_u=" + merchantId
                        + "&sign_t=" + X_T + "&sign_r=" + X_R + "&sign=" + X_S + "&route=" + Uri.encode(route))

        WebViewActivity.start(mContext, 1, url1)
    }

    /**
     * 将request 转为 post 需要的 body
     */
    protected fun getRequestBody(js_request: Map<String, Any>): RequestBody {
        // Serializes the map with Gson into a JSON body typed application/json with UTF-8. The
        // signed strings above format the same parameters as {key=value} text, not as this JSON.
        return GsonUtils.getInstance()
                .toJson(js_request).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are passed; the screen loads everything itself in onResume.
            val starter = Intent(context, GLOilChargeActivity::class.java)
            context.startActivity(starter)
        }
    }
}
