/*
 * Screen that binds a phone number to an account, using a bearer token passed in the launching
 * Intent. The code button requests an SMS code and starts its countdown. The register button sends
 * the phone, code and token to bindWxPhone. The login result then picks the next step: an address
 * popup when the user's area is empty, the main screen when invite is set, and otherwise the
 * invite-code screen. Both requests are tied to the activity lifecycle.
 */
package com.data.yjh.ui.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import com.blankj.utilcode.util.RegexUtils
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.ConfimAddressPop
import com.data.yjh.tools.SPHelper
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.SendCodeButton
import com.lxj.xpopup.XPopup

class BindPhoneActivity : NewBaseActivity() {
    override fun setTitleBarTitle(titleBar: TitleBarView) {
        titleBar.setBackgroundColor(getMContext().resources.getColor(R.color.color_f2))
    }

    var type = 0
    var token = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initDatas() {
        // Reads the token put in by start. It is later sent as "Bearer $token" to bindWxPhone.
        token = intent.getStringExtra("token").toString()
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_register).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            // The phone check runs before the code check, so when both fields are invalid only the
            // phone message is shown.
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            // compose(bindToLifecycle()) ties the subscription to this activity's lifecycle.
            HttpRequestRepository.getInstance().bindWxPhone("Bearer $token", phone, code)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity>() {
                        override fun _onNext(entity: LoginInfoEntity) {
                            // user!! throws if the response carries no user object. An empty area
                            // takes precedence over the invite flag. The popup receives the token
                            // and invite flag to continue from there, and it cannot be closed by
                            // back or outside taps.
                            if (TextUtils.isEmpty(entity.user!!.area)) {
                                XPopup.Builder(getMContext())
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(ConfimAddressPop(getMContext(), entity.area, entity.token, entity.getInvite()))
                                        .show()
                            } else if (entity.getInvite()) {
                                ToastUtils.show("登录成功")
                                // Only this branch stores the token as the session id before
                                // opening the main screen.
                                SPHelper.getInstence(getMContext()).putSeesionId(entity.token)
                                MainActivity.start(getMContext())
                            } else {
                                // Only this branch finishes the activity. The popup and
                                // main-screen branches leave it open.
                                EditInviteCodeActivity.start(getMContext(), entity.token)
                                finish()
                            }
                        }
                    })
        }
        findViewById<SendCodeButton>(R.id.scb_get_code).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            HttpRequestRepository.getInstance().getCode(phone)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                        override fun _onNext(entity: Any) {
                            ToastUtils.show("验证码发送成功")
                            // The countdown starts only after the request succeeds, so a failed
                            // send does not start it.
                            findViewById<SendCodeButton>(R.id.scb_get_code).start()
                        }

                    })
        }
    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int, token: String) {
            val starter = Intent(context, BindPhoneActivity::class.java)
            starter.putExtra("type", type)
            starter.putExtra("token", token)
            context.startActivity(starter)
        }
    }
}
