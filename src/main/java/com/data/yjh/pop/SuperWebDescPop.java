/*
 * Centered help dialog, up to 88% of screen width, that shows a fixed two-color explanation and
 * closes from iv_close.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.zaltatia.libs.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 超级加油金帮助
 */
public class SuperWebDescPop extends CenterPopupView {
    Context context;

    public SuperWebDescPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tv_content = findViewById(R.id.tv_content);
        findViewById(com.data.yjh.R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each setForegroundColor colors only the segment appended just before it, so the label is
        // #F65D4F and the explanation uses color_333; the 200 to 170 example is fixed text, not
        // computed from any data.
        tv_content.setText(new SpanUtils()

                .append("● 超级加油金：").setForegroundColor(Color.parseColor("#F65D4F"))
                .append("加油金的升级版，如果余量充足，绑卡加油充值时，可用于抵扣最高15%充值金额，等同于85折加油。比如：充值200元，可消耗30元超级加油金，实际净支付金额为170元。")
                .setForegroundColor(context.getResources().getColor(com.data.yjh.R.color.color_333))
                .create());

    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_super_web_desc_pop;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.88);
    }
}
