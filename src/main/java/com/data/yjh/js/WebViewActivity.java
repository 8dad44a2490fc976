/*
 * Hosts a WebView page chosen by the "type" and "url" extras, and appends the session token to
 * same-site URLs before loading them. An X5JavaScriptIm bridge is registered under the name "YJH"
 * so page script can ask for native screens. The WebViewClient sends certain links to external
 * apps or to an APK download, and closes the screen when the oil payment route starts loading. The
 * WebChromeClient drives the title, the progress bar, geolocation grants and an image picker whose
 * result comes back through onActivityResult. mUrl, the last finished page, tells onBackPressed
 * whether to walk web history or leave.
 */
package com.data.yjh.js;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.R;
import com.data.yjh.databinding.ActivityWebViewBinding;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.tools.ConstStaticUtils;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.view.SlowlyProgressBar;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.util.FileUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * Screen built on BaseActivty around the web_view layout binding, which wires the web clients, the
 * JS bridge and back-key handling together.
 */
public class WebViewActivity extends BaseActivty<ActivityWebViewBinding> {
    /**
     * Wraps pbWeb and is created in initView; onProgressChanged feeds it every progress value.
     */
    private SlowlyProgressBar slowlyProgressBar;
    /**
     * Read from the "type" extra, or -1 when the extra is absent; 10 stops loadData from appending
     * the token, and the value is also handed to the bridge.
     */
    private int type;//页面类型
    private X5JavaScriptIm mJavaScript;
    private String url;
    private String mesaage;
    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until
     * onActivityResult answers request 99.
     */
    private ValueCallback<Uri[]> filePathCallback1;

    /**
     * Only "type" and "url" are put in the intent; the bridge, for example, calls start(activity,
     * 1, url) for JS types 15 and 21.
     */
    public static void start(Context context, int type, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        url = getIntent().getStringExtra("url");
        mesaage = getIntent().getStringExtra("message");
        // The bridge gets the same WebView and page type and is registered below, before any page
        // is loaded.
        mJavaScript = new X5JavaScriptIm(mContext, bindIng.webView, type);
        initSetting();
        bindIng.webView.setWebViewClient(mWebViewClient);
        bindIng.webView.setWebChromeClient(mWebChromeClient);
        // The name matches X5JavaScriptIm.CLASS_NAME, so page script reaches goActivity through
        // the global YJH object.
        bindIng.webView.addJavascriptInterface(mJavaScript, "YJH");
        slowlyProgressBar = new SlowlyProgressBar(bindIng.pbWeb);
        setNeedEdit();
        // The left text runs onBackPressed, which walks web history first, while the extra "关闭"
        // text calls finish and leaves at once.
        titleBar.setLeftRightText("关闭   ")
                .setOnLeftTextClickListener(v -> onBackPressed())
                .setOnLeftRightTextClickListener(v -> finish())
                .setLeftRightTextColor(Color.parseColor("#333333"))
                .setLeftRightTextSize(14);
    }

    @Override
    public void initDatas() {


    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void loadData() {
        LogUtils.e(">>>> url = " + url);
        // A token is added only for pages under URL_BASE when type is not 10 and the URL has no
        // sign marker; a URL containing "sign" already covers the other three checks. For example
        // base+"/a?x=1" becomes base+"/a?x=1&token=<session>", and base+"/a" becomes
        // base+"/a?token=<session>".
        if (type != 10 && url.startsWith(RetrofitHelp.URL_BASE)) {
            if (!url.contains("sign_u") && !url.contains("sign_t") && !url.contains("sign_r") && !url.contains("sign")) {
                if (url.contains("?")) {
                    url = url + "&token=" + SPHelper.getInstence(mContext).SeesionId();
                } else {
                    url = url + "?token=" + SPHelper.getInstence(mContext).SeesionId();
                }

            }
        }
        bindIng.webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy, while the
        // binding is still in use.
        bindIng.webView.removeAllViews();
        bindIng.webView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 初始化Setting
     */
    private void initSetting() {
        WebSettings webSettings = bindIng.webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Remote debugging is turned on only for builds whose ApplicationInfo carries
        // FLAG_DEBUGGABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            //chrome://inspect/#devices 谷歌浏览器启用调试模式
            bindIng.webView.setWebContentsDebuggingEnabled(true);
        }
        //授予混合内容权限。(请求的页面是https模式：访问内容有http)
        if (Build.VERSION.SDK_INT > 21) {
            bindIng.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 允许加载网络图片
        bindIng.webView.getSettings().setBlockNetworkImage(false);


        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //禁止缩放
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不显示缩放工具
        webSettings.setDisplayZoomControls(false);//隐藏缩放工具
        webSettings.setDatabaseEnabled(true);//开启 database storage 相关持久化等操作，具体的相关api 可以参考WebStorage 这个类.
        webSettings.setDomStorageEnabled(true);//开启Dom storage 相关功能，该标志位默认值为false。
        webSettings.setGeolocationEnabled(true);//启用地理定位
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // File access is allowed, but scripts in file: pages may read neither other file URLs nor
        // any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Lets page script open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Kept for onBackPressed; it starts as "" so the contains checks there work before the
            // first page finishes.
            mUrl = url;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                uri = request.getUrl();
            }
            String url = uri.toString();
            LogUtils.e(">>> \n" + url);
            //安装包只经 https 下载
            if (url.startsWith("https://") && url.contains("Android/meituanyouxuan_app")) {
                downloadApk(mContext, url, false);
                return true;
            }
            //支付宝、微信等外部应用的链接交由系统打开
            if (parseScheme(url) || isHaveAliPayLink(url) || url.startsWith("weixin://") || url.startsWith("intent://") || url.startsWith("imeituan://") || url.startsWith("igrocery://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                }
                return true;
            }
            return false;
        }

        // True when the URL carries the platformapi/startApp path, whatever its scheme.
        public boolean parseScheme(String url) {
            if (url.contains("platformapi/startApp")) {
                return true;
            }
            return false;
        }

        private boolean isHaveAliPayLink(String checkUrl) {

            // Null or empty URLs give false; the "alipay" prefix also matches every "alipays:"
            // URL.
            if (!TextUtils.isEmpty(checkUrl) && (checkUrl.startsWith("alipays:") || checkUrl.startsWith("alipay"))) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView mWebView, String url, Bitmap favicon) {
            super.onPageStarted(mWebView, url, favicon);
            LogUtils.e(">>>>>" + url);
            mUrlStart = url;
            // The check runs as the page starts, so the route page is never shown: an event with
            // value 1 tagged "OIL_PAY_SUCCESS" is posted and the screen closes.
            if (url.contains(ConstStaticUtils.KEY_OIL_TO_PAY_ROUTE_URL)) {
                //加油包支付成功
                EventBus.getDefault().post(1, "OIL_PAY_SUCCESS");
                finish();
            }
        }
    };
    private String mUrl = "";
    private String mUrlStart = "";

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title bar follows each page's document title.
            titleBar.setTitleMainText(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Grants geolocation to the requesting origin and asks WebView to remember the grant
            // (retain = true).
            callback.invoke(origin, true, true);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // 从相册选择图片  Intent.ACTION_PICK
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 99);
            filePathCallback1 = valueCallback;
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            try {
                slowlyProgressBar.onProgressChange(i);
                // The bar is hidden at 100 and shown for any other value; a failure in the
                // animated bar is swallowed so the plain setProgress below still runs.
                if (i == 100) {
                    bindIng.pbWeb.setVisibility(View.GONE);
                } else {
                    bindIng.pbWeb.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
            bindIng.pbWeb.setProgress(i);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked image is passed as a one-element array; a cancel or missing data sends an empty
        // array, which ends the WebView's pending choice.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                filePathCallback1.onReceiveValue(new Uri[]{selectedImage});
            } else {
                filePathCallback1.onReceiveValue(new Uri[]{});
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On pages whose last finished URL contains either payment host, back leaves the screen
        // directly instead of stepping through web history.
        if (mUrl.contains("pay-one.example") || mUrl.contains("pay-two.example")) {
            super.onBackPressed();

        } else {
            LogUtils.e(">>>> " + bindIng.webView.getUrl());
            // On the movie pay page, back jumps three history entries at once and returns; the
            // logs show the resulting history position and size.
            if (bindIng.webView.getUrl().contains("pages/pay/moviePay")) {
                bindIng.webView.goBackOrForward(-3);
                LogUtils.e(">>> " + bindIng.webView.copyBackForwardList().getCurrentItem().getUrl());
                LogUtils.e(">>> " + bindIng.webView.copyBackForwardList().getCurrentIndex());
                LogUtils.e(">>> " + bindIng.webView.copyBackForwardList().getSize());
                return;
            }
            // Otherwise back pops one web page, and it leaves the activity only when the history
            // is empty.
            if (bindIng.webView.canGoBack()) {
                bindIng.webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 下载文件，且下载完成后直接安装
     */
    private void downloadApk(Context mContext, String url, boolean cancelable) {
        // A null or empty URL returns before any dialog is shown.
        if (url == null || url.isEmpty()) {
            return;
        }
        // Only URLs starting with "www" get a scheme; the caller in this class always passes https
        // URLs, so it never reaches this branch.
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        final ProgressDialog mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("美团优选下载中(请勿关闭应用)\n若安装失败，请选择到应用商店更新");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The only caller passes false, so neither the back key nor an outside touch dismisses the
        // dialog during the download.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.show();
        try {
            // The file is written to the cache directory under a fixed name, and the callbacks
            // below update or close the same dialog.
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(FileUtils.createCacheDir(mContext), "meituanyouxuan.apk") {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // Progress arrives as a fraction from 0 to 1 and is scaled to the
                            // dialog's 0–100 range, so 0.375 shows as 37.
                            mProgressDialog.setProgress((int) (100 * progress));
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("onError-----------------" + e.getMessage());
                            ToastUtils.show("下载失败，请稍后再试");
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // The finished file is handed to the installer by its absolute path,
                            // then the dialog closes.
                            FileUtils.installApk(mContext, response.getAbsolutePath());
                            mProgressDialog.dismiss();
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("异常信息-----------------" + e.toString());
            ToastUtils.show("下载失败，请稍后再试");
            mProgressDialog.dismiss();
        }
    }
}
