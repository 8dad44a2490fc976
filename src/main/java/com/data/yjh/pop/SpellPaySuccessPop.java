/*
 * Centered dialog, up to 70% of screen width, that shows the paid amount prefixed with "¥" and
 * forwards each of its two buttons to the caller's ClickCallBack before closing.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SpellPaySuccessPop extends CenterPopupView {
    ClickCallBack clickCallBack;
    String money;

    public SpellPaySuccessPop(Context context, String money, ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
        this.money = money;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        findViewById(R.id.rtv_cancel).setOnClickListener((v) -> {
            // The callback runs before dismiss, so the caller acts while the dialog is still
            // shown; clickCallBack must be non-null or the tap throws.
            clickCallBack.onLeft();
            dismiss();
        });

        findViewById(R.id.rtv_continue_shop).setOnClickListener((v) -> {
            clickCallBack.onRight();
            dismiss();
        });

        ((TextView) findViewById(R.id.tv_money)).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById(R.id.tv_money)).setText("¥" + money);

    }

    /**
     * onLeft is bound to rtv_cancel and onRight to rtv_continue_shop; the string money is shown as
     * given, with no formatting.
     */
    public interface ClickCallBack {
        void onLeft();

        void onRight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_spell_pay_success;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }
}
