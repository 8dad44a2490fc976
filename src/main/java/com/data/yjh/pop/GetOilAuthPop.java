/*
 * Shows a centered dialog that, when confirmed, builds a signed verification URL and opens it in
 * WebViewActivity. The URL is built from a merchant id, the phone number, a timestamp and a nonce.
 * initPopupContent wires two views: the title closes the dialog, and the get button calls
 * getOilAuth and then dismisses. getOilAuth first builds a pipe-separated string and signs it with
 * HmacSha1Sign. It then puts the same timestamp, nonce and resulting signature into the query
 * string, so the server can rebuild and check the signed string.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.js.WebViewActivity;
import com.data.yjh.tools.ConstStaticUtils;
import com.data.yjh.tools.HmacSha1Sign;
import com.zaltatia.libs.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * describe：　获取加油券授权
 */
public class GetOilAuthPop extends CenterPopupView {

    String phone;
    Context mContext;

    /**
     * Keeps the context for launching the web page later and the phone number for both the signed
     * string and the query.
     */
    public GetOilAuthPop(@NonNull Context context, String phone) {
        super(context);
        this.mContext = context;
        this.phone = phone;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_title).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(com.data.yjh.R.id.rtv_get).setOnClickListener(v -> {
            // The web page is started before dismiss runs, so closing the dialog does not affect
            // the launched activity.
            getOilAuth("YOUR_MERCHANT_ID",phone,"YOUR_OIL_AUTH_KEY");
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_get_oil_auth_pop;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }

    private void getOilAuth(String merchant_id, String phone, String key) {
        // Seconds rather than milliseconds; computed once so the signed string and the URL carry
        // the same value.
        long X_T = System.currentTimeMillis() / 1000;
        // Nonce made from a fixed prefix plus the current millis, e.g. random123456; it also goes
        // into both the signed string and the URL.
        String X_R = "random" + System.currentTimeMillis();
        String route = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL;

        //3.拼装待签名字符串 "GET|path|sign_u(商户id)|sign_t(时间戳)|sign_r(随机数)|{参数}"
        String data = "GET|" +
                "/merchant/verify" +
                "|" + merchant_id +
                "|" + X_T +
                "|" + X_R +
                "|" + "{mobile=" + phone + "&" +
                "route=" + route + "&" +
                "sign_r=" + X_R + "&" +
                "sign_t=" + X_T + "&" +
                "sign_u=" + merchant_id + "}";
        // If signing throws, the exception is only printed, X_S stays empty, and the URL is still
        // built and opened.
        String X_S = "";
        try {
            //4.根据上面得到的字符串拼装成秘钥A值，再装请求URL那
            X_S = HmacSha1Sign.getSignature(data, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //5.拼装URL
        String signUrl =
                        //请先替换 用户手机号
                        "https://leaf.petroun.com/merchant/verify?mobile=" + phone +
                        //请替换 合作方商户Id
                        "&sign_u=" + merchant_id +
                        "&sign_t=" + X_T +
                        "&sign_r=" + X_R +
                        "&sign=" + X_S +
                        //路由地址 已编码
                        "&route=" + Uri.encode(route);

        // The route is signed in raw form but sent URL-encoded in the query, so the server must
        // decode it before checking the signature.
        WebViewActivity.start(mContext, 1, signUrl);

    }
}
