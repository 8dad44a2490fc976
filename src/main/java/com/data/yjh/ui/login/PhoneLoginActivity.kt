/*
 * Screen for logging in with a phone number and SMS code. Both buttons use RxBinding click streams
 * that keep only the first click in each one-second window, so a quick double tap does not send
 * duplicate requests. Each request shows a loading indicator by hand and hides it on either
 * success or error. A successful login routes like phone binding: an address popup when the area
 * is empty, the main screen when invite is set, and otherwise the invite-code screen.
 */
package com.data.yjh.ui.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.RegexUtils
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.ConfimAddressPop
import com.data.yjh.tools.SPHelper
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.SendCodeButton
import com.jakewharton.rxbinding4.view.clicks
import com.lxj.xpopup.XPopup

import io.reactivex.rxjava3.functions.Consumer

import java.util.concurrent.TimeUnit

class PhoneLoginActivity : NewBaseActivity() {
    override fun setTitleBarTitle(titleBar: TitleBarView) {
        titleBar.setLeftVisible(true)
                .setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.color_f2))
    }

    override fun initDatas() {
    }

    override fun initView() {
        setNeedEdit()
        // throttleFirst passes the first click and drops further clicks for one second. For
        // example, taps at 0.0s, 0.4s and 1.2s produce requests at 0.0s and 1.2s only.
        findViewById<Button>(R.id.btn_login).clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe(object : Consumer<Unit> {

            override fun accept(it: Unit) {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show("请输入正确的手机号码")
                    // Returning from accept ends handling of this click only. The click stream
                    // stays subscribed for later taps.
                    return
                }
                val code = findViewById<EditText>(R.id.et_code).text.toString()
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码")
                    return
                }
                // showLoading is paired with hideLoading in both _onNext and _onError, so the
                // indicator is cleared on either outcome.
                showLoading()
                HttpRequestRepository.getInstance().codeLogin(phone, code)
                        .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity>() {
                            override fun _onNext(entity: LoginInfoEntity) {
                                // Stops the code countdown once login succeeds, before any
                                // routing.
                                findViewById<SendCodeButton>(R.id.scb_get_code).end()
                                hideLoading()
                                // user!! throws if the response has no user. The area check comes
                                // before the invite check, and the popup receives the token and
                                // invite flag.
                                if (TextUtils.isEmpty(entity.user!!.area)) {
                                    XPopup.Builder(getMContext())
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(ConfimAddressPop(getMContext(), entity.area, entity.token, entity.getInvite()))
                                            .show()
                                } else if (entity.getInvite()) {
                                    ToastUtils.show("登录成功")
                                    // Only this branch saves the token as the session id.
                                    SPHelper.getInstence(getMContext()).putSeesionId(entity.token)
                                    MainActivity.start(getMContext())
                                } else {
                                    // No branch finishes this activity, so it stays beneath
                                    // whichever screen opens next.
                                    EditInviteCodeActivity.start(getMContext(), entity.token)
                                }
                            }

                            override fun _onError(e: String?) {
                                super._onError(e)
                                hideLoading()
                            }
                        })
            }
        })
        // Uses the same one-second throttle as the login button, so repeated taps within a second
        // request only one code.
        findViewById<SendCodeButton>(R.id.scb_get_code).clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe(object : Consumer<Unit> {
            override fun accept(it: Unit) {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show("请输入正确的手机号码")
                    return
                }

                showLoading()
                HttpRequestRepository.getInstance().getCode(phone)
                        .safeSubscribe(object : DefaultSubscriber<Any>() {
                            override fun _onNext(entity: Any) {
                                ToastUtils.show("验证码发送成功")
                                hideLoading()
                                // The countdown starts only on a successful send. On error, only
                                // the loading indicator is cleared.
                                findViewById<SendCodeButton>(R.id.scb_get_code).start()
                            }

                            override fun _onError(e: String?) {
                                super._onError(e)
                                hideLoading()
                            }
                        })
            }
        })
    }

    override fun loadData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            val starter = Intent(context, PhoneLoginActivity::class.java)
                    .putExtra("type", type)
            context.startActivity(starter)
        }
    }
}
