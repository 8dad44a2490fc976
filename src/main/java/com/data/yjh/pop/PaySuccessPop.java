/*
 * Centre popup that shows a money text and two buttons. Each button first calls its ClickCallBack
 * method, onLeft or onRight, and then closes the popup.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PaySuccessPop extends CenterPopupView {

    ClickCallBack clickCallBack;
    String money;
    public PaySuccessPop(Context context,String money,ClickCallBack callBack) {
        super(context);
        this.clickCallBack = callBack;
        this.money = money;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss and must be non-null, since it is called
                // unconditionally.
                clickCallBack.onLeft();
                dismiss();
            }
        });
        findViewById(R.id.rtv_continue_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onRight();
                dismiss();
            }
        });
        TextView tv_money = findViewById(R.id.tv_money);
        // The money text is shown exactly as it was passed in, with no formatting.
        tv_money.setText(money);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pay_success;
    }

    @Override
    protected int getMaxWidth() {
        // 70% of the screen width, e.g. 756 px on a 1080 px wide screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }

    /**
     * onLeft belongs to tv_left, and onRight belongs to rtv_continue_shop.
     */
    public interface ClickCallBack {
        void onLeft();

        void onRight();
    }


}
