/*
 * Shows an amount with a small yuan sign above a caller-supplied hint in a centred dialog, which
 * closes when the rtv_know view is tapped.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.zaltatia.libs.R;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 描述：剩余话费提示框
 */
public class PhoneOilMoneyPop extends CenterPopupView {

    String content;
    TextView tv_title,tv_title_hint;
    double money;

    /**
     * Only stores the hint and amount; they are applied to the views in initPopupContent once the
     * layout exists.
     */
    public PhoneOilMoneyPop(Context context, String hint, double money) {
        super(context);
        content = hint;
        this.money = money;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_title = findViewById(R.id.tv_title);
        // The ids come from two R classes: tv_title from the library's R, the others from the
        // app's R.
        tv_title_hint = findViewById(com.data.yjh.R.id.tv_title_hint);

        // The "¥" sign is drawn at 12dp (true makes the size dp), followed by the amount formatted
        // by finialDouble at the default size.
        tv_title.setText(new SpanUtils()
                .append("¥").setFontSize(12,true)
                .append(NumberUtils.finialDouble(money))
                .create());
        tv_title_hint.setText(content);

        findViewById(com.data.yjh.R.id.rtv_know).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_phone_charge_oil_moneyu;
    }

    @Override
    protected int getMaxWidth() {
        // The width is capped at 80% of the screen width.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
