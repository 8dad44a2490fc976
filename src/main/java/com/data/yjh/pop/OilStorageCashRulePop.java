/*
 * Deprecated popup that, as an AttachPopupView, is placed against an anchor view. It shows a fixed
 * explanation of the balance reimbursement limit at up to 60% of the screen width.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.AttachPopupView;

@Deprecated
public class OilStorageCashRulePop extends AttachPopupView {


    TextView tv_rule;
    int type;
    public OilStorageCashRulePop(Context context,int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_rule = findViewById(R.id.tv_rule);
        // The rule text is set in code whatever type holds, replacing whatever the layout defines.
        tv_rule.setText("余额可报账上限说明：通过示例平台加油，实际支付金额将变成余额的可报账金额。");
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_oil_storage_to_cash_rule;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.6);
    }
}
