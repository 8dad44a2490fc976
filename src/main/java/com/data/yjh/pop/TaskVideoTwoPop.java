/*
 * Shows a centered popup with a title and a QR code that encodes a portal link built from the base
 * URL, the advert code and the superior id. The QR bitmap is encoded on an io thread and then set
 * on the image view from the main thread, so the code appears a moment after the popup's views are
 * bound. A long press on the parent layout captures the QR image view as a bitmap and opens a
 * SharePop with it, and the close icon dismisses.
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
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskVideoTwoPop extends CenterPopupView {
    int type = 0;
    ImageView iv_qr_code, iv_close;
    TextView tv_name;
    LinearLayout llayout_parent;
    String title, id, advertCode;
    Context mContext;
    TextView tv_save;

    public TaskVideoTwoPop(Context context, int type, String title, String id, String advertCode) {
        super(context);
        this.title = title;
        mContext = context;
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
        // The bitmap is captured from the QR image view at the moment of the press, not from the
        // whole layout; returning false leaves the long press unconsumed by this listener.
        llayout_parent.setOnLongClickListener(view -> {
            new XPopup.Builder(mContext)
                    .asCustom(new SharePop(mContext, ImageUtils.view2Bitmap(iv_qr_code)))
                    .show();
            return false;
        });
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });

        tv_name.setText(title);
        // Logs the same link that is encoded below; for example advertCode A1 and id 42 give the
        // base URL followed by "portal/home/index?advertCode=A1&superiorId=42".
        LogUtils.e(">>>> " + RetrofitHelp.URL_BASE + "portal/home/index?advertCode=" + advertCode + "&superiorId=" + id);
        // Emits a single bitmap whose side is 190 dp converted to pixels for this context, so the
        // code keeps its physical size across screen densities.
        Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            emitter.onNext(QRCodeEncoder.syncEncodeQRCode
                    (RetrofitHelp.URL_BASE + "portal/home/index?advertCode=" + advertCode + "&superiorId=" + id,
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
        return R.layout.layout_adavert_qr_code_pop;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
