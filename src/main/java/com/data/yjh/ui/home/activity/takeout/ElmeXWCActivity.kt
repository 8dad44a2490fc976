/*
 * Shows a fixed page of images, background and rules text, and turns a button tap into a web
 * address opened in WebViewActivity. A tap that passes the one-second guard calls loginTb. If
 * AlibcLogin reports a session and SPHelper holds a cached token, getElmeWeb runs at once.
 * Otherwise showTbLogin shows the login, caches the session's token on success, and then calls
 * getElmeWeb. getElmeWeb asks HttpRequestRepository for the address.
 */
package com.data.yjh.ui.home.activity.takeout

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Checkable

import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.lastClickTime
import com.zaltatia.libs.baselib.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_elme.*

class ElmeXWCActivity : NewBaseActivity() {
    companion object {
        /**
         * Launches the screen with no extras, because nothing here reads the intent.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ElmeXWCActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_elme
    }


    override fun initView() {

        iv_bg.setImageResource(R.mipmap.elme_xwc_xwc)
        iv_liucheng.setImageResource(R.mipmap.elme_xwc_liucheng)

        nsv_parent.setBackgroundResource(R.drawable.shape_elme_xwc)
        tv_btn.setBackgroundResource(R.drawable.elme_xwc_btn)

        tv_content.text = "1.橙果生活用户下单均有佣金，最高返现4.2%，以实际支付金额为准。\n" +
                "2.下单后最晚半小时内同步订单，请耐心等待。\n" +
                "3.外卖配送员送货到家后即为确认收货。\n" +
                "4.确认收货的24小时后可获得订单佣金。\n" +
                "领取外卖红包后，无论是否使用红包，24小时内在饿了么小程序、饿了么APP内下单都有佣金。"

        val btn = tv_btn
        btn.setOnClickListener {
            // ignore repeated taps within one second
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime changes only on an accepted tap, so ignored taps do not extend the
            // window: an accepted tap at 1000 ms blocks a tap at 1800 ms (gap 800), and a tap at
            // 2100 ms goes through.
            if (currentTimeMillis - btn.lastClickTime > 1000L || btn is Checkable) {
                btn.lastClickTime = currentTimeMillis
                // The "2" is passed unchanged to elmeGetUrl as its type argument.
                loginTb("2")
            }
        }

    }

    // Only a login plus a non-empty cached token skips the login dialog. Both branches end in
    // getElmeWeb, either directly or after a successful login.
    fun loginTb(type: String) {
        val alibcLogin: AlibcLogin = AlibcLogin.getInstance()
        if (alibcLogin.isLogin) {
            //已经登录  判断是否有accessToken 有就直接授权
            var accessToken = SPHelper.getInstence(mContext).topAccessToken
            // TextUtils.isEmpty treats both null and "" as missing, so either one sends the user
            // back through the login.
            if (TextUtils.isEmpty(accessToken)) {
                //没有     return手淘授权过了 没有accessToken可能淘宝账号退出  重新登录授权
                showTbLogin(alibcLogin, type)
            } else {
                //有  执行饿了么授权请求
                getElmeWeb(accessToken, type)
            }
        } else {
            //没有登录  执行手淘授权
            showTbLogin(alibcLogin, type)
        }
    }

    private fun showTbLogin(alibcLogin: AlibcLogin, type: String) {
        alibcLogin.showLogin(object : AlibcLoginCallback {
            override fun onSuccess(loginResult: Int, openId: String, userNick: String) {

                var loginStatus: AlibcLogin =
                    AlibcLogin.getInstance()
                // The token comes from the session after login. It is stored before the request,
                // so a later tap finds it and skips the dialog.
                var accessTokenX = loginStatus.session.topAccessToken
                SPHelper.getInstence(mContext).putTopAccessToken(accessTokenX)
                getElmeWeb(accessTokenX, type)
            }

            override fun onFailure(code: Int, msg: String) {
                // On failure no request is made. The user only sees the library's message, and a
                // new tap starts the flow again.
                LogUtils.e(">>> code = $code\nmsg = $msg")
                ToastUtils.show(msg)
            }
        })
    }

    fun getElmeWeb(accessToken: String, type: String) {
        HttpRequestRepository.getInstance().elmeGetUrl(type, accessToken)
            .safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                override fun _onNext(entity: String) {
                   // Only _onNext is overridden, so a page opens only when a string arrives. That
                   // string becomes the page's address, passed with the fixed value 10.
                   WebViewActivity.start(mContext,10,entity)
                }
            })
    }

    override fun initDatas() {}

    override fun loadData() {
    }

}
