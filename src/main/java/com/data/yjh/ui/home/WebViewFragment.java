/*
 * Shows a web page inside a screen with a JS bridge, a progress bar and link routing. newInstance
 * stores the URL in the arguments. initView configures the WebView, its JS bridge, link routing
 * and progress bar. initData reads the URL and may append the session token, and getData then
 * loads it, so the two must run in that order. The hosting screen calls goback on the back key,
 * and onDestroy tears the WebView down.
 */
package com.data.yjh.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;
import com.data.yjh.js.X5JavaScriptIm;
import com.data.yjh.tools.SPHelper;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseFragment;

/**
 * A server web page shown inside a screen (the group-buy area), with the app's JS bridge "YJH".
 * The page gets the session token as WebViewActivity gives it.
 */
public class WebViewFragment extends BaseFragment<ViewDataBinding> {

    private WebView webView;
    private ProgressBar pbWeb;
    private String url;

    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        webView = view.findViewById(R.id.web_view);
        pbWeb = view.findViewById(R.id.pb_web);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are needed by the page and by the bridge; wide viewport with
        // overview mode fits the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new X5JavaScriptIm(mContext, webView, 0), X5JavaScriptIm.CLASS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String link = request.getUrl().toString();
                // A link stays in the WebView only when it is http or https and matches the start
                // URL's host and scheme. A link on the same host over http, when the page was
                // opened over https, leaves the WebView.
                Uri start = Uri.parse(url == null ? "" : url);
                if ((link.startsWith("http://") || link.startsWith("https://"))
                        && start.getHost() != null
                        && start.getHost().equalsIgnoreCase(request.getUrl().getHost())
                        && String.valueOf(start.getScheme()).equalsIgnoreCase(request.getUrl().getScheme())) {
                    return false;
                }
                // other sites, alipay, weixin and other app links go to the app that handles them, if any
                try {
                    // When no app can open the link, the exception is dropped. The method still
                    // returns true, so the WebView does not load it either.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pbWeb.setProgress(newProgress);
                // The bar hides at 100 and reappears as soon as a new load reports progress.
                pbWeb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // Read here rather than in initView; the link router reads the field at click time, so it
        // compares against this final, token-bearing URL.
        url = getArguments() == null ? "" : getArguments().getString("url", "");
        // A URL containing "sign" anywhere is left unchanged. Otherwise the token is appended with
        // "&" when a query already exists and with "?" when it does not, so "page?id=1" becomes
        // "page?id=1&token=…".
        if (!url.contains("sign")) {
            url = url + (url.contains("?") ? "&token=" : "?token=") + SPHelper.getInstence(mContext).SeesionId();
        }
    }

    @Override
    protected void getData() {
        webView.loadUrl(url);
    }

    /**
     * Back key: steps back inside the page while it can (false: the key is used up), true when
     * the page is at its start and the screen may handle the key.
     */
    public boolean goback() {
        // A false return means the key was used up by stepping back in the page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Child views are removed and the WebView is destroyed before super.onDestroy, so it
            // does not outlive the fragment.
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
