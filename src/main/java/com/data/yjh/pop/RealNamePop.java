/*
 * Shows layout_real_name as a bottom sheet that may span the full screen width and at most 80% of
 * the screen height. Its content setup adds no view listeners beyond what the base class already
 * does.
 */
package com.data.yjh.pop;

import android.content.Context;

import com.data.yjh.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class RealNamePop extends BottomPopupView {

    Context context;
    CallBack callBack;

    public RealNamePop(Context context, CallBack callBack) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_real_name;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getScreenWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        // On a 2000-pixel-tall screen the cap is 1600 pixels; the cast drops any fraction.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }

    public interface CallBack {
        void onEdit(String title, String des);
    }
}
