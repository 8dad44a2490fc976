/*
 * Shows a full-width centered banner whose image is chosen by type, and reports taps and dismissal
 * to a caller-supplied callback. Tapping the image only forwards to onClick and leaves the popup
 * open, while the close icon dismisses it. Every dismissal passes through onDismiss, which calls
 * the callback's onDissmiss before the base class finishes dismissing.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class TbActivityPop extends CenterPopupView {
    int type = 0;
    ImageView iv_qr_code, iv_close, iv_get;
    TextView tv_name;
    LinearLayout llayout_parent;
    String title, id, advertCode;
    Context mContext;
    TextView tv_save;
    OnNewGiftDissmissCallBack mOnNewGiftDissmissCallBack;


    public TbActivityPop(Context context,int type, OnNewGiftDissmissCallBack onNewGiftDissmissCallBack) {
        super(context);
        mContext = context;
        this.type = type;
        this.mOnNewGiftDissmissCallBack = onNewGiftDissmissCallBack;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        iv_close = findViewById(R.id.iv_close);
        iv_get = findViewById(R.id.iv_get);
        // Only type 1 selects the activity image; 0 or any other value falls back to the report
        // alert background.
        if(type==1){
            iv_get.setImageResource(R.mipmap.tb_activity_11_11);
        }else {
            iv_get.setImageResource(R.mipmap.earnings_report_alert_bg);
        }
        // The popup stays open after this tap; closing it is left to the callback or the close
        // icon.
        iv_get.setOnClickListener(view -> {
            mOnNewGiftDissmissCallBack.onClick();
        });
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
    }

    public interface OnNewGiftDissmissCallBack {
        void onClick();

        void onDissmiss();
    }

    @Override
    protected void onDismiss() {
        mOnNewGiftDissmissCallBack.onDissmiss();
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tb_activity;
    }

    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
