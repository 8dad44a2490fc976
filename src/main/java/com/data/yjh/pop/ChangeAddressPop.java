/*
 * Shows a centered notice that the field named by the hint can only be changed by contacting
 * staff. The confirm button only dismisses the popup.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.zaltatia.libs.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ChangeAddressPop extends CenterPopupView {

    String content;

    public ChangeAddressPop(@NonNull Context context,String hint) {
        super(context);
        this.content = hint;
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_change_address_pop;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // tv_content resolves through com.zaltatia.libs.R, while the layout and confirm button use
        // com.data.yjh.R.
        TextView tv_content = findViewById(R.id.tv_content);
        // The hint is placed inside 【】 brackets; for example, a hint X yields text containing 【X】.
        tv_content.setText("如需修改【"+content+"】，需联系工作人员");
        findViewById(com.data.yjh.R.id.rtv_confirm).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getMaxWidth() {
        // The width is capped at 80% of the screen width.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
