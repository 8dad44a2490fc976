/*
 * Screen for binding an Alipay account to the user after SMS verification. loadData asks the
 * server for existing real-name data; if it arrives, it is stored in mEentity and the name and ID
 * fields are filled and locked. The code button validates the phone, requests a code and starts
 * the countdown once sending succeeds. The commit button validates the inputs in a fixed order,
 * posts them, then broadcasts a refresh event and closes after confirmation.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.data.yjh.R
import com.data.yjh.entity.RealNameMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.zaltatia.libs.baselib.widget.view.SendCodeButton
import org.simple.eventbus.EventBus

class BindAlipayActivity : NewBaseActivity() {
    /**
     * Real-name data from the server, or null when none was returned or parsing failed; when set,
     * the submit handler reads name and ID number from here instead of the text fields.
     */
    var mEentity: RealNameMsgEntity? = null

    override fun getLayoutId(): Int = R.layout.activity_bind_alipay

    companion object {

        /**
         * Starts the activity from any context; no extras are passed, so all data comes from
         * loadData.
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, BindAlipayActivity::class.java)
            context.startActivity(starter)
        }

    }

    override fun initView() {
        titleBar!!.setLeftTextDrawable(R.drawable.back)
        findViewById<SendCodeButton>(R.id.scb_get_code).setOnClickListener {

            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            // The phone is checked before any request, so an invalid number never triggers a code
            // send.
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            HttpRequestRepository.getInstance().getCode(phone).compose(bindToLifecycle()).safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                override fun _onNext(entity: Any) {
                    ToastUtils.show("验证码发送成功")
                    // The countdown starts only inside the success callback, so a failed send
                    // leaves the button usable for a retry.
                    findViewById<SendCodeButton>(R.id.scb_get_code).start()
                }
            })
        }
        findViewById<RadiusTextView>(R.id.rtv_commit).setOnClickListener {
            val alipayAccount = findViewById<EditText>(R.id.et_ali_account).text.toString()
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            // When mEentity is set, the ID field holds masked text, so the full number must come
            // from the entity instead.
            val idNum = if (mEentity == null) findViewById<EditText>(R.id.et_id_num).text.toString() else mEentity!!.cardNumber
            val name = findViewById<EditText>(R.id.et_real_name).text.toString()
            val realName = if (mEentity == null) findViewById<EditText>(R.id.et_real_name).text.toString() else mEentity!!.realName
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            // Checks run in this order and stop at the first failure, so only one toast is shown
            // per tap.
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.show("请输入身份证姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(idNum)) {
                ToastUtils.show("请输入支付宝认证的身份证号")
                return@setOnClickListener
            }
            if (!RegexUtils.isIDCard18Exact(idNum)) {
                ToastUtils.show("请输入正确的身份证号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(alipayAccount)) {
                ToastUtils.show("请输入支付宝账号")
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
            // isDefault and type are always sent as 1; the other values come straight from the
            // validated inputs.
            val obj = HashMap<String, Any?>()
            obj.put("alipayAccount", alipayAccount)
            obj.put("code", code)
            obj.put("identityId", idNum)
            obj.put("name", realName)
            obj.put("phone", phone)
            obj.put("isDefault", 1)
            obj.put("type", 1)
            HttpRequestRepository.getInstance().bindAliPayAccountOrBank(obj).compose(bindToLifecycle()).safeSubscribe(object : DefaultLoadingSubscriber<Any>() {

                override fun _onNext(entity: Any?) {
                    // Tells any subscriber registered for this tag to reload its account list.
                    EventBus.getDefault().post(1, "REFRESH_ACCOUNT_LIST")
                    // The dialog cannot be dismissed by back or outside touch, so its button is
                    // the only way to leave, and it finishes the activity.
                    AlertUtil.show(mContext, "绑定成功", "确定", DialogInterface.OnClickListener { dialog, which -> finish() })
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                }
            })
        }
    }

    override fun initDatas() {
    }


    override fun loadData() {
        HttpRequestRepository.getInstance().defaultUmsCertification.compose(this.bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<Any>() {
            override fun _onNext(entity: Any?) {
                LogUtils.e(">>> " + entity)
                // A null response leaves the fields editable and mEentity null.
                if (entity == null) return
                try {
                    mEentity = entity as RealNameMsgEntity
                    findViewById<EditText>(R.id.et_real_name).setText(mEentity!!.realName)
                    findViewById<EditText>(R.id.et_real_name).isEnabled = false
                    // Show the ID number masked, keeping only its first three and last two characters
                    findViewById<EditText>(R.id.et_id_num).setText(StringBuilder().append(mEentity!!.cardNumber.substring(0, 3)).append(" ********* ").append(mEentity!!.cardNumber.substring(entity.cardNumber!!.length - 2, mEentity!!.cardNumber.length)).toString())
                    // The tag keeps the unmasked number, because the visible text only shows
                    // something like "110 ********* 34".
                    findViewById<EditText>(R.id.et_id_num).setTag(mEentity!!.cardNumber)
                    findViewById<EditText>(R.id.et_id_num).isEnabled = false
                } catch (e: Exception) {
                    // A failed cast or masking of a too-short number resets mEentity, so
                    // submission falls back to reading the text fields.
                    mEentity = null
                }
            }
        })
    }


    override fun onDestroy() {
        // Stops the code-button countdown before the activity is torn down.
        findViewById<SendCodeButton>(R.id.scb_get_code).stopConut()
        super.onDestroy()
    }
}
