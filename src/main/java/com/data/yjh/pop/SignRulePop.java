/*
 * A centered popup filled from the constructor: initPopupContent puts the title and the content
 * into the layout's text views, and the confirm text dismisses it.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Rules notice: the given title over the given text; the confirm text closes it.
 */
public class SignRulePop extends CenterPopupView {

    String title;
    String content;

    public SignRulePop(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_confim).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_sign_rule_pop;
    }

    @Override
    protected int getMaxWidth() {
        // 80% of the screen width; e.g. a 1080 px wide screen gives 864 px.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
