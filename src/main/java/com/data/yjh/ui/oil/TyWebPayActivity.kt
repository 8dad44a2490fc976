package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.oil.web.CustomNavigationJsObject
import com.data.yjh.view.SlowlyProgressBar
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.util.HashMap

class TyWebPayActivity : NewBaseActivity() {
    /**
     * Set in initView and cleared in onDestroy; the !! uses elsewhere depend on running between
     * those two points.
     */
    private var mWebView:WebView? =null
    private var slowlyProgressBar:  SlowlyProgressBar?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_ty_web_pay
    }

    override fun initView() {
        mWebView = findViewById(R.id.x5Webview)
        initWebView(mWebView!!)
        // Wraps the same pb_web bar that onProgressChanged shows and hides below.
        slowlyProgressBar= SlowlyProgressBar(findViewById(R.id.pb_web))
        setWebViewListener()
    }
    private fun setWebViewListener() {
        //增加jsBridge
        val mCustomNavigationJsObject = CustomNavigationJsObject(this)
        // Page scripts reach this object as "czb", and the WebViewClient below reads the same
        // instance's key and value.
        mWebView!!.addJavascriptInterface(mCustomNavigationJsObject, "czb")
        mWebView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView, progress: Int) {
                super.onProgressChanged(webView, progress)
                try {
                    slowlyProgressBar!!.onProgressChange(progress)
                    // Only a value of exactly 100 hides the bar, and any lower value shows it
                    // again, so a new load starting at 10 brings it back.
                    if (progress == 100) findViewById<ProgressBar>(R.id.pb_web).visibility = View.GONE//加载完毕---progressBar消失
                    else findViewById<ProgressBar>(R.id.pb_web).visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            }

            override fun onReceivedTitle(webView: WebView, s: String) {
                super.onReceivedTitle(webView, s)
                // Each received page title replaces the title bar's main text.
                titleBar!!.setTitleMainText(s)
            }

            override fun onGeolocationPermissionsShowPrompt(
                s: String,
                geolocationPermissionsCallback: GeolocationPermissionsCallback
            ) {
                // Grants location to origin s without asking the user, and the second true keeps
                // that grant for later requests from the same origin.
                geolocationPermissionsCallback.invoke(s, true, true)
                super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback)
            }
        }
        mWebView!!.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                webView: WebView,
                s: String
            ): Boolean {
                Log.e("url=", s)
                return if (s.startsWith("weixin://") || isHaveAliPayLink(s)) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(s)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        Toast.makeText(
                            this@TyWebPayActivity,
                            "未安装相应的客户端",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    true
                } else {
                    // When the bridge holds a key, this URL is loaded with that single header and
                    // both fields are then cleared, so the next navigation loads without it.
                    if (mCustomNavigationJsObject != null
                        && mCustomNavigationJsObject.key != null
                    ) {
                        val extraHeaders: MutableMap<String, String> =
                            HashMap()
                        extraHeaders[mCustomNavigationJsObject.key] = mCustomNavigationJsObject.value
                        webView.loadUrl(s, extraHeaders)
                        mCustomNavigationJsObject.key = null
                        mCustomNavigationJsObject.value = null
                        true
                    } else {
                        super.shouldOverrideUrlLoading(webView, s)
                    }
                }
            }
        })
    }

    override fun initDatas() {
        // If the extra is absent, toString() turns null into the text "null".
        url=intent.getStringExtra("url").toString()
    }

    override fun loadData() {
        mWebView!!.loadUrl(url)
    }
    var url=""
    /**
     * 判断是否存在支付宝连接
     * @param checkUrl
     * @return true 存在 false 不存在
     */
    private fun isHaveAliPayLink(checkUrl: String?): Boolean {
        return (!TextUtils.isEmpty(checkUrl) && (checkUrl!!.startsWith("alipays:")
                || checkUrl.startsWith("alipay")))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Always consumes the back key, so this screen closes only through goBack.
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    fun goBack() {
        if (mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // After this, mWebView is null, so later accesses through !! would throw.
        mWebView?.destroy()
        mWebView = null
        super.onDestroy()
    }
    private fun initWebView(webView: WebView) {
        val webSetting = webView.settings
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.allowFileAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true
        webSetting.setSupportMultipleWindows(true)
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        webSetting.setGeolocationEnabled(true)
        // Removes any size limit on the app cache.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE)
        webSetting.pluginState = WebSettings.PluginState.ON_DEMAND
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting.defaultTextEncodingName = "utf-8" //设置编码格式
        // Replaces the whole user agent with this fixed value instead of adding to the default
        // one.
        webSetting.userAgentString = "99998961Android"
        // Passing true also clears disk files, so the cache enabled above starts out empty each
        // time the screen opens.
        webView.clearCache(true)
    }

    companion object{
        @JvmStatic
        fun start(context: Context,url: String){
            context.startActivity(Intent(context,
                TyWebPayActivity::class.java).putExtra("url",url))
        }
    }

}
