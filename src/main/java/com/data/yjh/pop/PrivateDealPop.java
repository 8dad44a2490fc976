/*
 * Shows an agreement page in a WebView inside a centred dialog and records the user's answer.
 * Confirming stores the read flag as true and dismisses; cancelling stores false and exits the app
 * through AppManager. initPopupContent finds the WebView, applies the settings, attaches both
 * clients and then loads a bundled asset page. The Chrome client updates both the
 * SlowlyProgressBar wrapper and the raw progress bar as loading advances.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.view.SlowlyProgressBar;
import com.zaltatia.libs.R;
import com.zaltatia.libs.baselib.framework.tools.AppManager;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 描述：用户协议
 */
public class PrivateDealPop extends CenterPopupView {
    Context mContext;
    WebView web_view;
    /**
     * Read only by the WebViewClient, which loads it in place of navigations on versions below O.
     */
    String url = "http://small.example/link/treaty/ANZHUOHIDE/";
    private SlowlyProgressBar slowlyProgressBar;

    public PrivateDealPop(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        web_view = findViewById(com.data.yjh.R.id.web_view);
        // Settings are applied before loadUrl so that JavaScript and DOM storage are in effect for
        // the first page.
        initSetting();
        web_view.setWebViewClient(mWebViewClient);
        web_view.setWebChromeClient(mWebChromeClient);
        //进度条
        slowlyProgressBar = new SlowlyProgressBar((ProgressBar) findViewById(com.data.yjh.R.id.pb_progress));
        //写死的数据
        web_view.loadUrl("file:///android_asset/real_name_deal.html");


        ((TextView)findViewById(R.id.tv_title)).setText("自由职业者服务合作协议");
        findViewById(com.data.yjh.R.id.llayout_btn).setVisibility(GONE);
        findViewById(com.data.yjh.R.id.tv_cancel).setOnClickListener(view -> {
            SPHelper.getInstence(mContext).setIsReadPriateDeal(false);
            AppManager.getInstance().AppExit(mContext);
        });

        findViewById(com.data.yjh.R.id.tv_confirm).setOnClickListener(view -> {
            SPHelper.getInstence(mContext).setIsReadPriateDeal(true);
            dismiss();
        });
    }

    private void initSetting() {
        //获取WebView设置
        WebSettings webSettings = web_view.getSettings();

        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        //开发调试工具
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //设置WebView的一些属性
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        // This overload is only called from API 24. Below O, that is on API 24 and 25, each
        // navigation is replaced by loading url and reported as handled. On O and later it returns
        // false, so the WebView loads the requested page itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }
    };


    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any exception from the progress bar updates is swallowed, so the direct setProgress
            // below still runs.
            try {
                slowlyProgressBar.onProgressChange(newProgress);
                // The bar is hidden once loading reaches 100 and shown again for any lower value.
                if (newProgress == 100){
                    findViewById(com.data.yjh.R.id.pb_progress).setVisibility(GONE);
                }else{
                    findViewById(com.data.yjh.R.id.pb_progress).setVisibility(VISIBLE);
                }
            }catch (Exception ex){

            }

            // The raw ProgressBar is also set directly on every callback, in addition to the
            // SlowlyProgressBar update.
            ProgressBar progressBar = findViewById(com.data.yjh.R.id.pb_progress);
            progressBar.setProgress(newProgress);
        }
    };

    private String mUrl = "";
    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_private_deal;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }

    @Override
    protected int getMaxHeight() {
        // The height is capped at 70% of the screen height, and the width at 80%, so long
        // agreement text stays inside the dialog.
        return (int) (ScreenUtils.getScreenHeight() * 0.7);
    }
}
