/*
 * Scans QR codes with the zbar view and acts on the decoded text according to a mode read from the
 * launching intent. In mode 0 it reads superiorId from the query string, sends it with the passed
 * token, and on success saves the token and restarts MainActivity. In any other mode a
 * lotteryNumbers parameter opens an in-app game page. Failing that, a URL on the same scheme, host
 * and port as RetrofitHelp.URL_BASE opens in WebViewActivity, another URL opens in an external
 * app, and other text resumes scanning. The camera follows the activity lifecycle: started in
 * onStart, stopped in onStop, freed in onDestroy.
 */
package com.data.yjh.ui.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.SPHelper
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.ToastUtils
import kotlinx.android.synthetic.main.activity_scan_qrcode.*

class ScanActivity : NewBaseActivity(), QRCodeView.Delegate {

    override fun getLayoutId(): Int = R.layout.activity_scan_qrcode

    override fun initView() {
        // Registers this activity so decode results and brightness changes arrive through the
        // Delegate callbacks.
        zbarview.setDelegate(this)
    }

    override fun initDatas() {
        // Defaults to 0, the bind mode, when the launcher supplied no type, as start(context,
        // token) does.
        type = intent.getIntExtra("type", 0)
        token = intent.getStringExtra("token").toString()
    }

    override fun loadData() {

    }

    override fun onStart() {
        super.onStart()
        // The camera must be running before spotting starts; stopping it in onStop releases it
        // whenever the screen is hidden.
        zbarview.startCamera()
        zbarview.startSpotAndShowRect()
    }

    override fun onStop() {
        zbarview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        zbarview.onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        LogUtils.e(">>> $result")
        if (result == null || result.isEmpty()) {
            ToastUtils.show("解析二维码失败，请更换二维码或重新扫描")
            return
        } else {
            // Both modes read from the same parsed query map.
            val tempMap = getUrlParams(result)

            if(type==0){//绑定邀请码
                if (!tempMap.containsKey("superiorId")) {
                    ToastUtils.show("无法识别")
                    // Stopping and then starting spotting resumes detection, so the user can scan
                    // another code without leaving the screen.
                    zbarview.stopSpot()
                    zbarview.startSpot()
                    return
                }
                val superiorId = tempMap["superiorId"]
                HttpRequestRepository.getInstance().bindSuperId(superiorId.toString(), "Bearer  $token")
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity>() {
                        override fun _onNext(entity: LoginInfoEntity) {
                            // The token is stored as the session only after the bind call
                            // succeeds.
                            SPHelper.getInstence(mContext).putSeesionId(token)
                            ToastUtils.show("绑定成功")
                            // Any running MainActivity is closed first, so the newly started one
                            // replaces it.
                            AppManager.getInstance().killActivity(MainActivity::class.java)
                            MainActivity.start(mContext)
                        }
                    })
            }else {
                val lotteryNumbers = tempMap["lotteryNumbers"]
                // isEmpty is also true for null, so a code without lotteryNumbers falls through to
                // the URL checks.
                if (!TextUtils.isEmpty(lotteryNumbers)) {
                    WebViewActivity.start(
                        mContext, 1,
                        RetrofitHelp.URL_BASE + "link/game/?lotteryNumbers=" + lotteryNumbers
                    )
                    finish()
                    return
                }
                if (RegexUtils.isURL(result)) {
                    if (isAppUrl(result)) {
                        WebViewActivity.start(mContext, 1, result)
                    } else {
                        openInBrowser(result)
                    }
                    finish()
                } else {
                    zbarview.stopSpot()
                    zbarview.startSpot()
                }
            }

        }
    }

    private fun isAppUrl(url: String): Boolean {
        val target = Uri.parse(url)
        val base = Uri.parse(RetrofitHelp.URL_BASE)
        return target.scheme != null && target.scheme.equals(base.scheme, true) &&
                target.host != null && target.host.equals(base.host, true) &&
                target.port == base.port
    }

    private fun openInBrowser(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // Shown when no installed app can handle the VIEW intent.
            ToastUtils.show("无法识别")
        }
    }

    private fun getUrlParams(url: String): HashMap<String, String> {
        // With "a?x=1&y", argStr is "x=1&y" and the map becomes {x="1", y=""}; without '?',
        // indexOf gives -1, so the whole string is parsed.
        val argStr = url.substring(url.indexOf("?") + 1)
        val argAry = argStr.split("&")
        val map = hashMapOf<String, String>()
        for (arg in argAry) {
            val argAryT = arg.split("=")
            if (argAryT.size == 1) {
                map[argAryT[0]] = ""
            } else {
                // A repeated key keeps the value from its last occurrence.
                map[argAryT[0]] = argAryT[1]
            }
        }
        return map
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        var tipText = zbarview.scanBoxView.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            // The check stops the tip from being appended again on each dark callback.
            if (!tipText.contains(ambientBrightnessTip)) {
                zbarview.scanBoxView.tipText = tipText + ambientBrightnessTip
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Everything from the tip onward is cut, restoring the text as it was before the
                // tip was added.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                zbarview.scanBoxView.tipText = tipText
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {

    }

    companion object {
        @JvmStatic
        fun start(context: Context, token: String) {
            val starter = Intent(context, ScanActivity::class.java).putExtra("token", token)
            context.startActivity(starter)
        }

        @JvmStatic
        fun start(context: Context, type: Int) {
            val starter = Intent(context, ScanActivity::class.java).putExtra("type", type)
            context.startActivity(starter)
        }
    }

    // Set once in initDatas from the launching intent and read when a code is decoded.
    var type = 0
    var token = ""
}
