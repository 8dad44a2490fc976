/*
 * Centered reward dialog in which type selects between two image sets and joil is shown as a gain
 * drawn with a color gradient. Type 0 hides tv_one and uses one image and button pair. Any other
 * type shows tv_one with a gradient label and a different pair. On both paths the confirm image
 * only closes the dialog.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.data.yjh.view.LinearGradientFontSpan;
import com.lxj.xpopup.core.CenterPopupView;

public class TaskVideoOnePop extends CenterPopupView {
    int type, joil;
    TextView tv_one, tv_two;
    ImageView iv_one, iv_confim;

    public TaskVideoOnePop(Context context, int type, int joil) {
        super(context);
        this.type = type;
        this.joil = joil;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        findViewById(R.id.iv_confim).setOnClickListener(v -> dismiss());

        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        iv_one = findViewById(R.id.iv_one);
        iv_confim = findViewById(R.id.iv_confim);
        if (type == 0) {
            tv_one.setVisibility(GONE);
            iv_one.setImageResource(R.mipmap.task_video_one_ping);
            iv_confim.setImageResource(R.mipmap.task_video_one_btn);
        } else {
            tv_one.setVisibility(VISIBLE);
            // Start and end colors are equal, so the gradient span paints one solid color.
            tv_one.setText(getRadiusGradientSpan("宝箱已爆", 0xFFEED86A, 0xFFEED86A));
            iv_one.setImageResource(R.mipmap.task_video_baoxiang);
            iv_confim.setImageResource(R.mipmap.oil_task_baxiang_anniu);
        }

        // For joil 20 the text becomes "+20成长值", shaded from 0xFFFFB018 to 0xFFFFE033 across its
        // whole length.
        tv_two.setText(getRadiusGradientSpan("+" + joil + "成长值", 0xFFFFB018, 0xFFFFE033));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_adavert_qr_code_pop;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }


    private SpannableStringBuilder getRadiusGradientSpan(String string, int startColor, int endColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        LinearGradientFontSpan span = new LinearGradientFontSpan(startColor, endColor);
        // The span covers the full text with SPAN_EXCLUSIVE_EXCLUSIVE, so characters later
        // inserted at either end would not be shaded.
        builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
