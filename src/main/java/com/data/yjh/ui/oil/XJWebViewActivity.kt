/*
 * Shows a web page in a WebView with script, DOM storage, geolocation and wide viewports enabled,
 * the page title in the title bar, and a progress bar while loading. initDatas builds the URL from
 * the intent, appending the session token unless the type is 10, and loadData loads it. initView
 * must run before loadData, since mWebView is lateinit. Links with the http and https schemes stay
 * in the WebView, and any other scheme goes to the system as an ACTION_VIEW intent. Back steps
 * through page history before leaving, and the WebView is destroyed with the activity.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.SPHelper
import com.data.yjh.view.SlowlyProgressBar
import com.zaltatia.libs.baselib.util.ToastUtils

/**
 * The partner's ("星途") station page: prices, pay and navigation run inside it. Links the page
 * hands to other apps (WeChat/Alipay pay, map apps) open through the system.
 */
class XJWebViewActivity : NewBaseActivity() {

    companion object {
        /**
         * Type 10 is a page whose URL is complete as given (the server signs it); other types get
         * the session token appended, as in the app's own web pages.
         */
        @JvmStatic
        fun start(context: Context, type: Int, url: String) {
            val starter = Intent(context, XJWebViewActivity::class.java)
                .putExtra("type", type)
                .putExtra("url", url)
            context.startActivity(starter)
        }
    }

    /**
     * Defaults to 10, so a missing extra means the URL is used as given.
     */
    var type = 10
    var url = ""
    /**
     * Set in initView. loadData, onKeyDown and onDestroy would throw if they ran before it.
     */
    private lateinit var mWebView: WebView
    private lateinit var slowlyProgressBar: SlowlyProgressBar

    override fun getLayoutId(): Int = R.layout.activity_xj_web_view

    override fun initView() {
        mWebView = findViewById(R.id.web_view)
        val progressBar = findViewById<ProgressBar>(R.id.pb_web)
        slowlyProgressBar = SlowlyProgressBar(progressBar)
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.setGeolocationEnabled(true)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.defaultTextEncodingName = "utf-8"
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, link: String): Boolean {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    // Returning false lets the WebView load web links itself.
                    return false
                }
                // weixin://, alipays://, map apps and other schemes belong to other apps
                try {
                    // When no app handles the scheme, startActivity throws and the catch shows a
                    // toast instead. Either way the method returns true, so the WebView never
                    // tries to load such a link.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: Exception) {
                    ToastUtils.show("未安装相应的客户端")
                }
                return true
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                slowlyProgressBar.onProgressChange(newProgress)
                // Hidden at 100 and shown again on any lower value, such as when the next page
                // starts loading.
                progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // A null or empty title keeps the current one.
                if (!title.isNullOrEmpty()) titleBar?.setTitleMainText(title)
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // Allows location for any origin, and the third argument retains the choice so the
                // page is not asked again.
                callback.invoke(origin, true, true)
            }
        }
    }

    override fun initDatas() {
        type = intent.getIntExtra("type", 10)
        // A missing URL becomes an empty string.
        url = intent.getStringExtra("url") ?: ""
        if (type != 10) {
            // For example, type 3 with page?a=1 becomes page?a=1&token=<session id>, while a URL
            // without ? gets ?token=<session id>.
            url += (if (url.contains("?")) "&" else "?") + "token=" + SPHelper.getInstence(mContext).SeesionId()
        }
    }

    override fun loadData() {
        mWebView.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes to the previous page while there is history; otherwise the default handling
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy, while the activity still exists.
        mWebView.destroy()
        super.onDestroy()
    }
}
