/*
 * Shows the app settings screen and wires each row to an action: clearing the cache, opening
 * sub-screens, logging out and checking for updates. Logout runs a chain of callbacks: the UMShare
 * WEIXIN authorization is revoked first, then the Alibc session if one is active, and most
 * branches end in logout(), which clears the stored session id and closes this screen and
 * MainActivity. The update check asks the server for a newer APK and chooses whether to offer the
 * app market from the device ROM and the platform label in the reply. showUpdatePop then leads to
 * downloadApk, which saves the file to the cache directory and hands it to the installer.
 */
package com.data.yjh.ui.mine

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.widget.Checkable

import cn.jpush.android.api.JPushInterface

import com.allen.library.SuperTextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.entity.UpdateApkEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.UpdateApkPop
import com.data.yjh.tools.ConstStaticUtils
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.lastClickTime
import com.data.yjh.ui.login.LoginTypeActivity
import com.data.yjh.ui.mine.activity.AboutUsActivity
import com.data.yjh.ui.mine.activity.AccountSafeActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.DataCleanManager
import com.zaltatia.libs.baselib.util.FileUtils
import com.zaltatia.libs.baselib.util.LocalShareUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.Call

import java.io.File

/**
 * desc   : 应用设置
 */
class AppSettingActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are put on the Intent, so the screen builds all its state in initDatas.
            val starter = Intent(context, AppSettingActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_app_setting

    override fun initView() {}

    /**
     * Assigned in initDatas before the logout listener is attached; reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mShareAPI: UMShareAPI

    override fun initDatas() {
        // The cache size is read here for the row label and read again inside the dialog text, so
        // the prompt shows the size at the moment of the click.
        findViewById<SuperTextView>(R.id.stv_clear_cache).setRightString(DataCleanManager.getTotalCacheSize(mContext))//清除缓存
        findViewById<SuperTextView>(R.id.stv_clear_cache).setOnClickListener {
            AlertUtil.show(
                mContext,
                SpanUtils().append("确定清理所有缓存?").setForegroundColor(ColorUtils.getColor(R.color.color_333))
                    .append("\n(${DataCleanManager.getTotalCacheSize(mContext)})")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_ccc)).create(), "否", "是"
            ) { _, which ->
                run {
                    // Only the positive button clears the cache; the size is then read again so
                    // the label shows what remains after clearing.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        DataCleanManager.clearAllCache(mContext)
                        findViewById<SuperTextView>(R.id.stv_clear_cache).setRightString(DataCleanManager.getTotalCacheSize(mContext))
                    }
                }
            }.setNeutralButtonTextColor(mContext.resources.getColor(R.color.color_ccc))
                .setNegativeButtonTextColor(mContext.resources.getColor(R.color.color_ccc))
                .setPositiveButtonTextColor(mContext.resources.getColor(R.color.color_333))
        }

        mShareAPI = UMShareAPI.get(mContext)
        findViewById<SuperTextView>(R.id.stv_pay_pwd).setOnClickListener { SetPayPwdActivity.start(mContext) }//支付密码设置
        findViewById<SuperTextView>(R.id.stv_about_us).setOnClickListener { AboutUsActivity.start(mContext) }//关于我们
        findViewById<SuperTextView>(R.id.stv_more_about).setOnClickListener {
            WebViewActivity.start(mContext, 1, ConstStaticUtils.KEY_MORE_STATEMWNT_URL)
        }//更多关于
        val accountSafe = findViewById<SuperTextView>(R.id.stv_account_safe)
        accountSafe.setOnClickListener {
            // ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // Passes when more than 1000 ms have passed since the stored stamp, or when the view
            // implements Checkable. For example, after a click at 4500 ms, a click at 5000 is
            // dropped and one at 5600 goes through. The stamp is updated only on a click that
            // passes.
            if (currentTimeMillis - accountSafe.lastClickTime > 1000L || accountSafe is Checkable) {
                accountSafe.lastClickTime = currentTimeMillis
                AccountSafeActivity.start(mContext)
            }
        }//账户安全
        findViewById<RadiusTextView>(R.id.rtv_log_out).setOnClickListener {
            AlertUtil.show(mContext, "是否退出登录？", "取消", "确认") { _, i ->
                run {
                    // -1 is DialogInterface.BUTTON_POSITIVE. The showLoading call here is paired
                    // with the hideLoading call inside logout().
                    if (i == -1) {
                        showLoading()
                        // onCancel and onError forward to onComplete with a null map, so the Alibc
                        // step runs whatever the outcome of the WEIXIN revocation.
                        mShareAPI.deleteOauth(mContext, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                            override fun onStart(p0: SHARE_MEDIA?) {}
                            override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?) {
                                val alibcLogin = AlibcLogin.getInstance()
                                // With no Alibc session, logout() runs at once; otherwise it waits
                                // for the Alibc logout callback.
                                if (alibcLogin.isLogin) {
                                    alibcLogin.logout(object : AlibcLoginCallback {
                                        override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
                                            LogUtils.e(">>> $loginResult")
                                            // Only a result code of 3 proceeds to logout(); any
                                            // other success code leaves the loading indicator up
                                            // and this screen open.
                                            if (loginResult == 3) logout()
                                        }

                                        override fun onFailure(code: Int, msg: String) {
                                            LogUtils.e(">>> code = $code\nmsg = $msg")
                                            // A failed Alibc logout still ends the local session.
                                            logout()
                                        }
                                    })
                                } else logout()
                            }

                            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                                onComplete(p0, p1, null)
                            }
                            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                                onComplete(p0, p1, null)
                            }
                        })
                    }
                }
            }
        }//退出登录

        findViewById<SuperTextView>(R.id.stv_update_app).setOnClickListener {
            // The version sent is the literal given here, not read from the installed package.
            // Work runs on the io scheduler and results arrive on the main thread.
            RetrofitHelp.getIns().service.checkNewApkUpdate("2.4.0", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<BaseEntity<UpdateApkEntity>>() {
                    override fun _onNext(entity: BaseEntity<UpdateApkEntity>) {
                        // An update is offered only when data is present and updateStatus is
                        // non-zero; null data or status 0 shows the up-to-date toast.
                        if (entity.data != null && entity.data?.updateStatus != 0) {
                            when {
                                // An empty platform matches no branch, so nothing at all is shown.
                                // On a recognised ROM, the popup with a market button appears only
                                // if platform contains that vendor's label; otherwise the user is
                                // told the app is current. On any other ROM, the popup appears
                                // without the market button.
                                !TextUtils.isEmpty(entity.data?.platform) -> when {
                                    RomUtils.isXiaomi() -> when {
                                        entity.data!!.platform.contains("小米") -> {//小米
                                            showUpdatePop(entity, true)
                                        }
                                        else -> ToastUtils.show("当前已是最新版本")
                                    }
                                    RomUtils.isHuawei() -> when {
                                        entity.data!!.platform.contains("华为") -> {//华为
                                            showUpdatePop(entity, true)
                                        }
                                        else -> ToastUtils.show("当前已是最新版本")
                                    }
                                    RomUtils.isVivo() -> when {
                                        entity.data!!.platform.contains("VIVO") -> {//VIVO
                                            showUpdatePop(entity, true)
                                        }
                                        else -> ToastUtils.show("当前已是最新版本")
                                    }
                                    // Two ROM checks share one platform label in this branch.
                                    RomUtils.isOppo() || RomUtils.isOneplus() -> when {
                                        entity.data!!.platform.contains("OPPO") -> {//OPPO
                                            showUpdatePop(entity, true)
                                        }
                                        else -> ToastUtils.show("当前已是最新版本")
                                    }
                                    RomUtils.isSamsung() -> when {
                                        entity.data!!.platform.contains("三星") -> {//三星
                                            showUpdatePop(entity, true)
                                        }
                                        else -> ToastUtils.show("当前已是最新版本")
                                    }
                                    else -> showUpdatePop(entity, false)
                                }
                            }
                        } else ToastUtils.show("当前已是最新版本")
                    }

                    // Network and parse failures are reported to the user as if no update exists.
                    override fun _onError(e: String) {
                        ToastUtils.show("当前已是最新版本")
                    }
                })
        }
    }

    /**
     * Calling this with null data would throw at the first !!, which is why _onNext checks data
     * before branching here.
     */
    private fun showUpdatePop(entity: BaseEntity<UpdateApkEntity>, showMarket: Boolean) {
        val updateApkPop = UpdateApkPop(
            mContext,
            entity.data!!.versionNumber,
            entity.data!!.downloadAddress,
            entity.data!!.updateContent,
            entity.data!!.updateStatus,
            showMarket,
            object : UpdateApkPop.AlertOnClick {
                // The download is cancelable only when updateStatus is 2, the same condition that
                // lets the back key close the popup below.
                override fun onClickConfim(url: String) {
                    downloadApk(
                        url,
                        entity.data!!.updateStatus == 2
                    )
                }

                override fun onClickMarket() {
                    LocalShareUtils.openApplicationMarket(mContext, "com.data.yjh")//跳转应用市场
                }
            })
        // Touching outside never closes the popup; the back key closes it only when updateStatus
        // is 2.
        XPopup.Builder(mContext)
            .dismissOnBackPressed(entity.data!!.updateStatus == 2)
            .dismissOnTouchOutside(false)
            .asCustom(updateApkPop)
            .show()
    }

    //退出登录
    private fun logout() {
        // Storing an empty string clears the session id. LoginTypeActivity is started before this
        // screen and MainActivity are finished, so the task is not left without an activity.
        SPHelper.getInstence(mContext).putSeesionId("")
        LoginTypeActivity.start(mContext)
        // The second argument is the JPush request sequence number, which JPush returns in its
        // alias callback.
        JPushInterface.deleteAlias(mContext, 1)
        hideLoading()
        AppManager.getInstance().killActivity(MainActivity::class.java)
        finish()
    }

    override fun loadData() {}

    //app更新
    private fun downloadApk(urlStr: String?, cancelable: Boolean) {
        // A null or empty URL returns before any dialog is created.
        if (urlStr.isNullOrEmpty()) return
        var url = urlStr
        // A URL starting with "www" gets an http scheme in front, because OkHttp cannot build a
        // request without a scheme; any other value is used as given.
        if (url.startsWith("www")) url = "http://$url"
        val mProgressDialog = ProgressDialog(mContext)
        mProgressDialog.setMessage("新版本下载中(请勿关闭应用)")
        mProgressDialog.isIndeterminate = false
        // The bar runs from 0 to 100 while inProgress reports a fraction from 0 to 1, so 0.42 sets
        // the progress to 42.
        mProgressDialog.max = 100
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // When not cancelable, neither the back key nor an outside touch can close the dialog
        // during the download.
        mProgressDialog.setCancelable(cancelable)
        mProgressDialog.setCanceledOnTouchOutside(cancelable)
        mProgressDialog.show()
        try {
            // The file is saved as Yjh.apk in the cache directory. A request that cannot be built,
            // such as a malformed URL, is caught below, while network failures arrive in onError.
            OkHttpUtils.get().url(url).build().execute(object : FileCallBack(
                FileUtils.createCacheDir(mContext),
                "Yjh.apk"
            ) {
                override fun inProgress(progress: Float, total: Long, id: Int) {
                    super.inProgress(progress, total, id)
                    // (100 * progress) is truncated, so 0.999 shows 99 until the final callback.
                    mProgressDialog.progress = (100 * progress).toInt()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    LogUtils.e("onError-----------------" + e.message)
                    ToastUtils.show("下载失败，请稍后再试")
                    // On failure the dialog is always dismissed, whether or not it was cancelable.
                    mProgressDialog.dismiss()
                }

                override fun onResponse(response: File, id: Int) {
                    FileUtils.installApk(mContext, response.absolutePath)
                    // When the download was not cancelable, the dialog stays open after the
                    // installer is launched.
                    if (cancelable) mProgressDialog.dismiss()
                }
            })
        } catch (e: Exception) {
            // Same outcome as onError: the error is logged, the user sees the failure toast, and
            // the dialog is closed.
            e.printStackTrace()
            LogUtils.e("异常信息-----------------$e")
            ToastUtils.show("下载失败，请稍后再试")
            mProgressDialog.dismiss()
        }
    }
}
