/*
 * Popup anchored to a view that displays a fixed group purchase rules text at up to 60% of screen
 * width. It picks its entry animation by which side of the anchor it opens on.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScrollScaleAnimator;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class SpellRulePop extends AttachPopupView {
    int type;


    TextView tv_rule;

    public SpellRulePop(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_rule = findViewById(R.id.tv_rule);
        tv_rule.setText("  规定时间内凑齐人数即认定拼团成功，参与者均可获得余额奖励（可提现），参与者只有其中一位能购买成功，其余参与者的资金将会原路退回，超时没有凑齐人数的团将自动退款。");
    }


    @Override
    public void doAttach() {
        super.doAttach();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_spell_rule_pop;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.6);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // isShowUpToTarget tells whether the popup sits above its anchor. Above, it scrolls in
        // from the bottom; otherwise it scales out from the top right corner. Both animations run
        // for 1000 ms.
        if (isShowUpToTarget()) {
            return new ScrollScaleAnimator(getPopupContentView(), 1000, PopupAnimation.ScrollAlphaFromBottom);//直接提供目标动画类型
        }
        return new ScrollScaleAnimator(getPopupContentView(), 1000, PopupAnimation.ScaleAlphaFromRightTop);//直接提供目标动画类型
    }
}
