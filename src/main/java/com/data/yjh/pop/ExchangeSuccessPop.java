/*
 * Shows a centered popup after a successful exchange with two choices. The back-to-index button
 * reports onLeft and the continue-shopping button reports onRight. Each calls the callback and
 * then dismisses, and the width is capped at 70% of the screen.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ExchangeSuccessPop extends CenterPopupView {

    public interface  ClickCallBack{
        void onLeft();
        void onRight();
    }

    ClickCallBack clickCallBack;

    public ExchangeSuccessPop(Context context,ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack=clickCallBack;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.rtv_back_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), and it must be non-null because it is called
                // without a check.
                clickCallBack.onLeft();
                dismiss();
            }
        });
        findViewById(R.id.rtv_continue_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onRight();
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_exchange_success;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 70% of the screen width.
        return (int) (ScreenUtils.getScreenWidth()*0.7);
    }
}
