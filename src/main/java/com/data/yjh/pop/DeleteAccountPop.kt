/*
 * Shows a centered confirmation dialog before account deletion, warning that the given balance
 * will be cleared. The close and think-again buttons only dismiss it. Confirm sends the
 * deleteAccount request. When that request delivers a result, the dialog signs out of the Alibaba
 * trade login if one is active, then runs logout. Logout clears the stored session, opens the
 * login-type screen, removes the push alias and asks AppManager to close other activities.
 */
package com.data.yjh.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.singleClick
import com.data.yjh.ui.login.LoginTypeActivity
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.core.CenterPopupView

class DeleteAccountPop(
    var mContext: Context,
    var money: String
) : CenterPopupView(mContext) {

    override fun initPopupContent() {
        super.initPopupContent()
        // money is inserted verbatim, so a caller passing "12.50" produces a warning ending in
        // 12.50元.
        findViewById<TextView>(R.id.tv_account).text = "亲，您还有${money}元未提现，注销后将被清空！"
        findViewById<ImageView>(R.id.iv_close).singleClick {
            dismiss()
        }

        findViewById<RadiusTextView>(R.id.rtv_think).singleClick {
            dismiss()
        }

        findViewById<RadiusTextView>(R.id.rtv_confim).singleClick {
            // 请求注销接口
            HttpRequestRepository.getInstance().deleteAccount()
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    // Runs only when the deletion request delivers a value; the entity itself is
                    // ignored.
                    override fun _onNext(entity: Any) {
                        val alibcLogin = AlibcLogin.getInstance()
                        if (alibcLogin.isLogin) {
                            alibcLogin.logout(object : AlibcLoginCallback {
                                override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
                                    logout()
                                }

                                // A failed Alibaba logout is only logged, and local logout still
                                // runs, so account deletion finishes either way.
                                override fun onFailure(code: Int, msg: String) {
                                    LogUtils.e(">>> code = ${code}\nmsg = $msg")
                                    logout()
                                }
                            })
                        } else {
                            logout()
                        }
                    }
                })
        }
    }

    /**
     * Called from every branch of the confirm path. The session id is blanked before the login
     * screen starts, and LoginTypeActivity's class is passed to AppManager only after it has been
     * started.
     */
    fun logout() {
        ToastUtils.show("账户注销成功")
        SPHelper.getInstence(mContext).putSeesionId("")
        LoginTypeActivity.start(mContext)
        JPushInterface.deleteAlias(mContext, 1)
        AppManager.getInstance().killOtherExitThisActivity(LoginTypeActivity::class.java)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_delete_account
    }

    override fun getMaxWidth(): Int {
        // Caps the dialog at 80% of screen width; for example, a 1080 px screen gives 864 px.
        return (ScreenUtils.getScreenWidth() * 0.8).toInt()
    }
}
