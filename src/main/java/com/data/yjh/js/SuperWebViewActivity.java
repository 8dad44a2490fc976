/*
 * Hosts one web page whose type and address arrive as intent extras from start. initView reads
 * those extras and wires the web view; loadData then may append the session token and loads the
 * page. The "YJH" bridge gets the same type, so page calls can act on it. The chrome client keeps
 * the title bar and the progress bar in step with the page.
 */
package com.data.yjh.js;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.data.yjh.R;
import com.data.yjh.databinding.ActivitySuperWebViewBinding;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.view.SlowlyProgressBar;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

/**
 * A second web page screen, opened on top of a WebViewActivity (bridge type 32) or from the number
 * mall's entries: the page gets the same "YJH" bridge, the session token (only on the app's own
 * server, and not for type 10, whose links are complete), the page title in the title bar, and back
 * walks the page history first.
 */
public class SuperWebViewActivity extends BaseActivty<ActivitySuperWebViewBinding> {
    private SlowlyProgressBar slowlyProgressBar;
    private int type;
    private String url;

    /**
     * A missing type reads back as -1, which loadData treats like any type other than 10.
     */
    public static void start(Context context, int type, String url) {
        Intent starter = new Intent(context, SuperWebViewActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_super_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        url = getIntent().getStringExtra("url");
        WebSettings webSettings = bindIng.webView.getSettings();
        // The bridge and the pages need JavaScript; compatibility mode lets an https page load
        // some http content.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The bridge is added here, before loadData loads a page, so it is in place from the first
        // page.
        bindIng.webView.addJavascriptInterface(new X5JavaScriptIm(mContext, bindIng.webView, type), X5JavaScriptIm.CLASS_NAME);
        bindIng.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps http and https links in this web view. Any other scheme
                // goes to the system; if no app takes it, the exception is logged, and true still
                // keeps the page where it is.
                String link = request.getUrl().toString();
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                // weixin://, alipays:// and the like belong to other apps
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        bindIng.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitleMainText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                slowlyProgressBar.onProgressChange(newProgress);
                // Progress 100 hides the bar; any lower value, e.g. 80 when the next page starts,
                // shows it again.
                bindIng.pbWeb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        slowlyProgressBar = new SlowlyProgressBar(bindIng.pbWeb);
        // The title bar's left text goes through onBackPressed, so it also steps back through page
        // history.
        titleBar.setOnLeftTextClickListener(v -> onBackPressed());
    }

    /**
     * Left empty because the title comes from the page through onReceivedTitle.
     */
    @Override
    protected void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void loadData() {
        // For example, URL_BASE + "a?b=1" becomes URL_BASE + "a?b=1&token=" plus the session id,
        // and URL_BASE + "a" gets "?token=" instead; a link that already has "token=" is left as
        // it is.
        if (type != 10 && url != null && url.startsWith(RetrofitHelp.URL_BASE) && !url.contains("token=")) {
            url = url + (url.contains("?") ? "&" : "?") + "token=" + SPHelper.getInstence(mContext).SeesionId();
        }
        bindIng.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (bindIng.webView.canGoBack()) {
            bindIng.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        bindIng.webView.destroy();
        super.onDestroy();
    }
}
