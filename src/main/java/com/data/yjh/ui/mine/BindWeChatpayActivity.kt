/*
 * Binds a WeChat account for payouts by collecting a real name, an 18-digit ID number, a phone
 * number and an SMS code, plus a WeChat openid from UMeng authorization. It then posts them
 * through bindAliPayAccountOrBank with type 3. loadData may fill mEentity with existing
 * certification, and in that case submit takes the name and card number from it instead of from
 * the locked, masked fields. Tapping the account field clears any stored WeChat authorization and
 * then runs doThreeLogin, whose listener sets openId. Submit refuses to proceed while openId is
 * empty.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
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
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_bind_wechat_pay.*
import org.simple.eventbus.EventBus
import java.util.HashMap

/**
 * <p><b>Classname</b> BindWeChatpayActivity
 * <p><b>Description</b> 微信支付绑定页面
 */
class BindWeChatpayActivity : NewBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_wechat_pay
    }

    /**
     * Stays empty until doAuthListener.onComplete fills it, so the submit check treats an empty
     * value as not yet authorized.
     */
    var openId = ""

    /**
     * Receives the getPlatformInfo result started by doThreeLogin.
     */
    private val doAuthListener = object : UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            LogUtils.e(">>>>doAuthListener onStart" + share_media)
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            LogUtils.e(">>>>doAuthListener onComplete" + platform)
            // Kotlin getValue throws NoSuchElementException for a missing key, so a result lacking
            // any of these keys stops here before openId is set.
            val uid = data.getValue("uid")
            val name = data.getValue("name")
            val iconUrl = data.getValue("iconurl")
            val gender = data.getValue("gender")
            val country = data.getValue("country")
            val province = data.getValue("province")
            val city = data.getValue("city")
            LogUtils.e(">>> onComplete " + platform)
            openId = data.getValue("openid")
            // The account field doubles as the authorize button, and this text and icon show that
            // authorization succeeded.
            et_ali_account.setText("已授权")
            et_ali_account.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.bind_weixin, 0)
        }

        override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) {
            LogUtils.e(">>>>doAuthListener onError" + share_media)
            ToastUtils.show("登陆失败")
            hideLoading()
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            LogUtils.e(">>>>doAuthListener onCancel" + platform)
            ToastUtils.show("登陆授权取消")
            hideLoading()
        }
    }
    /**
     * Assigned in initView; doThreeLogin and the account-field click depend on that having run.
     */
    lateinit var mShareAPI: UMShareAPI

    override fun initView() {
        mShareAPI = UMShareAPI.get(mContext)
        titleBar!!.setLeftTextDrawable(R.drawable.back)
        scb_get_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val phone = et_phone.text.toString()
                // The code request is sent only for a number that passes the simple mobile check.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show("请输入正确的手机号码")
                    return
                }
                val phoneParams = phone
                HttpRequestRepository.getInstance()
                        .getCode(phoneParams)
                        .compose(bindToLifecycle<Any>())
                        .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                            override fun _onNext(entity: Any) {
                                ToastUtils.show("验证码发送成功")
                                // The countdown starts only after the server accepts the request,
                                // so a failed send leaves the button usable.
                                scb_get_code.start()
                            }
                        })
            }
        })

        et_ali_account.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Complete, cancel and error all continue to doThreeLogin, so the platform-info
                // request runs whatever the deletion result is; onStart does nothing.
                mShareAPI.deleteOauth(mContext, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?) {
                        doThreeLogin(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                        doThreeLogin(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                        doThreeLogin(SHARE_MEDIA.WEIXIN)
                    }

                })
            }
        })
        rtv_commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val code = et_code.text.toString()
                // Once certification has loaded, the field holds masked text such as "123
                // ********* 78", which would fail the ID regex, so the full number comes from
                // mEentity instead.
                val cardNum: String?
                if (null == mEentity) {
                    cardNum = et_id_num.text.toString()
                } else {
                    cardNum = mEentity!!.cardNumber
                }
                val realName = et_real_name.text.toString()
                val real: String?
                if (null == mEentity) {
                    real = et_real_name.text.toString()
                } else {
                    real = mEentity!!.realName
                }

                val phone = et_phone.text.toString()
                // Sent unchanged as the "type" entry of the bind request.
                val type = 3
                // The checks run in this order, and the first one that fails shows its toast and
                // aborts the submit.
                if (TextUtils.isEmpty(real)) {
                    ToastUtils.show("请输入身份证姓名")
                    return
                }
                if (TextUtils.isEmpty(cardNum)) {
                    ToastUtils.show("请输入支付宝认证的身份证号")
                    return
                }
                // Requires the exact 18-character ID format, so a shortened or masked value is
                // rejected here.
                if (!RegexUtils.isIDCard18Exact(cardNum)) {
                    ToastUtils.show("请输入正确的身份证号码")
                    return
                }
                if (TextUtils.isEmpty(openId)) {
                    ToastUtils.show("请前往微信授权")
                    return
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号码")
                    return
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show("请输入正确的手机号码")
                    return
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码")
                    return
                }
                val map = HashMap<String, Any?>()
                map["openId"] = openId
                map["code"] = code
                map["identityId"] = cardNum
                map["name"] = real
                map["phone"] = phone
                // Every bind made from this screen is sent with isDefault set to 1.
                map["isDefault"] = 1
                map["type"] = type
                HttpRequestRepository.getInstance()
                        .bindAliPayAccountOrBank(map)
                        .compose(bindToLifecycle<Any>())
                        .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                            override fun _onNext(entity: Any?) {
                                // Posts the value 1 under the tag "REFRESH_ACCOUNT_LIST" to
                                // EventBus subscribers.
                                EventBus.getDefault().post(1, "REFRESH_ACCOUNT_LIST")
                                // The dialog cannot be dismissed by touching outside or pressing
                                // back, so its button is the only way to finish the activity.
                                AlertUtil
                                        .show(mContext, "绑定成功", "确定", DialogInterface.OnClickListener { dialog, which ->
                                            finish()

                                        })
                                        .setCanceledOnTouchOutside(false)
                                        .setCancelable(false)
                            }
                        })
            }

        })
    }

    override fun initDatas() {
    }

    /**
     * Null until loadData receives a certification entity; while it is non-null, submit reads the
     * name and card number from it.
     */
    var mEentity: RealNameMsgEntity? = null
    override fun loadData() {
        HttpRequestRepository.getInstance()
                .getDefaultUmsCertification()
                .compose(bindToLifecycle<Any>())
                .safeSubscribe(object : DefaultSubscriber<Any>() {
                    override fun _onNext(entity: Any?) {
                        LogUtils.e(">>> ${entity}")
                        // A null result leaves both identity fields empty and editable.
                        if (null == entity) return
                        try {
                            // Any exception in this block, whether a failed cast or a card number
                            // too short to substring, resets mEentity to null so submit falls back
                            // to the text fields.
                            mEentity = entity as RealNameMsgEntity
                            et_real_name.setText(mEentity!!.realName)
                            et_real_name.isEnabled = false;
                            // Keeps the first three and last two characters; for example
                            // "123456789012345678" is shown as "123 ********* 78".
                            et_id_num.setText(mEentity!!.cardNumber!!.substring(0, 3)
                                    + " ********* "
                                    + mEentity!!.cardNumber!!.substring(entity.cardNumber!!.length - 2, mEentity!!.cardNumber!!.length));
                            // The full number is stored in the tag alongside the masked text shown
                            // to the user.
                            et_id_num.tag = mEentity!!.cardNumber
                            et_id_num.isEnabled = false;
                        } catch (e: Exception) {
                            mEentity = null
                        }
                    }

                })
    }

    override fun onDestroy() {
        // Stops the code-button countdown before the base class tears down the activity.
        scb_get_code.stopConut()
        super.onDestroy()
    }

    /**
     * 第三方授权
     *
     * @param type
     */
    fun doThreeLogin(type: SHARE_MEDIA) {
        // The result arrives at doAuthListener, which records openId or hides loading on error or
        // cancel.
        mShareAPI.getPlatformInfo(mContext, type, doAuthListener)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Opens this screen with no extras; everything it shows is loaded by loadData and
            // entered by the user.
            val starter = Intent(context, BindWeChatpayActivity::class.java)
            context.startActivity(starter)
        }
    }
}
