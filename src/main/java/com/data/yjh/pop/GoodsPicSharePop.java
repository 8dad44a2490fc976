/*
 * Shows a bottom sheet whose poster view, cl_view, is filled in initPopupContent from the
 * constructor's values, with its QR code encoded off the main thread and set once ready. Each
 * button is throttled to one click per second. Sharing and saving both capture cl_view as it is
 * drawn at that moment, so a tap before the QR code arrives captures the poster without it.
 * Sharing closes the sheet and reports the outcome through shareListener's toasts; saving first
 * asks for storage permission.
 */
package com.data.yjh.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.data.yjh.R;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.tools.GlideManager;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPermissionsLinstener;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Goods picture made from UrlSharePop's "create picture": a poster (cover, name, price, the
 * sharer's name and a QR code of the goods link) shared as an image to WeChat friends or moments,
 * or saved to the album (type, UrlSharePop's, changes nothing here). Uses the group share layout without its avatar, group count and copy row.
 */
public class GoodsPicSharePop extends BottomPopupView {

    /**
     * share casts it to an Activity, and it also sizes the QR code.
     */
    Context context;
    String name;//分享人昵称
    String id;//分享人id
    String code;//商品编码
    String goodsName;
    String imageRes;//商品图
    String price;
    /**
     * The poster area that share and save turn into a bitmap.
     */
    ConstraintLayout cl_view;

    public GoodsPicSharePop(@NonNull Context context, String name, String id, String code, String goodsName, int type, String imageRes, String price) {
        super(context);
        this.context = context;
        this.name = name;
        this.id = id;
        this.code = code;
        this.goodsName = goodsName;
        this.imageRes = imageRes;
        this.price = price;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_group_url_share;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        cl_view = findViewById(R.id.cl_view);
        // GONE rather than hidden, so these rows take no space in the captured poster.
        findViewById(R.id.iv_header).setVisibility(GONE);
        findViewById(R.id.tv_spell_num).setVisibility(GONE);
        findViewById(R.id.rtv_copy_link).setVisibility(GONE);

        ((TextView) findViewById(R.id.tv_nick_name)).setText(name + "为您推荐");
        ((TextView) findViewById(R.id.tv_goods_name)).setText(goodsName);
        // price is null unless the goods constructor of UrlSharePop made the caller
        ((TextView) findViewById(R.id.tv_goods_price)).setText(new SpanUtils().append("¥").setFontSize(16, true)
                .append(price == null ? "" : price).create());
        GlideManager.loadRectImg(imageRes, (ImageView) findViewById(R.id.iv_goods_cover));

        ImageView iv_code = findViewById(R.id.iv_code);
        // The link is the home page with superiorId set to the sharer's id and jump set to the
        // goods detail; e.g. id 7 and code A1 give URL_BASE +
        // "portal/home/index?superiorId=7&jump=detail/A1". It is encoded at 95 dp on an io thread,
        // and the bitmap is set back on the main thread.
        Observable.create((ObservableEmitter<Bitmap> emitter) -> emitter.onNext(QRCodeEncoder.syncEncodeQRCode(
                RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + id + "&jump=detail/" + code,
                BGAQRCodeUtil.dp2px(context, 95))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iv_code::setImageBitmap);

        // throttleFirst(1, SECONDS) passes the first tap and drops the others within the next
        // second, so a double tap shares only once.
        RxView.clicks(findViewById(R.id.rtv_wechat_friend)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> share(SHARE_MEDIA.WEIXIN));
        RxView.clicks(findViewById(R.id.rtv_wechat_circle)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        RxView.clicks(findViewById(R.id.rtv_cancel)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> dismiss());
        // Storage permission comes first; the poster is captured and written only after it is
        // granted, and a refusal just shows a toast.
        RxView.clicks(findViewById(R.id.rtv_download)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> BaseActivty.requestPresmision(new IPermissionsLinstener() {
                    @Override
                    public void permissionSuccess() {
                        save(ImageUtils.view2Bitmap(cl_view));
                    }

                    @Override
                    public void permissionDenied(List<String> deniedList) {
                        ToastUtils.show("权限被拒绝，无法保存");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    /** The poster as it is drawn now goes out as an image; context must be an Activity. */
    private void share(SHARE_MEDIA platform) {
        // Captured before dismiss, while the sheet is still on screen, so the bitmap holds the
        // complete poster.
        Bitmap bitmap = ImageUtils.view2Bitmap(cl_view);
        dismiss();
        UMImage image = new UMImage((Activity) context, bitmap);
        image.setThumb(image);
        new ShareAction((Activity) context).setPlatform(platform).withMedia(image).setCallback(shareListener).share();
    }

    /** A failed save keeps the sheet open for another try. */
    private void save(Bitmap bmp) {
        // save2Album returns null when the write fails; that null picks both the toast text and
        // whether the sheet closes.
        File file = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.JPEG);
        com.blankj.utilcode.util.ToastUtils.make().setBgColor(Color.parseColor("#80000000")).setTextColor(Color.WHITE)
                .show(file != null ? "保存成功！请前往相册查看" : "保存失败！");
        if (file != null) {
            dismiss();
        }
    }

    /**
     * Each callback only shows a toast, and onStart does nothing; onError puts the platform name
     * before the failure text.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(share_media + "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消");
        }
    };

    @Override
    protected int getMaxWidth() {
        // Full screen width, so the poster spans the screen.
        return XPopupUtils.getScreenWidth(getContext());
    }
}
