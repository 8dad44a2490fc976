/*
 * An account security screen with a delete-account entry and an AlibcLogin authorization entry.
 * Both click handlers use the same one-second lastClickTime guard. If the user is already logged
 * in, the authorization click only shows a toast. Otherwise it opens the login flow, whose success
 * callback saves the session's top access token through SPHelper and relabels the entry. At the
 * end of initView, the entry's initial label is set from the current login state.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.widget.Checkable

import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.lastClickTime
import com.zaltatia.libs.baselib.util.ToastUtils

import kotlinx.android.synthetic.main.activity_account_safe.*

class AccountSafeActivity : NewBaseActivity() {

    override fun getLayoutId() = R.layout.activity_account_safe

    override fun initView() {
        val alibcLogin = AlibcLogin.getInstance()
        // Ignore repeated clicks within one second
        stv_delete_account.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Suppose the last accepted click was at 5000 ms. A click at 5800 is 800 ms later and
            // is dropped, while one at 6001 passes. The Checkable test lets every click through
            // when the view implements Checkable.
            if (currentTimeMillis - stv_delete_account.lastClickTime > 1000L || stv_delete_account is Checkable) {
                // The time is stored only for accepted clicks, so dropped taps do not extend the
                // wait.
                stv_delete_account.lastClickTime = currentTimeMillis
                DeleteAccountActivity.start(mContext)
            }
        }
        stv_tb.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - stv_tb.lastClickTime > 1000L || stv_tb is Checkable) {
                stv_tb.lastClickTime = currentTimeMillis
                if (alibcLogin.isLogin) {
                    ToastUtils.show("已授权")
                } else {
                    val callback = object : AlibcLoginCallback {
                        override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
                            // The token is read from the shared AlibcLogin session and persisted
                            // before the label changes.
                            val topAccessToken = AlibcLogin.getInstance().session.topAccessToken
                            SPHelper.getInstence(mContext).putTopAccessToken(topAccessToken)
                            //授权成功
                            LogUtils.e(">>> loginResult = $loginResult  openId = $openId  userNick = $userNick")
                            stv_tb.rightString = "已授权"
                        }

                        // The SDK's message is shown to the user as given, and the code is logged
                        // alongside it.
                        override fun onFailure(code: Int, msg: String) {
                            LogUtils.e(">>> code = $code\nmsg = $msg")
                            ToastUtils.show(msg)
                            //授权失败
                        }
                    }
                    alibcLogin.showLogin(callback)
                }
            }
        }

        // This sets the label once at setup; after that, only the success callback changes it.
        if (alibcLogin.isLogin) {
            stv_tb.rightString = "已授权"
        } else {
            stv_tb.rightString = "点击授权"
        }
    }

    override fun initDatas() {

    }

    override fun loadData() {

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, AccountSafeActivity::class.java)
            context.startActivity(starter)
        }
    }
}
