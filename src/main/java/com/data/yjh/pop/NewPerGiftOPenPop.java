/*
 * Centre popup showing the new-user gift layout at up to 90% of the screen width; its confirm text
 * closes it.
 */
package com.data.yjh.pop;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class NewPerGiftOPenPop extends CenterPopupView {

    Context context;
    public NewPerGiftOPenPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_confim).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_per_pop_gift;
    }

    @Override
    protected int getMaxWidth() {
        // e.g. 972 px on a 1080 px wide screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.9);
    }
}
