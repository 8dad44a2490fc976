/*
 * Shows a centered payment-success dialog for a gift card, with the paid amount prefixed by a yuan
 * sign and the price title hidden. It has two buttons, view and continue shopping. Each button
 * passes the tap to the caller's ClickCallBack and then closes the dialog.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class GiftCardSuccessPop extends CenterPopupView {
    /**
     * Must be non-null; both handlers call it without a check.
     */
    ClickCallBack clickCallBack;
    /**
     * Shown right after the ¥ sign with no formatting, e.g. 99.00 shows as ¥99.00.
     */
    String money;

    public GiftCardSuccessPop(@NonNull Context context, String money, ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
        this.money = money;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // tv_see is cast to RadiusTextView further down, so the layout must declare it as that
        // view type or the cast throws.
        findViewById(R.id.tv_see).setOnClickListener(v -> {
           clickCallBack.onLeft();
           dismiss();
        });
        findViewById(R.id.rtv_continue_shop).setOnClickListener(v -> {
            clickCallBack.onRight();
            dismiss();
        });
        ((RadiusTextView)findViewById(R.id.tv_see)).setText("查看");
        ((RadiusTextView)findViewById(R.id.rtv_continue_shop)).setText("继续购物");
        ((TextView)findViewById(R.id.tv_pay_success)).setText("支付成功");
        ((TextView)findViewById(R.id.tv_price_title)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_price)).setTypeface(null, Typeface.NORMAL);
        ((TextView)findViewById(R.id.tv_price)).setTextColor(Color.parseColor("#333333"));
        ((TextView)findViewById(R.id.tv_price)).setText("¥"+money);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_spell_pay_success;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }

    /**
     * onLeft is the view action and onRight the continue-shopping action.
     */
    public interface ClickCallBack{
        void onLeft();
        void onRight();
    }
}
