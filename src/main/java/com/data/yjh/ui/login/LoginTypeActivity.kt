/*
 * Offers two login routes on one screen, both gated on the privacy-agreement checkbox: carrier
 * one-click login through JVerificationInterface and WeChat login through UMShareAPI. The
 * one-click route runs from the button click to getToken (5 s limit) and then loginAuth, which
 * applies the auth-page UI config, opens the page and, on code 6000, sends the returned content to
 * oneClickLogin. The WeChat route clears the old authorization, fetches the profile, and
 * doAuthListener turns it into a wechatLogin request. Both server replies go through the same
 * routing: missing area opens ConfimAddressPop, invite saves the session and opens MainActivity,
 * otherwise EditInviteCodeActivity. Every failed carrier check or non-success SDK code falls back
 * to PhoneLoginActivity with 1.
 */
package com.data.yjh.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings

import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.MainActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.pop.ConfimAddressPop
import com.data.yjh.pop.PrivateDealTextPop
import com.data.yjh.tools.ConstStaticUtils
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.shake
import com.zaltatia.libs.baselib.util.LocalShareUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Holds the UMShareAPI handle and the one-click token as state; no other fields are read across
 * methods in the code shown.
 */
class LoginTypeActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, LoginTypeActivity::class.java)
            context.startActivity(starter)
        }
    }


    /**
     * Supplies the layout for NewBaseActivity, which inflates it before initView looks up the
     * views used below.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_login_type
    }

    override fun initView() {

        // The !! throws if the base class has no title bar; the title text is blanked so only the
        // close drawable and the grey background show.
        getTitleBar()!!.setLeftTextDrawable(R.drawable.login_close).setTitleMainText("")
            .setBackgroundColor(resources.getColor(R.color.color_f5))

        val tvPhone = findViewById<TextView>(R.id.btn_login)
        tvPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The checkbox is looked up on every click, so the check uses its state at that
                // moment.
                val checkBox = findViewById<CheckBox>(R.id.rtv_deal_box)
                if (!checkBox.isChecked) {
                    // Shakes the agreement text and shows a toast, then returns before any SDK
                    // call or loading indicator, so nothing needs cleaning up.
                    shake(findViewById<RadiusTextView>(R.id.rtv_deal), mContext)
                    ToastUtils.show("请先阅读并同意《星辰坊隐私政策协议》")
                    return

                }

                // This is the first of three identical carrier checks (here, in getToken and in
                // loginAuth); it runs before showLoading, so unlike the later two it has no
                // loading indicator to hide.
                val checkVerifyEnable = JVerificationInterface.checkVerifyEnable(this@LoginTypeActivity)
                if (!checkVerifyEnable) {
                    ToastUtils.show("当前网络环境不支持认证,请选择其他登陆方式")
                    PhoneLoginActivity.start(mContext, 1)
                    return
                }
                // Loading is shown once here, and every exit of getToken, loginAuth and the server
                // subscribers calls hideLoading.
                showLoading()
                getToken()
            }

        })

        findViewById<RadiusTextView>(R.id.rtv_deal).setOnClickListener {
            // The popup can't be closed by the back key or by tapping outside, so only the popup's
            // own controls dismiss it.
            XPopup.Builder(mContext).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(PrivateDealTextPop(mContext)).show()

        }

        //微信登录
        findViewById<RadiusLinearLayout>(R.id.rtv_wechat_login).setOnClickListener {

            // Same agreement gate as the one-click button, but without the shake animation.
            val checkBox = findViewById<CheckBox>(R.id.rtv_deal_box)
            if (!checkBox.isChecked) {

                ToastUtils.show("请先阅读并同意《星辰坊隐私政策协议》")
                return@setOnClickListener
            }

            // If judgeThird returns false the click does nothing at all: no loading, no toast.
            val type = LocalShareUtils.judgeThird(mContext, 2)
            if (type) {

                showLoading()

                // 先清除旧的微信授权，再重新获取用户资料；清除失败也继续获取
                mShareAPI.deleteOauth(mContext, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    // All three terminal callbacks call doThreeLogin, so the profile is fetched
                    // whether deletion succeeds, is cancelled or fails; onStart does nothing.
                    override fun onComplete(
                        p0: SHARE_MEDIA?,
                        p1: Int,
                        p2: MutableMap<String, String>?
                    ) {

                        doThreeLogin(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                        doThreeLogin(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                        doThreeLogin(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {

                    }
                })

            }
        }

        // Assigned after the click listeners are registered; that order holds because the
        // listeners read it only when clicked, after initView returns, and reading it earlier
        // would throw UninitializedPropertyAccessException.
        mShareAPI = UMShareAPI.get(mContext)

    }

    /**
     * Starts the profile fetch for the given platform; the result, cancellation or error arrives
     * in doAuthListener, which also hides the loading shown by the WeChat click.
     */
    fun doThreeLogin(type: SHARE_MEDIA) {
        //获取用户在第三方的资料
        mShareAPI.getPlatformInfo(mContext, type, doAuthListener)
    }

    /**
     * Receives the content of a successful getToken call (code 2000) before loginAuth is started.
     */
    private var token: String? = null


    /**
     * Shared callback for getPlatformInfo; onComplete builds the login request, and onError and
     * onCancel only show a toast and hide the loading.
     */
    private val doAuthListener = object :
        UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            LogUtils.e(">>>>doAuthListener onStart$share_media")
        }

        override fun onComplete(
            platform: SHARE_MEDIA,
            i: Int,
            data: Map<String, String>
        ) {

            LogUtils.e(">>>>doAuthListener onComplete$platform")

            //授权完成后，获取授权用户信息
            val uid = data.getValue("uid")
            // Map.getValue throws NoSuchElementException when a key is absent, so if any of these
            // seven keys is missing, the callback throws before any request is sent.
            val name = data.getValue("name")
            val iconurl = data.getValue("iconurl")
            val gender = data.getValue("gender")

            val country = data.getValue("country")
            val province = data.getValue("province")
            val city = data.getValue("city")

            LogUtils.e(">>> onComplete " + data.keys)

            // The platform's "uid" value is sent under the key "unionid"; the other six fields
            // keep their SDK key names.
            val paramsThirds: MutableMap<String, Any> = HashMap()
            paramsThirds["unionid"] = uid
            paramsThirds["name"] = name
            paramsThirds["gender"] = gender
            paramsThirds["iconurl"] = iconurl
            paramsThirds["country"] = country
            paramsThirds["province"] = province
            paramsThirds["city"] = city

            // bindToLifecycle ties the request to this activity's lifecycle, so a reply that
            // arrives after the activity ends is not delivered to these callbacks.
            HttpRequestRepository.getInstance().wechatLogin(paramsThirds)
                .compose(this@LoginTypeActivity.bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity>() {
                    override fun _onNext(entity: LoginInfoEntity) {
                        hideLoading()

                        // An unbound WeChat account goes to phone binding with the token; this
                        // branch saves no session.
                        if (!entity.isbind) {

                            //跳转绑定手机
                            BindPhoneActivity.start(mContext, 1, entity.token)

                        } else {
                            // The !! throws if the reply has no user; an empty or null area opens
                            // the non-dismissable address popup with the reply's area, token and
                            // invite flag.
                            if (TextUtils.isEmpty(entity.user!!.area)) {
                                //先获取地址数据再选择地址
                                XPopup.Builder(mContext).dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(
                                        ConfimAddressPop(
                                            mContext,
                                            entity.area,
                                            entity.token,
                                            entity.invite
                                        )
                                    ).show()

                            } else {
                                // Only this branch saves the token as the session id, and it does
                                // so before opening MainActivity; the invite-code branch passes
                                // the token on without saving it.
                                if (entity.invite) {

                                    ToastUtils.show("登录成功")
                                    SPHelper.getInstence(mContext).putSeesionId(entity.token)
                                    // 有邀请码直接登录
                                    MainActivity.start(mContext)

                                } else {

                                    //去填写邀请码
                                    EditInviteCodeActivity.start(mContext, entity.token)

                                }

                            }
                        }
                    }

                    // Calls the base error handling first, then hides the loading; no fallback
                    // screen is opened on server errors.
                    override fun _onError(e: String) {
                        super._onError(e)
                        hideLoading()
                    }
                })
        }

        override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
            LogUtils.e(">>>>doAuthListener onError" + share_media)
            // The toast includes the SDK error code and the throwable's text.
            ToastUtils.show("登陆失败 Code = $i \n error = $throwable")
            hideLoading()
        }

        override fun onCancel(platform: SHARE_MEDIA, i: Int) {
            LogUtils.e(">>>>doAuthListener onCancel" + platform)
            ToastUtils.show("登陆授权取消")
            hideLoading()
        }
    }


    /**
     * Checks the carrier again and then asks JVerification for a token with a 5000 ms timeout;
     * code 2000 stores the content and continues to loginAuth(false), and any other code falls
     * back to phone login.
     */
    private fun getToken() {
        val checkVerifyEnable = JVerificationInterface.checkVerifyEnable(this)
        if (!checkVerifyEnable) {
            ToastUtils.show("当前网络环境不支持认证,请选择其他登陆方式")
            hideLoading()
            PhoneLoginActivity.start(mContext, 1)
            return
        }
        JVerificationInterface.getToken(this, 5000) { code, content, operator ->
            LogUtils.e(">>> code = $code  \n operator = $operator")
            if (code == 2000) {
                token = content
                loginAuth(false)
            } else {
                ToastUtils.show("验证失败,请选择其他登陆方式")
                hideLoading()
                PhoneLoginActivity.start(mContext, 1)
            }
        }
    }


    //一键登录请求
    private fun loginAuth(isDialogMode: Boolean) {
        // Checked again because loginAuth can be entered without going through the button click.
        val checkVerifyEnable = JVerificationInterface.checkVerifyEnable(this)
        if (!checkVerifyEnable) {
            hideLoading()
            ToastUtils.show("当前网络环境不支持认证,请选择其他登陆方式")
            PhoneLoginActivity.start(mContext, 1)
            return
        }
        // Applies the custom auth-page config before loginAuth opens the page; the only caller
        // shown passes false.
        if (isDialogMode) {
            setUIConfig(true)
        } else {
            setUIConfig(false)
        }
        // The 15 * 1000 timeout works out to 15000 ms, that is 15 s for opening the auth page.
        val settings = LoginSettings()
        settings.isAutoFinish = true //设置登录完成后是否自动关闭授权页
        settings.timeout = 15 * 1000 //设置拉起授权页超时时间，10000代表10s
        // The page-event listener is registered but ignores every event.
        settings.setAuthPageEventListener(object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String) {
            }
        })

        //拉起授权页
        JVerificationInterface.loginAuth(this, settings) { code, content, operator ->

            LogUtils.e(">>> code = $code  \n operator = $operator")
            // Only 6000 counts as success, and its content goes to oneClickLogin; 6001, 6002 and
            // every other code lead to the same toast, hideLoading and phone-login fallback.
            if (code == 6000) {
                // 1、走登录登录注册接口
                HttpRequestRepository.getInstance().oneClickLogin(content)
                    .compose(this@LoginTypeActivity.bindToLifecycle())
                    .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity>() {
                        // Same routing as the bound WeChat case, with no isbind check, since the
                        // carrier route always has a phone number.
                        override fun _onNext(entity: LoginInfoEntity) {
                            hideLoading()
                            if (TextUtils.isEmpty(entity.user!!.area)) {
                                //先获取地址数据再选择地址
                                XPopup.Builder(mContext).dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(
                                        ConfimAddressPop(
                                            mContext,
                                            entity.area,
                                            entity.token,
                                            entity.invite
                                        )
                                    ).show()

                            } else {
                                if (entity.invite) {

                                    ToastUtils.show("登录成功")
                                    SPHelper.getInstence(mContext).putSeesionId(entity.token)
                                    // 有邀请码直接登录
                                    MainActivity.start(mContext)

                                } else {

                                    //去填写邀请码
                                    EditInviteCodeActivity.start(mContext, entity.token)

                                }

                            }

                        }

                        override fun _onError(e: String) {
                            super._onError(e)
                            hideLoading()
                        }
                    })

            } else if (code == 6001) {
                ToastUtils.show("验证失败,请选择其他登陆方式")
                hideLoading()
                PhoneLoginActivity.start(mContext, 1)
            } else if (code == 6002) {
                hideLoading()
                ToastUtils.show("验证失败,请选择其他登陆方式")
                PhoneLoginActivity.start(mContext, 1)
            } else {
                hideLoading()
                ToastUtils.show("验证失败,请选择其他登陆方式")
                PhoneLoginActivity.start(mContext, 1)
            }
        }
    }


    /**
     * Registers both orientations at once, so the SDK can pick one according to the orientation of
     * the auth page.
     */
    private fun setUIConfig(isDialogMode: Boolean) {
        val builderPortrait = getPortraitConfig(isDialogMode)
        val builderLandscape = getLandscapeConfig(isDialogMode)
        JVerificationInterface.setCustomUIWithConfig(builderPortrait, builderLandscape)
    }

    /**
     * Builds the portrait auth page: the logo, number, slogan, login button and privacy offsets
     * are fixed dp values (50, 166, 216, 304, 35), and an extra "other number" text button opens
     * PhoneLoginActivity with 1.
     */
    private fun getPortraitConfig(isDialogMode: Boolean): JVerifyUIConfig {
        val configBuilder = JVerifyUIConfig.Builder()


        //授权页上“使用其他号码登陆”的按钮
        val mBtn = TextView(this)
        mBtn.text = "使用其他号码登陆"
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        mBtn.setTextColor(Color.parseColor("#333333"))


        // The button is 40 dp high and centred horizontally, and the margins below place it 100 dp
        // from the left and 400 dp from the top.
        val mLayoutParams1 = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            dp2Pix(applicationContext, 40f)

        )
        // The -1 equals RelativeLayout.TRUE, which turns the rule on.
        mLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)

        val loadingView = ImageView(getApplicationContext())
        loadingView.setImageResource(R.drawable.umcsdk_load_dot_white)
        val loadingParam = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT)
        loadingView.setLayoutParams(loadingParam)
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.umcsdk_anim_loading)


        mLayoutParams1.setMargins(
            dp2Pix(this, 100f),
            dp2Pix(this, 400f),
            0,
            0
        )


        mBtn.layoutParams = mLayoutParams1


        // Negative colour ints are ARGB in two's complement, e.g. -0xcccccd = 0xFF333333 (opaque
        // dark grey); -0xff7a30 = 0xFF0085D0 is the link colour for the agreement names.
        configBuilder
            .setNavColor(Color.WHITE)
            .setNavText("")
            .setNavTextColor(Color.WHITE)
            .setNavReturnImgPath("login_auth_fanhui")
            .setNavReturnBtnHeight(TitleBarView.dip2px(12f))
            .setNavReturnBtnWidth(TitleBarView.dip2px(6f))
            .setLogoWidth(93)
            .setLogoHeight(93)
            .setLogoHidden(false)
            .setNumberColor(-0xcccccd)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnImgPath("umcsdk_login_btn_bg")
            .setAppPrivacyOne(
                "【星辰坊】隐私协议",
                ConstStaticUtils.KEY_YJH_PRIVATE_DEAL_URL
            )
            .setAppPrivacyTwo(
                "【星辰坊】注册协议",
                ConstStaticUtils.KEY_YJH_REGISTER_DEAL_URL
            )
            .setAppPrivacyColor(
                -0x99999a,
                -0xff7a30
            )
            .setUncheckedImgPath("select_un_sel")
            .setCheckedImgPath("umcsdk_check_image")
            .setSloganTextColor(-0x666667)
            .setLogoImgPath("login_auth_touxiang")
            .setLogoOffsetY(50)
            .setNumFieldOffsetY(166)
            // 声明的位置
            .setSloganOffsetY(216)
            // 一键登录按钮
            .setLogBtnOffsetY(304)
            .setLogBtnHeight(50)
            .setLogBtnTextSize(16)
            .setNumberSize(24)
            .setSloganTextSize(11)
            .setSloganTextColor(-0x666667)
            .setPrivacyState(false)
            .setStatusBarColorWithNav(true)
            .setPrivacyOffsetY(35).addCustomView(
                mBtn, true
            ) { context, view -> PhoneLoginActivity.start(mContext, 1) }
        return configBuilder.build()
    }

    /**
     * Same as the portrait config except for a larger return button (18 by 38 dp before
     * conversion) and custom-button margins of 200 dp left and 100 dp top.
     */
    private fun getLandscapeConfig(isDialogMode: Boolean): JVerifyUIConfig {
        val configBuilder = JVerifyUIConfig.Builder()


        //授权页上“使用其他号码登陆”的按钮
        val mBtn = TextView(this)
        mBtn.text = "使用其他号码登陆"
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        mBtn.setTextColor(Color.parseColor("#333333"))


        val mLayoutParams1 = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            dp2Pix(applicationContext, 40f)

        )
        mLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)


        mLayoutParams1.setMargins(
            dp2Pix(this, 200f),
            dp2Pix(this, 100f),
            0,
            0
        )

        mBtn.layoutParams = mLayoutParams1

        configBuilder
            .setNavColor(Color.WHITE)
            .setNavText("")
            .setNavTextColor(Color.WHITE)
            .setNavReturnImgPath("login_auth_fanhui")
            .setLogoWidth(93)
            .setNavReturnBtnHeight(TitleBarView.dip2px(18f))
            .setNavReturnBtnWidth(TitleBarView.dip2px(38f))
            .setLogoHeight(93)
            .setLogoHidden(false)
            .setNumberColor(-0xcccccd)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnImgPath("umcsdk_login_btn_bg")
            .setAppPrivacyOne(
                "【星辰坊】隐私协议",
                ConstStaticUtils.KEY_YJH_PRIVATE_DEAL_URL
            )
            .setAppPrivacyTwo(
                "【星辰坊】注册协议",
                ConstStaticUtils.KEY_YJH_REGISTER_DEAL_URL
            )
            .setAppPrivacyColor(
                -0x99999a,
                -0xff7a30
            )
            .setUncheckedImgPath("select_un_sel")
            .setCheckedImgPath("umcsdk_check_image")
            .setSloganTextColor(-0x666667)
            .setLogoImgPath("login_auth_touxiang")
            .setLogoOffsetY(50)
            .setNumFieldOffsetY(166)
            // 声明的位置
            .setSloganOffsetY(216)
            // 一键登录按钮
            .setLogBtnOffsetY(304)
            .setLogBtnHeight(50)
            .setLogBtnTextSize(16)
            .setNumberSize(24)
            .setSloganTextSize(11)
            .setSloganTextColor(-0x666667)
            .setPrivacyState(false)
            .setStatusBarColorWithNav(true)
            .setPrivacyOffsetY(35).addCustomView(
                mBtn, true
            ) { context, view -> PhoneLoginActivity.start(mContext, 1) }
        return configBuilder.build()
    }

    /**
     * Converts dp to pixels rounded to the nearest pixel, e.g. density 3.0 and 40 dp gives 120 +
     * 0.5 = 120.5, which becomes 120; if reading the display metrics throws, it returns the dp
     * value truncated.
     */
    private fun dp2Pix(context: Context, dp: Float): Int {
        return try {
            val scale = context.resources.displayMetrics.density;
            return (dp * scale + 0.5f).toInt();
        } catch (e: java.lang.Exception) {
            return dp.toInt()
        }
    }

    /**
     * Required by NewBaseActivity; this screen loads nothing up front, since every request starts
     * from a click.
     */
    override fun loadData() {
    }

    override fun initDatas() {

    }

    private val autoFinish = true


    lateinit var mShareAPI: UMShareAPI


}
