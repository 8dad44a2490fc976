/*
 * Builds the poster in initPopupContent from the constructor's values and showType. Type 1 fills
 * the user row; types 1 and 2 encode url into a QR code on an io thread and set it on the main
 * thread; other types show only the template picture. Every button is throttled to one click per
 * second. Sharing and saving capture cl_view as it is drawn at that moment. Sharing, copying and a
 * successful save close the sheet, and shareListener reports how sharing ended.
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

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.data.yjh.R;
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
 * Share sheet of a membership poster (the template page the user is on): the poster is rebuilt
 * from the template picture, the sharer's avatar, nickname and invite code and a QR code of the
 * link, laid out as the template's showType has it (1: all of them, 2: picture and QR code, other:
 * the picture alone). It goes to WeChat friends or moments as an image, is saved to the album, or
 * the link is copied. The context must be an Activity for sharing.
 */
public class VipSharePop extends BottomPopupView {

    /**
     * share casts it to an Activity; it also loads the images and sizes the QR code.
     */
    Context context;
    /**
     * url is both the QR code's content and the copied link.
     */
    String nickName, headImg, img, inviteCode, url;
    int showType;
    /**
     * Kept as a field so the QR subscription can set its bitmap.
     */
    ImageView iv_qr_code;

    /**
     * id is the sharer's member id, already carried by url as superiorId.
     */
    public VipSharePop(@NonNull Context context, String nickName, String id, String headImg, String img,
                       String inviteCode, int showType, String url) {
        super(context);
        this.context = context;
        this.nickName = nickName;
        this.headImg = headImg;
        this.img = img;
        this.inviteCode = inviteCode;
        this.showType = showType;
        this.url = url;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_vip_share;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        iv_qr_code = findViewById(R.id.iv_qr_code);
        GlideManager.loadRectImg(context, img, (ImageView) findViewById(R.id.iv_share_top));
        // GONE rather than hidden, so the captured poster has no empty gap; e.g. showType 2 shows
        // the picture and the QR code, and 3 shows only the picture.
        findViewById(R.id.llayout_user).setVisibility(showType == 1 ? VISIBLE : GONE);
        iv_qr_code.setVisibility(showType == 1 || showType == 2 ? VISIBLE : GONE);
        if (showType == 1) {
            GlideManager.loadRoundImg(context, headImg, (ImageView) findViewById(R.id.iv_header));
            ((TextView) findViewById(R.id.tv_nick_name)).setText(nickName);
            ((TextView) findViewById(R.id.tv_id)).setText("邀请码：" + inviteCode);
        }
        if (showType == 1 || showType == 2) {
            // The QR code is 80 dp converted to pixels. An encoding error goes to the empty error
            // handler, which leaves the view blank.
            Observable.create((ObservableEmitter<Bitmap> emitter) -> emitter.onNext(
                    QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(context, 80))))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(iv_qr_code::setImageBitmap, throwable -> { });
        }

        RxView.clicks(findViewById(R.id.rtv_wechat_friend)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> share(SHARE_MEDIA.WEIXIN));
        RxView.clicks(findViewById(R.id.rtv_wechat_circle)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        // Copies url itself, not the poster, then closes the sheet.
        RxView.clicks(findViewById(R.id.rtv_copy_link)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    ClipboardUtils.copyText(url);
                    ToastUtils.show("已复制");
                    dismiss();
                });
        // Storage permission comes first; the poster is captured only after it is granted, and a
        // refusal just shows a toast.
        RxView.clicks(findViewById(R.id.rtv_download)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> BaseActivty.requestPresmision(new IPermissionsLinstener() {
                    @Override
                    public void permissionSuccess() {
                        save(ImageUtils.view2Bitmap(findViewById(R.id.cl_view)));
                    }

                    @Override
                    public void permissionDenied(List<String> deniedList) {
                        ToastUtils.show("权限被拒绝，无法保存");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));
        RxView.clicks(findViewById(R.id.rtv_cancel)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> dismiss());
    }

    private void share(SHARE_MEDIA platform) {
        // Captured before dismiss, while the sheet is still shown, so the bitmap holds the
        // complete poster.
        Bitmap bitmap = ImageUtils.view2Bitmap(findViewById(R.id.cl_view));
        dismiss();
        UMImage image = new UMImage((Activity) context, bitmap);
        image.setThumb(image);
        new ShareAction((Activity) context).setPlatform(platform).withMedia(image).setCallback(shareListener).share();
    }

    /** A failed save keeps the sheet open for another try. */
    private void save(Bitmap bmp) {
        // save2Album returns null on failure, and that null picks between the success and the
        // failure toast.
        File file = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.JPEG);
        com.blankj.utilcode.util.ToastUtils.make().setBgColor(Color.parseColor("#80000000")).setTextColor(Color.WHITE)
                .show(file != null ? "保存成功！请前往相册查看" : "保存失败！");
        if (file != null) {
            dismiss();
        }
    }

    /**
     * Each callback only shows a toast, for success, for cancel, or with the platform name before
     * the failure text; onStart does nothing.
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

    @Override
    protected int getMaxHeight() {
        // Capped at 90% of screen height; e.g. a 2000 px tall screen gives 1800 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.9);
    }
}
