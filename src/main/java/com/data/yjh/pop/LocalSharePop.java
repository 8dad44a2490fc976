/*
 * Shows a full-width bottom sheet, at most 80% of the screen tall, that reuses the URL-share
 * layout with the copy and create rows hidden. Only the WeChat friend and moments buttons remain.
 * Each tap is throttled to once per second, passed to the caller's ClickCallBack, and then closes
 * the sheet. The caller does the actual sharing.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.data.yjh.R;
import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class LocalSharePop extends BottomPopupView {

    Context context;
    /**
     * Must be set before showing; both handlers call it without a check.
     */
    public ClickCallBack mClickCallBack;

    public LocalSharePop(@NonNull Context context,ClickCallBack mClickCallBack) {
        super(context);
        this.context = context;
        this.mClickCallBack = mClickCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_url_share;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        /** 微信好友**/
        RxView.clicks(findViewById(R.id.rtv_wechat_friend))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> {
                    // The callback runs before dismiss, so it still runs while the sheet is
                    // showing.
                    mClickCallBack.onWechat();
                    dismiss();
                });

        /** 微信朋友圈**/
        RxView.clicks(findViewById(R.id.rtv_wechat_circle))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> {
                    mClickCallBack.onWechatCircle();
                    dismiss();
                });
        // Hides two rows of the shared layout so only the WeChat choices are visible.
        findViewById(R.id.llayout_copy).setVisibility(View.GONE);
        findViewById(R.id.llayout_create).setVisibility(View.GONE);
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getScreenWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height, e.g. 1600 px on a 2000 px tall screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8);
    }

    /**
     * onWechat maps to the friend button and onWechatCircle to the moments button.
     */
    public interface ClickCallBack{
        void onWechat();
        void onWechatCircle();
    }
}
