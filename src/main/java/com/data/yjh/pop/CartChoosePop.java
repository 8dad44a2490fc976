/*
 * Shows a centered two-option menu for a cart item: add to collection or delete. Each button
 * forwards to the matching ClickCallBack method and then dismisses the popup. The popup width is
 * capped at 70% of the screen.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CartChoosePop extends CenterPopupView  {

    ClickCallBack clickCallBack;

    public CartChoosePop(@NonNull Context context, ClickCallBack clickCallBack) {
        super(context);
        this.clickCallBack = clickCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_cart_center_choose;
    }



    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.rtv_add_collect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickCallBack is used without a null check, so the constructor must receive a
                // non-null callback.
                clickCallBack.onCollect();
                dismiss();
            }
        });
        findViewById(R.id.rtv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onDelete();
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.7);
    }


    public interface ClickCallBack {
        void onCollect();
        void onDelete();
    }

}
