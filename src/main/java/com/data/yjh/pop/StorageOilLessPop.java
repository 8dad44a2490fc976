/*
 * Centered dialog, up to 70% of screen width, whose cancel button reports to the caller's
 * ClickCallBack and then closes it.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class StorageOilLessPop extends CenterPopupView {
    ClickCallBack clickCallBack;


    public StorageOilLessPop(Context context, ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.rtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onLeft runs before dismiss, so the callback sees the dialog still attached; a
                // null callback throws here.
                clickCallBack.onLeft();
                dismiss();
            }
        });
    }

    /**
     * Callbacks supplied by the caller; rtv_cancel is the button wired to onLeft.
     */
    public interface ClickCallBack {
        void onLeft();

        void onRight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_storage_oil_less;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }
}
