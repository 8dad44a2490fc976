/*
 * Centre popup for a too-low balance that offers two choices: open SignActivity, or acknowledge.
 * Both choices close the popup.
 */
package com.data.yjh.pop;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.data.yjh.ui.mine.SignActivity;
import com.lxj.xpopup.core.CenterPopupView;

/**
 *  余额不足提示弹窗
 */
public class OilLessPop extends CenterPopupView {

    String content;
    Context context;
    public OilLessPop(Context context, String hint) {
        super(context);
        this.content = hint;
        this.context = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_to_sign_1).setOnClickListener(view -> {
            // The activity is started with the popup's stored context before the popup is
            // dismissed.
            SignActivity.start(context);
            dismiss();
        });
        findViewById(R.id.rtv_know).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_oil_less;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
