/*
 * Shows a centered success popup whose content view acts as its only button in this code. Tapping
 * it calls the caller's callback, posts the integer 1 on the default EventBus under the tag
 * "ADD_UNICOM_NEW_USER_SUC", and then dismisses.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.zaltatia.libs.R;
import com.lxj.xpopup.core.CenterPopupView;

import org.simple.eventbus.EventBus;

public class UnicomAddSucPop extends CenterPopupView {
    String title,content;
    DismissCallBack mDismissCallBack;

    public UnicomAddSucPop(Context context, String title, String content, DismissCallBack dismissCallBack) {
        super(context);
        this.title = title;
        this.content = content;
        this.mDismissCallBack = dismissCallBack;
    }

    /**
     * Called only from the content tap, since onDismiss is not overridden here; closing the popup
     * another way does not invoke it.
     */
    public interface DismissCallBack {
        void onDismiss();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's callback runs first, then subscribers registered for the tag
                // receive the value 1, and only after both does the popup close.
                mDismissCallBack.onDismiss();
                EventBus.getDefault().post(1, "ADD_UNICOM_NEW_USER_SUC");
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_unicom_add_suc_pop;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
