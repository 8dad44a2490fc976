/*
 * Shows a bubble popup attached to a view with one of two fixed rule texts chosen by type. Type 2
 * and type 1 each set their own text; any other value, including the default 0, keeps the layout's
 * text.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.data.yjh.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class EarningsDetailsPop extends BubbleAttachPopupView {

    TextView tv_rule;
    TextView tv_rule_one;
    int type=0;

    public EarningsDetailsPop(Context context,int type) {
        super(context);
        this.type=type;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_rule=findViewById(R.id.tv_rule);
        if (type==2){
            tv_rule.setText("该用户尚未下单，有被其\n他用户关联的风险。");
        }else if (type==1){
            tv_rule.setText("示例平台所有用户消费产生毛利，都会拿出一定比例累积到奖金池中，作为高星级油店的周分红奖励。");
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_earnings_details_pop;
    }
}
