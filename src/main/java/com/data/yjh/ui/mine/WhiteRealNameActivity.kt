/*
 * A form screen that submits a real-name certification from the name, ID number, phone and SMS
 * code the user enters. The get-code button checks the phone, requests a code and starts its
 * countdown once the request returns. The save text in the title bar checks the fields in a fixed
 * order and stops at the first failure with a toast. When every check passes, it sends the fields,
 * broadcasts the returned entity on EventBus and closes the screen.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.RealNameMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.PrivateDealPop
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_white_real_name.*

import org.simple.eventbus.EventBus

class WhiteRealNameActivity : NewBaseActivity() {


    override fun getLayoutId() = R.layout.activity_white_real_name

    override fun initView() {
        // This button checks the phone number on its own, separately from save, so an invalid
        // number shows a toast and sends no request.
        scb_get_code.setOnClickListener {
            val phone = et_phone.text.toString()
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Composing with bindToLifecycle ties the request's result to this activity's
            // lifecycle.
            HttpRequestRepository.getInstance()
                .getCode(phone)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        ToastUtils.show("验证码发送成功")
                        // start() is called only inside _onNext, so it runs only after the send
                        // request emits a result.
                        scb_get_code.start()
                    }
                })
        }
        // The agreement checkbox is checked before any field. So with the box unticked and every
        // field empty, the user sees only the agreement message.
        getTitleBar()!!.setRightText("保存")
            .setOnRightTextClickListener {
                val name = et_name.text.toString()
                val idNum = et_id_num.text.toString()
                val code = et_code.text.toString()
                val phone = et_phone.text.toString()
                if (!cb_box.isChecked) {
                    ToastUtils.show("请先阅读并同意《自由职业者服务协议》")
                    return@setOnRightTextClickListener
                }
                // TextUtils.isEmpty does not trim, so a name of only spaces passes this check and
                // is sent as typed.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请输入您的真实姓名")
                    return@setOnRightTextClickListener
                }
                if (TextUtils.isEmpty(idNum)) {
                    ToastUtils.show("请输入您的身份证号")
                    return@setOnRightTextClickListener
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入您的手机号")
                    return@setOnRightTextClickListener
                }
                if(!RegexUtils.isMobileSimple(phone)){
                    ToastUtils.show("请输入正确的手机号码")
                    return@setOnRightTextClickListener
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码")
                    return@setOnRightTextClickListener
                }
                // Values go in as raw text, exactly as read from the inputs above.
                val map = hashMapOf<String, Any?>()
                map["cardNumber"] = idNum
                map["realName"] = name
                map["realPhone"] = phone
                map["code"] = code
                HttpRequestRepository.getInstance()
                    .addUmsCertification(map)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<RealNameMsgEntity>() {
                        override fun _onNext(entity: RealNameMsgEntity) {
                            ToastUtils.show("添加成功")
                            // Subscribers on the ADD_REAL_NAME_SUCCESS tag receive the server's
                            // entity before this screen finishes.
                            EventBus.getDefault().post(entity,"ADD_REAL_NAME_SUCCESS")
                            finish()
                        }
                    })
            }
        // SpanUtils applies setForegroundColor to the most recent append, so only the agreement
        // title is coloured.
        tv_deal.text = SpanUtils()
            .append("我已阅读并同意")
            .append("《自由职业者服务协议》")
            .setForegroundColor(Color.parseColor("#041436"))
            .create()
        // Tapping the text only shows the agreement popup; it does not tick cb_box.
        tv_deal.setOnClickListener {
            XPopup.Builder(mContext)
                .asCustom(PrivateDealPop(mContext))
                .show()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, WhiteRealNameActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Both hooks are empty; all setup happens in initView.
     */
    override fun loadData() {

    }

    override fun initDatas() {

    }
}
