/*
 * Shows a centered success dialog after a claim by reusing the pay-success layout with its texts
 * replaced. The title becomes a claimed message, the right button reads back, and the price view
 * shows a two-size styled remaining amount. Both buttons pass the tap to the caller's
 * ClickCallBack before dismissing.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class GetOilCardSuccessPop extends CenterPopupView {
    /**
     * Must be non-null; both click handlers call it without a check.
     */
    ClickCallBack clickCallBack;
    /**
     * Shown as-is in the larger 20sp span, so it should arrive already formatted for display.
     */
    String money;
    /**
     * 1 picks the balance-remaining label; any other value picks the mineral-water-remaining
     * label, each drawn at 16sp in grey above the amount.
     */
    int type;

    public GetOilCardSuccessPop(@NonNull Context context, String money,int type, ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
        this.type = type;
        this.money = money;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onLeft();
                dismiss();
            }
        });
        // This button is relabelled as back further down, so its handler serves as the return
        // action.
        findViewById(R.id.rtv_continue_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onRight();
                dismiss();
            }
        });
        ((TextView)findViewById(R.id.tv_pay_success)).setText("领取成功");
        ((RadiusTextView)findViewById(R.id.rtv_continue_shop)).setText("返回");
        ((TextView)findViewById(R.id.tv_price)).setTypeface(null, Typeface.NORMAL);
        ((TextView)findViewById(R.id.tv_price)).setText(new SpanUtils().append((type == 1) ? "余额剩余\n" : "矿泉水剩余\n").setFontSize(16,true).setForegroundColor(Color.parseColor("#666666"))
                .append(money).setFontSize(20,true).setForegroundColor(Color.parseColor("#333333"))
                .create());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pay_success;
    }

    @Override
    protected int getMaxWidth() {
        // The dialog is capped at 70% of the screen width, e.g. 756 px on a 1080 px wide screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }

    /**
     * onLeft fires for tv_see and onRight for rtv_continue_shop, and each is followed by dismiss.
     */
    public interface ClickCallBack{
        void onLeft();
        void onRight();
    }
}
