/*
 * Attaches a popup that offers three balance filters: all, income and spending. Each button calls
 * the matching ClickCallBack method and then dismisses the popup. A type of 1 hides the "all"
 * button and its divider. Any other type shows them, including the default 0 left by the
 * two-argument constructor.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.AttachPopupView;

public class BalancePaymentPop extends AttachPopupView  {

    ClickCallBack clickCallBack;

    /**
     * Stays 0 when the two-argument constructor is used, so the "all" option is shown.
     */
    int type = 0;

    public BalancePaymentPop(@NonNull Context context, int type,ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
        this.type = type;
    }

    public BalancePaymentPop(@NonNull Context context,  ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_balance_payment_pop;
    }



    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // Both branches set visibility explicitly, so the result depends only on type, not on the
        // layout's defaults.
        if (type == 1){
            findViewById(R.id.rtv_all).setVisibility(View.GONE);
            findViewById(R.id.view_all).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rtv_all).setVisibility(View.VISIBLE);
            findViewById(R.id.view_all).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.rtv_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. clickCallBack is dereferenced without a check,
                // so it must be non-null.
                clickCallBack.onAll();
                dismiss();
            }
        });
        findViewById(R.id.rtv_income).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onIncome();
                dismiss();
            }
        });
        findViewById(R.id.rtv_spending).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onSpending();
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // With a 1080 px wide screen, the width cap is 756 px.
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }


    /**
     * Callers implement one method per filter button; exactly one method fires per click.
     */
    public interface ClickCallBack {
        void onAll();
        void onIncome();
        void onSpending();
    }

}
