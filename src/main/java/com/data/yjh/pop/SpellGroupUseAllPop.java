/*
 * Centered dialog telling the user they cannot start or join a group purchase and offering next
 * steps; its texts and button targets come from memberLevel and type. initPopupContent first gives
 * rtv_one the video task action. A memberLevel branch then rewrites labels and listeners, and a
 * final type check can overwrite all of that.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.data.yjh.ui.home.activity.OilTaskActivity;
import com.data.yjh.ui.mine.activity.VipCenterActivity;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class SpellGroupUseAllPop extends CenterPopupView {
    RadiusTextView rtv_one, rtv_two, rtv_recommend;
    TextView tv_ps, tv_title;

    Context context;
    int type;
    int memberLevel;//会员类型

    public SpellGroupUseAllPop(Context context, int type, int memberLevel) {
        super(context);
        this.context = context;
        this.type = type;
        this.memberLevel = memberLevel;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        rtv_one = findViewById(R.id.rtv_one);
        rtv_two = findViewById(R.id.rtv_two);
        tv_ps = findViewById(R.id.tv_ps);
        tv_title = findViewById(com.zaltatia.libs.R.id.tv_title);
        rtv_recommend = findViewById(R.id.rtv_recommend);
        rtv_one.setText("看视频赚次数");

        // Default action for rtv_one. The memberLevel 4 and 5 branches keep it, and every other
        // level replaces it with the VIP center.
        rtv_one.setOnClickListener(v -> OilTaskActivity.start(context));
        // Level 4 only lets the user close the dialog. Level 5 points rtv_two to the VIP center
        // and shows rtv_recommend. Any other level gets the non-member title with tv_ps hidden.
        if (memberLevel == 4) {
            rtv_two.setText("知道啦");
            rtv_two.setOnClickListener(v -> dismiss());
            tv_ps.setText("ps:看视频还可得拼团次数");
            rtv_recommend.setVisibility(GONE);
        } else if (memberLevel == 5) {
            rtv_two.setText("升级油友");
            tv_ps.setText("ps:看视频还可得拼团次数");
            rtv_two.setOnClickListener(v -> VipCenterActivity.start(context));
            rtv_recommend.setVisibility(VISIBLE);

        } else {
            rtv_one.setText("成为油友");
            rtv_two.setText("知道啦");
            rtv_recommend.setVisibility(GONE);
            tv_title.setText("您还不是油嘉汇油友\n无法发起/参与拼团");
            tv_ps.setText("ps:看视频或升级油友可得拼团次数");
            tv_ps.setVisibility(GONE);
            rtv_one.setOnClickListener(v -> VipCenterActivity.start(context));
            rtv_two.setOnClickListener(v -> dismiss());
        }
        // Runs after the level branch and replaces its labels and listeners, since
        // setOnClickListener keeps only the last listener; for example memberLevel 5 with type 2
        // ends with rtv_recommend hidden and rtv_two dismissing instead of opening the VIP center.
        if (type == 2) {
            rtv_one.setText("成为油友");
            rtv_two.setText("知道啦");
            rtv_recommend.setVisibility(GONE);
            tv_title.setText("您还不是油嘉汇油店油友\n无法发起拼团");
            tv_ps.setText("ps:看视频或升级油友可得拼团次数");
            tv_ps.setVisibility(GONE);
            rtv_one.setOnClickListener(v -> VipCenterActivity.start(context));
            rtv_two.setOnClickListener(v -> dismiss());
        }

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_spell_group_ues_all;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }

}
