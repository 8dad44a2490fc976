/*
 * Centered dialog, up to 88% of screen width, that shows a fixed prefix followed by "+" and the
 * given content string.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.zaltatia.libs.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SignSuccessPop extends CenterPopupView {
    String content;
    Context context;


    public SignSuccessPop(Context context, String content) {
        super(context);
        this.content = content;
        this.context = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView tv_content = findViewById(R.id.tv_content);
        // SpanUtils applies setForegroundColor to the segment appended just before it, so only
        // "+content" gets the comm_D30B0B color and the prefix keeps the layout's text color.
        tv_content.setText(new SpanUtils().append("获得加油金").append("+" + content).setForegroundColor(context.getResources().getColor(com.data.yjh.R.color.comm_D30B0B)).create());
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_sign_success;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.88);
    }
}
