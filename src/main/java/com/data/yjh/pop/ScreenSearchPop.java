/*
 * Shows a popup attached to an anchor view with three filter choices: all, low and high. Tapping a
 * choice first reports it through the callback given to the constructor. It then marks only that
 * choice's view as selected, so the three act as a single-choice group, and finally dismisses the
 * popup. The popup may be as wide as the screen.
 */
package com.data.yjh.pop;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.AttachPopupView;

public class ScreenSearchPop extends AttachPopupView {

    ClickCallBack clickCallBack;

    /**
     * The callback must not be null, because every option's click handler calls it
     * unconditionally.
     */
    public ScreenSearchPop(Context context, ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        findViewById(R.id.tv_all).setOnClickListener((value) -> {
            clickCallBack.onAll();
            findViewById(R.id.tv_all).setSelected(true);
            findViewById(R.id.rtv_low).setSelected(false);
            findViewById(R.id.rtv_high).setSelected(false);
            dismiss();
        });

        findViewById(R.id.rtv_low).setOnClickListener((value) -> {
            clickCallBack.onLow();
            findViewById(R.id.tv_all).setSelected(false);
            findViewById(R.id.rtv_low).setSelected(true);
            findViewById(R.id.rtv_high).setSelected(false);
            dismiss();
        });

        findViewById(R.id.rtv_high).setOnClickListener((value) -> {
            clickCallBack.onHigh();
            findViewById(R.id.tv_all).setSelected(false);
            findViewById(R.id.rtv_low).setSelected(false);
            findViewById(R.id.rtv_high).setSelected(true);
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_screen_search_pop;
    }

    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    /**
     * Each tap on an option makes exactly one call here, before the selection highlight changes
     * and the popup dismisses.
     */
    public interface ClickCallBack {
        void onAll();

        void onLow();

        void onHigh();
    }

}
