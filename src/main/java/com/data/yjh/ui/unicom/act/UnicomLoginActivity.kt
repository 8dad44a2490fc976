/*
 * Collects a real name, ID number, phone number and verification code, checks them in a fixed
 * order, and only then sends requests. Registration is a chain of two requests: it first fetches
 * the current user's info, then uses that member's id to call registerSalesman with the form
 * values. A second button checks the phone number alone, requests a code for it, and starts that
 * button's countdown once the request succeeds. Every request is bound to the activity lifecycle,
 * and the loading indicator shown before the chain is hidden in each error handler and on
 * registration success.
 */
package com.data.yjh.ui.unicom.act

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import com.blankj.utilcode.util.RegexUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.SendCodeButton

@Deprecated("")
class UnicomLoginActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The launch intent carries no extras, and this screen reads nothing from its intent.
            val starter = Intent(context, UnicomLoginActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * loadData and initDatas stay empty because all setup happens in the click listeners wired in
     * initView.
     */
    override fun loadData() {

    }

    override fun initDatas() {

    }

    override fun initView() {
        // The fields are read at click time, not when the view is built. Each failed check shows a
        // toast and returns from the lambda before any request, so an empty name stops the click
        // before the ID is even checked.
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            val name: String = findViewById<RadiusEditText>(R.id.ret_name).text.toString()
            val id: String = findViewById<RadiusEditText>(R.id.ret_id).text.toString()
            val phone: String = findViewById<RadiusEditText>(R.id.ret_phone).text.toString()
            val code: String = findViewById<RadiusEditText>(R.id.ret_code).text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入真实姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(id)) {
                ToastUtils.show("请输入身份证号")
                return@setOnClickListener
            }
            // An ID is rejected only when it fails both the 18-character and the 15-character
            // format checks.
            if (!RegexUtils.isIDCard18(id) && !RegexUtils.isIDCard15(id)) {
                ToastUtils.show("请输入正确的身份证号")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号码")
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            // The loading indicator stays up across both requests. It is hidden only in either
            // error handler or on registration success.
            showLoading()
            // The user info comes first because registration needs the member id taken from it.
            HttpRequestRepository.getInstance().userInfo
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                        override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                            // The arguments are the ID number, code, name and phone in that order,
                            // then an empty string, then the member id converted to a string.
                            HttpRequestRepository.getInstance()
                                    .registerSalesman(id, code, name, phone, "", entity.umsMember!!.id.toString())
                                    .compose(bindToLifecycle())
                                    .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                                        override fun _onNext(entity: Any?) {
                                            hideLoading()
                                            // After success the screen stays open and the form
                                            // keeps its values.
                                            ToastUtils.show("注册成功，请通知主渠道审核")
                                        }

                                        override fun _onError(e: String?) {
                                            super._onError(e)
                                            hideLoading()
                                        }
                                    })
                        }

                        // This handles a failure of the user-info request. In that case the
                        // registration request is never sent.
                        override fun _onError(e: String?) {
                            super._onError(e)
                            hideLoading()
                        }
                    })
        }
        findViewById<SendCodeButton>(R.id.scb_get_code).setOnClickListener {
            val phone: String = findViewById<RadiusEditText>(R.id.ret_phone).text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号码")
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            HttpRequestRepository.getInstance().getCode(phone)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                        // The countdown starts only after the code request succeeds, so a failed
                        // request leaves the button ready to be tapped again.
                        override fun _onNext(entity: Any) {
                            ToastUtils.show("验证码发送成功")
                            findViewById<SendCodeButton>(R.id.scb_get_code).start()
                        }
                    })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unicom_login
    }
}
