/*
 * Shows a bottom sheet with the goods' basic-guarantee layout, whose only interaction is the close
 * button.
 */
package com.data.yjh.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.data.yjh.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * describe：商品基础保障弹窗
 */
public class GoodsBaseSecurityPop extends BottomPopupView {
    public GoodsBaseSecurityPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // No other views are bound here, so everything shown comes from the static layout.
        findViewById(R.id.rtv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_goods_base_security_pop;
    }
}
