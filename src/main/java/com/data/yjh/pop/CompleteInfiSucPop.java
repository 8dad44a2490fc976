/*
 * Shows a centered success popup with caller-supplied styled text and an image picked by type.
 * Confirming runs the caller's callback, posts the value 1 on EventBus under the tag
 * "ADD_UNICOM_NEW_USER_SUC", then dismisses, in that order.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.zaltatia.libs.R;
import com.lxj.xpopup.core.CenterPopupView;

import org.simple.eventbus.EventBus;

public class CompleteInfiSucPop extends CenterPopupView {

    SpannableStringBuilder content;
    String title;
    int type;

    public interface DismissCallBack{
        void onDismiss();
    }

    /**
     * Invoked directly on confirm, so it must be non-null.
     */
    DismissCallBack mDismissCallBack;

    public CompleteInfiSucPop(Context context,String title, SpannableStringBuilder content,
                              DismissCallBack mDismissCallBack,int type) {
        super(context);
        this.title=title;
        this.content=content;
        this.type=type;
        this.mDismissCallBack=mDismissCallBack;
    }

    public CompleteInfiSucPop(Context context,String title, SpannableStringBuilder content,
                              DismissCallBack mDismissCallBack,int type,String msg) {
        super(context);
        this.title=title;
        this.content=content;
        this.type=type;
        this.mDismissCallBack=mDismissCallBack;
    }



    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tv_content = findViewById(R.id.tv_content);
        ImageView iv_img=findViewById(com.data.yjh.R.id.iv_img);
        tv_content.setText(content);
        // Type 2 and type 1 each pick a fixed image. Any other value leaves whatever image the
        // layout defines.
        if (type==2){
            iv_img.setImageResource(com.data.yjh.R.mipmap.com_user_info_ylibao);
        }else if (type==1){
            iv_img.setImageResource(com.data.yjh.R.mipmap.alert_youdi_icon);
        }
        findViewById(com.data.yjh.R.id.tv_confim).setOnClickListener(view -> {
            // Runs before the event is posted and before dismiss(), so the caller reacts while the
            // popup is still showing. Only the confirm button triggers it; other ways of
            // dismissing skip it.
            mDismissCallBack.onDismiss();
            EventBus.getDefault().post(1,"ADD_UNICOM_NEW_USER_SUC");
            dismiss();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_complete_info_suc_pop;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 80% of the screen width.
        return (int) (ScreenUtils.getScreenWidth()*0.8);
    }

}
