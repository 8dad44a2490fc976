package com.data.yjh.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.data.yjh.tools.SPHelper;

import okhttp3.Request;

/**
 * The entertainment (movies, group buying) partner's API. Its address is the system property
 * {@code yjh.yppBaseUrl}, else a placeholder host. Calls carry the partner's access token, once
 * fetched and stored, as {@code Bearer <token>}.
 */
public class YPPRetrofitHelp {

    private static volatile YPPRetrofitHelp ins;

    private final IYPPAppService service =
            RetrofitHelp.retrofit(System.getProperty("yjh.yppBaseUrl", "http://ypp.example/"), chain -> {
                Request request = chain.request();
                String token = SPHelper.getInstence(Utils.getApp()).getYppToken();
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                }
                return chain.proceed(request);
            }).create(IYPPAppService.class);

    public static YPPRetrofitHelp getIns() {
        if (ins == null) {
            synchronized (YPPRetrofitHelp.class) {
                if (ins == null) {
                    ins = new YPPRetrofitHelp();
                }
            }
        }
        return ins;
    }

    public IYPPAppService getService() {
        return service;
    }
}
