/*
 * Shows a centered hint offering real-name verification. The confirm view starts RealNameActivity
 * with the stored context and then dismisses, while tapping the title view only dismisses. View
 * ids come from the library's R class and the layout from the app's R class.
 */
package com.data.yjh.pop;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.ui.mine.RealNameActivity;
import com.zaltatia.libs.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ToRealNameHintPop extends CenterPopupView {
    Context context;

    public ToRealNameHintPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        findViewById(R.id.tv_confim).setOnClickListener(view -> {
            RealNameActivity.start(context);
            dismiss();
        });

        findViewById(R.id.tv_title).setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_to_real_name_hint;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 80% of the screen width.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
