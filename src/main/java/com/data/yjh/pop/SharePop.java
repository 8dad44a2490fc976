/*
 * Bottom sheet that takes a ready-made bitmap and either hands it to the Umeng share SDK for the
 * WEIXIN or WEIXIN_CIRCLE platform or saves it to the device album. initPopupContent wires the
 * three buttons through RxView click streams throttled to one event per second, so a double tap
 * starts one share or save. Sharing closes the sheet before the share screen opens and reports the
 * outcome through the shared shareListener. Saving first asks the base activity for storage
 * permissions and closes the sheet only when a file was written. The constructor's context is cast
 * to Activity for sharing, so it must be one.
 */
package com.data.yjh.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.R;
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

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SharePop extends BottomPopupView {
    Bitmap bitmap;

    private final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/YJH_CODE/";
    Context context;

    public SharePop(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        RxView.clicks(findViewById(R.id.rtv_wechat_friend)).throttleFirst
                (1, TimeUnit.SECONDS)//一秒内只能点击一次
                .subscribe(unit -> {
                    share(SHARE_MEDIA.WEIXIN);
                });

        RxView.clicks(findViewById(R.id.rtv_wechat_circle)).throttleFirst
                (1, TimeUnit.SECONDS)//一秒内只能点击一次
                .subscribe(unit -> {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                });

        RxView.clicks(findViewById(R.id.rtv_download_qr)).throttleFirst
                (1, TimeUnit.SECONDS)//一秒内只能点击一次
                .subscribe(unit -> {
                    // The permission request is asynchronous: the bitmap is saved only from the
                    // success callback, while a denial leaves the sheet open and shows a toast.
                    BaseActivty.requestPresmision(new IPermissionsLinstener() {
                        @Override
                        public void permissionSuccess() {
                            saveBitmap2file(bitmap, context);
                        }

                        @Override
                        public void permissionDenied(List<String> permissions) {
                            ToastUtils.show("权限被拒绝，无法保存");
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                });
    }

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    //保存图片到相册
    public void saveBitmap2file(Bitmap bmp, Context context) {
        // save2Album returns null when encoding or writing fails, and that result decides both the
        // toast text and whether the sheet closes, so after a failure the user stays here and can
        // tap again.
        File file = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.JPEG);
        com.blankj.utilcode.util.ToastUtils.make().setBgColor(Color.parseColor("#80000000")).setTextColor(Color.WHITE).show(file != null ? "保存成功！" : "保存失败！");
        if (file != null) {
            dismiss();
        }

    }

    private void share(SHARE_MEDIA platform) {
        // Dismissing first lets the sheet close while the share screen opens; the listener below
        // still reports the result as toasts.
        dismiss();
        // The same UMImage serves as its own thumbnail, so the preview is the full bitmap; the
        // cast throws ClassCastException if the popup was built with a non-Activity context.
        UMImage umImage = new UMImage((Activity) context, bitmap);
        umImage.setThumb(umImage);
        new ShareAction((Activity) context)
                .setPlatform(platform)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();
    }


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(platform + "分享失败");
            // Logs both toString and getMessage, since the message alone may be null and would
            // lose the exception type.
            LogUtils.e(">>>  " + t.toString());
            LogUtils.e(">>>  " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");

        }
    };


    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getScreenWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        // Caps height at 80% of screen height, truncated to int; on a 2340 px screen the sheet is
        // at most 1872 px tall.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8);
    }


}
