/*
 * Centered dialog that shows a title and a QR code linking to the portal home page, with
 * advertCode and id passed as superiorId. The code bitmap is encoded on an RxJava io thread and
 * set on the main thread, so the image view starts without it. Long-pressing the layout opens
 * SharePop with a snapshot of the QR image view, from which it can be shared or saved.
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
import com.data.yjh.R;
import com.data.yjh.http.RetrofitHelp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskVideoThreePop extends CenterPopupView {
    LinearLayout llayout_parent;
    TextView tv_name;
    TextView tv_save;
    ImageView iv_qr_code, iv_close;
    String id, advertCode, title;

    Context mContext;

    int type = 0;

    public TaskVideoThreePop(Context context, int type, String title, String id, String advertCode) {
        super(context);
        this.title = title;
        this.mContext = context;
        this.type = type;
        this.id = id;
        this.advertCode = advertCode;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        iv_qr_code = findViewById(R.id.iv_qr_code);
        iv_close = findViewById(R.id.iv_close);
        tv_name = findViewById(R.id.tv_name);
        tv_save = findViewById(R.id.tv_save);
        llayout_parent = findViewById(R.id.llayout_parent);

        llayout_parent.setOnLongClickListener(v -> {
            // If pressed before the encoded bitmap arrives, view2Bitmap captures the image view as
            // it is at that moment, without the code.
            new XPopup.Builder(mContext).asCustom(new SharePop(mContext, ImageUtils.view2Bitmap(iv_qr_code))).show();
            // Returning false leaves the long press unconsumed by this listener.
            return false;
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        tv_name.setText(title);
        LogUtils.e(">>>> " + RetrofitHelp.URL_BASE + "portal/home/index?advertCode=" + advertCode + "&superiorId=" + id);
        Observable.create(emitter -> {
            // The QR side is 190 dp converted to pixels for this context, for example 570 px at a
            // density of 3.
            emitter.onNext(QRCodeEncoder.syncEncodeQRCode(RetrofitHelp.URL_BASE + "portal/home/index?advertCode=" + advertCode + "&superiorId=" + id, BGAQRCodeUtil.dp2px(mContext, 190)));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    iv_qr_code.setImageBitmap((Bitmap) res);
                });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_adavert_qr_code_pop;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
