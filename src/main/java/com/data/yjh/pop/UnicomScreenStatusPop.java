/*
 * Shows a popup attached to an anchor view that offers four status filters. Each option sends a
 * fixed tag to the callback and then dismisses: the all option sends an empty string and the
 * others send "USE", "RECEIVE" or "INITIATE".
 */
package com.data.yjh.pop;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.AttachPopupView;

public class UnicomScreenStatusPop extends AttachPopupView {
    ClickCallBack clickCallBack;

    /**
     * Receives one tag per tap; an empty string marks the all option, so callers must handle it
     * separately from the three named statuses.
     */
    public interface ClickCallBack {
        void onStatus(String tag);
    }

    public UnicomScreenStatusPop(Context context, ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_all).setOnClickListener(view -> {
            clickCallBack.onStatus("");
            dismiss();
        });
        findViewById(R.id.rtv_income).setOnClickListener(view -> {
            clickCallBack.onStatus("USE");
            dismiss();
        });
        findViewById(R.id.rtv_get).setOnClickListener(view -> {
            clickCallBack.onStatus("RECEIVE");
            dismiss();
        });
        findViewById(R.id.rtv_spending).setOnClickListener(view -> {
            clickCallBack.onStatus("INITIATE");
            dismiss();
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_unicom_screen_status_pop;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 70% of the screen width.
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }
}
