/*
 * Centre popup that offers a gift. Tapping the get image sends a claim request for the "APP"
 * channel and closes the popup whether the request succeeds or fails, while the close icon just
 * closes it. Every dismissal goes through onDismiss, which reports back through
 * OnNewGiftDissmissCallBack before the base dismissal runs.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class NewGiftPop extends CenterPopupView {

    OnNewGiftDissmissCallBack mOnNewGiftDissmissCallBack;
    Context mContext;

    LinearLayout llayout_parent;
    TextView tv_name;
    TextView tv_save;
    ImageView iv_close;
    ImageView iv_get;
    ImageView iv_qr_code;
    String id;
    String advertCode;
    String title;
    int type = 0;

    public NewGiftPop(Context context, OnNewGiftDissmissCallBack mOnNewGiftDissmissCallBack) {
        super(context);
        this.mContext = context;
        this.mOnNewGiftDissmissCallBack = mOnNewGiftDissmissCallBack;

    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        iv_close = findViewById(R.id.iv_close);
        iv_get = findViewById(R.id.iv_get);

        iv_get.setOnClickListener(v -> {
            HttpRequestRepository
                    .getInstance()
                    .getNewGift("APP")
                    .safeSubscribe(new DefaultLoadingSubscriber<Object>() {

                        @Override
                        public void _onNext(Object entity) {
                            // A success only shows a toast; the response body is not read.
                            ToastUtils.show("领取成功");
                            dismiss();
                        }

                        @Override
                        public void _onError(String e) {
                            // The base subscriber's error handling runs first, then the popup
                            // closes anyway.
                            super._onError(e);
                            dismiss();
                        }
                    });
        });
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
    }



    @Override
    protected void onDismiss() {
        // The callback is called unconditionally, so the constructor must be given a non-null one.
        // It runs before the base class finishes dismissing.
        mOnNewGiftDissmissCallBack.onDissmiss();
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_gift_pop;
    }

    @Override
    protected int getMaxWidth() {
        // Takes the full screen width.
        return ScreenUtils.getScreenWidth();
    }


    public interface OnNewGiftDissmissCallBack {
        void onDissmiss();
    }
}
