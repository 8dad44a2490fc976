package com.data.yjh.http;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.ui.login.LoginTypeActivity;
import com.google.gson.JsonParseException;
import com.zaltatia.libs.baselib.framework.tools.AppManager;
import com.zaltatia.libs.baselib.util.ToastUtils;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * The observer the screens hand to {@code safeSubscribe}: the result goes to {@link #_onNext}, any
 * failure to {@link #_onError} as a message to show (the server's own message where it sent one).
 * An expired login also clears the stored session and opens the login screen.
 */
public abstract class DefaultSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        int code = e instanceof BaseRepository.ApiException ? ((BaseRepository.ApiException) e).code
                : e instanceof HttpException ? ((HttpException) e).code() : 0;
        if (code == BaseRepository.CODE_LOGIN_EXPIRED) {
            toLogin();
        }
        _onError(message(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void _onNext(T entity);

    /** Shows the message; screens override it to also reset their own state. */
    public void _onError(String msg) {
        ToastUtils.show(msg);
    }

    private static String message(Throwable e) {
        if (e instanceof BaseRepository.ApiException) {
            return e.getMessage() == null || e.getMessage().isEmpty() ? "请求失败" : e.getMessage();
        }
        if (e instanceof HttpException) {
            return ((HttpException) e).code() == BaseRepository.CODE_LOGIN_EXPIRED ? "登录已失效，请重新登录"
                    : "服务器异常（" + ((HttpException) e).code() + "）";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

    /** Forgets the session and leaves every open screen for the login screen. */
    private static void toLogin() {
        Context context = Utils.getApp();
        SPHelper.getInstence(context).putSeesionId("");
        Intent intent = new Intent(context, LoginTypeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        AppManager.getInstance().killAllActivity();
    }
}
