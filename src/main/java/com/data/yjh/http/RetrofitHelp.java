package com.data.yjh.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.data.yjh.BuildConfig;
import com.data.yjh.tools.SPHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's own server. Its address is the system property {@code yjh.baseUrl}, else
 * {@link BuildConfig#BASE_URL}. Every request that carries no Authorization header of its own gets
 * the stored session as {@code Bearer <session id>}.
 */
public class RetrofitHelp {

    public static final String URL_BASE = System.getProperty("yjh.baseUrl", BuildConfig.BASE_URL);

    private static volatile RetrofitHelp ins;

    private final IAppService service;

    private RetrofitHelp() {
        service = retrofit(URL_BASE, chain -> {
            Request request = chain.request();
            String session = SPHelper.getInstence(Utils.getApp()).SeesionId();
            if (request.header("Authorization") == null && !TextUtils.isEmpty(session)) {
                request = request.newBuilder().header("Authorization", "Bearer " + session).build();
            }
            return chain.proceed(request);
        }).create(IAppService.class);
    }

    public static RetrofitHelp getIns() {
        if (ins == null) {
            synchronized (RetrofitHelp.class) {
                if (ins == null) {
                    ins = new RetrofitHelp();
                }
            }
        }
        return ins;
    }

    public IAppService getService() {
        return service;
    }

    /** A Retrofit for one host: Gson bodies, RxJava 2 calls, the given interceptor (may be null). */
    static Retrofit retrofit(String baseUrl, Interceptor interceptor) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
