/*
 * Shows a centered dialog built from layout_real_name_desc that closes when its back view is
 * tapped, with its width capped at 88% of the screen width.
 */
package com.data.yjh.pop;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 实名认证
 */

public class RealNameDescPop extends CenterPopupView {

    public RealNameDescPop(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.ac_common_back).setOnClickListener((view) -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_real_name_desc;
    }

    @Override
    protected int getMaxWidth() {
        // The cast truncates: on a 1080-pixel-wide screen, 1080 * 0.88 = 950.4 gives a 950-pixel
        // cap.
        return (int)(ScreenUtils.getScreenWidth() * 0.88);
    }
}
