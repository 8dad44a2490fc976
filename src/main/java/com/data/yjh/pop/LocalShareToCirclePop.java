/*
 * Shows a centered dialog whose copy button launches WeChat's launcher activity when
 * LocalShareUtils.judgeThird approves it. The title and cancel button close the dialog. The copy
 * button leaves the dialog open after launching.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.zaltatia.libs.R;
import com.zaltatia.libs.baselib.util.LocalShareUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class LocalShareToCirclePop extends CenterPopupView {

    Context mContext;

    public LocalShareToCirclePop(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_title).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.rtv_copy).setOnClickListener(v -> {
            // When the check fails, the tap does nothing and the dialog stays open.
            if (LocalShareUtils.judgeThird(mContext, 2)) {
                // Gets WeChat's launch intent by package name, then reuses only its component in a
                // fresh MAIN/LAUNCHER intent.
                Intent lan = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets startActivity work when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(lan.getComponent());
                mContext.startActivity(intent);
            }
        });
        findViewById(R.id.rtv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_local_share_to_circle;
    }




    @Override
    protected int getMaxWidth() {
        // The dialog is capped at 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
