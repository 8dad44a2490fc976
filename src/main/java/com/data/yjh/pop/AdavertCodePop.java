/*
 * Shows a centered popup with a QR code and the title as its caption. The code encodes a home-page
 * link built from RetrofitHelp.URL_BASE plus the advertCode and id query values. The bitmap is
 * encoded on an RxJava io thread and set into iv_qr_code on the main thread. A long press on the
 * parent layout snapshots the QR image into a SharePop, and the close icon dismisses the popup.
 */
package com.data.yjh.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class AdavertCodePop extends CenterPopupView {

    Context mContext;
    int type = 0;

    /**
     * Sent as the superiorId query value of the encoded link.
     */
    String id;
    String title;
    ImageView iv_qr_code,iv_close;
    TextView tv_name,tv_save;
    LinearLayout llayout_parent;
    /**
     * Sent as the advertCode query value of the encoded link.
     */
    String advertCode;

    public AdavertCodePop(@NonNull Context context, int type, String title, String id, String advertCode) {
        super(context);
        this.title = title;
        mContext = context;
        this.type = type;
        this.id = id;
        this.advertCode = advertCode;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_adavert_qr_code_pop;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        iv_qr_code = findViewById(R.id.iv_qr_code);
        iv_close = findViewById(R.id.iv_close);
        tv_name = findViewById(R.id.tv_name);
        tv_save = findViewById(R.id.tv_save);
        llayout_parent = findViewById(R.id.llayout_parent);
        // The snapshot is taken when the press happens, so a press before encoding finishes
        // captures whatever iv_qr_code shows at that moment.
        llayout_parent.setOnLongClickListener(v -> {
            new XPopup.Builder(mContext)
                    .asCustom(new SharePop(mContext, ImageUtils.view2Bitmap(iv_qr_code)))
                    .show();
            return false;
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        tv_name.setText(title);
        // Logs the same link string that the next statement encodes.
        LogUtils.e(">>>> "+RetrofitHelp.URL_BASE + "portal/home/index?advertCode=" + advertCode + "&superiorId=" + id);
        // The QR side is 190 dp in pixels; for example, density 3 gives a 570 px square. Only
        // onNext is emitted, and the result always lands on the main thread before touching the
        // view.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> emitter.onNext(QRCodeEncoder.syncEncodeQRCode(RetrofitHelp.URL_BASE + "portal/home/index?advertCode=" + advertCode + "&superiorId=" + id, BGAQRCodeUtil.dp2px(mContext, 190)))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    iv_qr_code.setImageBitmap(bitmap);
                });
    }

    @Override
    protected int getMaxWidth() {
        // With a 1080 px wide screen, the width cap is 864 px.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
