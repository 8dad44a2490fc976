/*
 * Shows the agreement text loaded from the bundled deal_text.json in a centred dialog. Confirming
 * stores the read flag as true and dismisses; cancelling stores false and exits the app.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.tools.SPHelper;
import com.zaltatia.libs.R;
import com.zaltatia.libs.baselib.framework.tools.AppManager;
import com.zaltatia.libs.baselib.util.GetJsonDataUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：用户协议
 */
public class PrivateDealTextPop extends CenterPopupView {
    Context mContext;


    public PrivateDealTextPop(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(com.data.yjh.R.id.tv_cancel).setOnClickListener(view -> {
            SPHelper.getInstence(mContext).setIsReadPriateDeal(false);
            AppManager.getInstance().AppExit(mContext);
        });

        findViewById(com.data.yjh.R.id.tv_confirm).setOnClickListener(view -> {
            SPHelper.getInstence(mContext).setIsReadPriateDeal(true);
            dismiss();
        });


        TextView tv_content = findViewById(R.id.tv_content);
        // The asset is expected to hold a JSON object with the agreement text under the "name"
        // key.
        String json = new GetJsonDataUtil().getJson(mContext, "deal_text.json");

        try {
            JSONObject jsonObject = new JSONObject(json);
            String text = jsonObject.getString("name");
            tv_content.setText(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_private_deal_text;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }

    @Override
    protected int getMaxHeight() {
        // The height is capped at 70% and the width at 80% of the screen, so long text stays
        // within bounds.
        return (int) (ScreenUtils.getScreenHeight() * 0.7);
    }
}
