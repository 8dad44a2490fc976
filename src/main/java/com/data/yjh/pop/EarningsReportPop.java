/*
 * Shows a full-width centered popup with a report time and two actions. Tapping iv_get calls
 * onClick and leaves the popup open, and the close icon dismisses it. Every dismissal, however it
 * is triggered, calls onDissmiss before the base teardown.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class EarningsReportPop extends CenterPopupView {

    ImageView iv_close;
    ImageView iv_get;
    TextView tv_time;
    LinearLayout llayout_parent;
    int type=0;
    Context mContext;
    String time;
    public interface OnNewGiftDissmissCallBack{
        void onClick();
        void onDissmiss();
    }

    /**
     * Called directly from both the click and onDismiss, so it must be non-null.
     */
    OnNewGiftDissmissCallBack mOnNewGiftDissmissCallBack;

    public EarningsReportPop(Context context,String time,OnNewGiftDissmissCallBack mOnNewGiftDissmissCallBack){
        super(context);
        this.mContext=context;
        this.time=time;
        this.mOnNewGiftDissmissCallBack=mOnNewGiftDissmissCallBack;
    }



    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        iv_close=findViewById(R.id.iv_close);
        iv_get=findViewById(R.id.iv_get);
        tv_time=findViewById(R.id.tv_time);
        iv_get.setOnClickListener(v -> {
            // Does not dismiss; the caller decides whether the popup stays open.
            mOnNewGiftDissmissCallBack.onClick();

        });

        tv_time.setText(time);

        iv_close.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected void onDismiss() {
        // Runs before super.onDismiss(), so the caller is notified before the base class finishes
        // its teardown.
        mOnNewGiftDissmissCallBack.onDissmiss();
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_earnings_report_pop;
    }

    @Override
    protected int getMaxWidth() {
        // Allows the full screen width, unlike the other popups here, which cap it at a fraction.
        return ScreenUtils.getScreenWidth();
    }
}
