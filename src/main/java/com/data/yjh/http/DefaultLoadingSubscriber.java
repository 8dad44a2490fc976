/*
 * Wraps a request in a modal loading dialog. onSubscribe opens the dialog over the current
 * activity. Either end of the stream, onError or onComplete, closes it before handing on to
 * DefaultSubscriber.
 */
package com.data.yjh.http;

import android.app.Activity;
import android.graphics.Color;

import com.zaltatia.libs.baselib.framework.tools.AppManager;
import com.zaltatia.libs.baselib.widget.progress.UIProgressView;

import io.reactivex.disposables.Disposable;

/**
 * A {@link DefaultSubscriber} that shows a loading dialog over the screen on top from the moment
 * of subscribing until the request ends, whether it succeeds or fails.
 */
public abstract class DefaultLoadingSubscriber<T> extends DefaultSubscriber<T> {

    /**
     * Null when no dialog is open, which includes the case where no usable activity existed at
     * subscribe time.
     */
    private UIProgressView loading;

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        Activity activity = AppManager.getInstance().currentActivity();
        // An absent or finishing activity gets no dialog, and the request still runs without one.
        if (activity != null && !activity.isFinishing()) {
            loading = new UIProgressView(activity, 1);
            loading.setMessage("加载中");
            loading.setLoadingColor(Color.BLACK);
            loading.setTextColor(Color.BLACK);
            loading.setBgColor(Color.WHITE);
            // Touches outside the dialog do not close it, so it stays until the stream ends.
            loading.setCanceledOnTouchOutside(false);
            loading.setBgRadius(8.0f);
            loading.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Closed first, so the dialog is gone before the error handling runs.
        dismiss();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismiss();
        super.onComplete();
    }

    private void dismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Reset so that a second end call finds nothing to close.
        loading = null;
    }
}
