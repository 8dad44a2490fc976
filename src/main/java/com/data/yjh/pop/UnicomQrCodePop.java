/*
 * Shows a centered popup with a channel label, a text line and a QR code for a portal link. Type 0
 * labels the popup as the main channel and encodes a superiorId link; any other type labels it as
 * a sub-channel and encodes a salesId link. In both cases the value placed in the URL is the title
 * argument, while content is only displayed. The QR bitmap is encoded on an io thread and set from
 * the main thread, and a long press shares a snapshot of the whole parent layout.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.http.RetrofitHelp;
import com.zaltatia.libs.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UnicomQrCodePop extends CenterPopupView {
    int type = 0;
    ImageView iv_qr_code, iv_close;
    TextView tv_title, tv_content;
    LinearLayout llayout_parent;
    String title, content;
    Context mContext;
    TextView tv_save;

    public UnicomQrCodePop(Context context, int type, String title, String content) {
        super(context);
        this.title = title;
        mContext = context;
        this.type = type;
        this.content = content;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        iv_qr_code = findViewById(com.data.yjh.R.id.iv_qr_code);
        iv_close = findViewById(com.data.yjh.R.id.iv_close);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_save = findViewById(com.data.yjh.R.id.tv_save);
        llayout_parent = findViewById(com.data.yjh.R.id.llayout_parent);
        // Captures the entire parent layout, so the shared image carries the label and text
        // together with the code.
        llayout_parent.setOnLongClickListener(view -> {
            new XPopup.Builder(mContext)
                    .asCustom(new SharePop(mContext, ImageUtils.view2Bitmap(llayout_parent)))
                    .show();
            return false;
        });
        findViewById(com.data.yjh.R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });

        // Both branches show the same content text; only the channel label differs by type.
        if (type == 0) {
            tv_title.setText("主渠道");
            tv_content.setText(content);
        } else {
            tv_title.setText("子渠道");
            tv_content.setText(content);
        }
        LogUtils.e(">>" + RetrofitHelp.URL_BASE + "portal/home/index?jump=Unicom&superiorId=" + title);
        Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            // For example title "88" with type 0 encodes the base URL plus
            // "portal/home/index?jump=Unicom&superiorId=88", and with type 1 the base URL plus
            // "portal/home/index?salesId=88"; the side is 190 dp in pixels.
            emitter.onNext(QRCodeEncoder.syncEncodeQRCode
                    (type == 0 ? RetrofitHelp.URL_BASE + "portal/home/index?jump=Unicom&superiorId=" + title :
                                    RetrofitHelp.URL_BASE + "portal/home/index?salesId=" + title,
                            BGAQRCodeUtil.dp2px(mContext, 190)));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    iv_qr_code.setImageBitmap(bitmap);
                });
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_unicom_qr_code_pop;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 80% of the screen width.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
