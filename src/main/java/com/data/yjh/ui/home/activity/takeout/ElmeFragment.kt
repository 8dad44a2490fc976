/*
 * Shows one of two promotion layouts, picked by the "type" argument from newInstance. On a button
 * tap it makes sure there is a login session and a stored access token. It then asks the backend
 * for a URL and opens that URL in WebViewActivity. A click goes loginTb, then straight to
 * getElmeWeb when a token is stored, or otherwise through showTbLogin. showTbLogin saves the new
 * token before calling getElmeWeb, so later clicks can skip the login.
 */
package com.data.yjh.ui.home.activity.takeout

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.lastClickTime
import com.zaltatia.libs.baselib.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_elme.*

/**
 * 淘客活动类型的fragment
 */
class ElmeFragment : NewBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_elme
    }

    companion object {
        /**
         * The type is put in the fragment arguments so that initData can read it back with
         * requireArguments.
         */
        fun newInstance(
            type: Int
        ): ElmeFragment {
            val args = Bundle()
            val fragment = ElmeFragment()
            args.putInt("type",type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
    }
   // This default is replaced in initData. requireArguments throws if the fragment was created
   // without newInstance.
   var type=1
    override fun initData() {
       type =  requireArguments().getInt("type")
        // Only 0 selects the first image set. Any other value, 1 included, uses the second set.
        // Both branches set the same text.
        if (type==0){
            iv_bg.setImageResource(R.mipmap.elme_wm_img_bgzs)
            iv_liucheng.setImageResource(R.mipmap.elme_wm_liucheng)
            tv_btn.setBackgroundResource(R.drawable.elme_wm_btn)
            tv_content.text="1.示例商城用户下单均有佣金，最高返现6%，以实际支付金额为准。\n" +
                    "2.下单后最晚半小时内同步订单，请耐心等待。\n" +
                    "3.外卖配送员送货到家后即为确认收货。\n" +
                    "4.确认收货的24小时后可获得订单佣金。\n" +
                    "领取外卖红包后，无论是否使用红包，24小时内在饿了么小程序、饿了么APP内下单都有佣金。"
        }else{
            iv_bg.setImageResource(R.mipmap.elme_gs_img_bg)
            iv_liucheng.setImageResource(R.mipmap.elme_gs_liucheng)
            tv_btn.setBackgroundResource(R.drawable.elme_gs_btn)
            tv_content.text="1.示例商城用户下单均有佣金，最高返现6%，以实际支付金额为准。\n" +
                    "2.下单后最晚半小时内同步订单，请耐心等待。\n" +
                    "3.外卖配送员送货到家后即为确认收货。\n" +
                    "4.确认收货的24小时后可获得订单佣金。\n" +
                    "领取外卖红包后，无论是否使用红包，24小时内在饿了么小程序、饿了么APP内下单都有佣金。"
        }
        val clickView = tv_btn
        // 1秒内的重复点击不处理
        clickView.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // A click counts only when more than 1000 ms have passed since the last handled click,
            // which is stored on the view through lastClickTime. For example, a click at 5000
            // after one at 4500 differs by 500 and is ignored. Checkable views skip this check.
            if (nowTime - clickView.lastClickTime > 1000 || clickView is Checkable) {
                clickView.lastClickTime = nowTime

                    // The fragment's int type is mapped to the string that loginTb hands on to
                    // elmeGetUrl.
                    if (type==0){
                        loginTb("1")
                    }else{
                        loginTb("3")
                    }
            }
        }

    }

    fun loginTb(type: String) {
        //登录判断
        val alibcLogin = AlibcLogin.getInstance()
        LogUtils.e(">>> isLogin = " + alibcLogin.isLogin)
        if (alibcLogin.isLogin) {
            val instence = SPHelper.getInstence(mContext)
            var sessionKey = instence.topAccessToken
            // Logged in but with no stored token, so the login runs again to get one.
            if (TextUtils.isEmpty(sessionKey)) {
                showTbLogin(alibcLogin, type)
            } else {
                 getElmeWeb(sessionKey,type)
            }
        } else {
            showTbLogin(alibcLogin, type)

        }
    }

    private fun showTbLogin(alibcLogin: AlibcLogin, type: String) {
        //调用登录
        alibcLogin.showLogin(object : AlibcLoginCallback {
            override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
                //登录成功
                val session = AlibcLogin.getInstance().session
                // The token is read from the new session and saved before the request, so the next
                // loginTb call goes straight to getElmeWeb.
                val sessionKey = session.topAccessToken
                val instence =
                    SPHelper.getInstence(mContext)
                instence.putTopAccessToken(sessionKey)
                getElmeWeb(sessionKey, type)


            }

            override fun onFailure(code: Int, msg: String) {
                //登录失败
                LogUtils.e(
                    ">>> code = " + code + "\n" +
                            "msg = " + msg
                )
                // The failure message is shown with no retry. The user taps the button again to
                // try once more.
                ToastUtils.show(msg)
            }
        })
    }

    /**
     * 获取饿了么链接并打开网页
     */

    fun getElmeWeb (sessionKey: String,type:  String){
        // Sends the type and the session key. The String result is passed with 10 to
        // WebViewActivity.start as the page to open.
        HttpRequestRepository.getInstance().elmeGetUrl(type,sessionKey)
            .safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                override fun _onNext(entity: String) {
                    WebViewActivity.start(mContext,10,entity)

                }

            })
    }
    // Left empty.
    override fun getData() {

    }
}
