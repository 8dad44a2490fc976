/*
 * Shows a full-width bottom sheet for sharing a group-buy product. It draws a poster with the
 * goods cover, avatar, nickname, price, participant count and a QR code. The buttons share to
 * WeChat friends or moments, copy the link, save the poster, or cancel. The share link, the copied
 * text and the QR content are all the same base URL with superiorId, goodsId and orderSn. The QR
 * bitmap is encoded on an IO thread and set on the main thread. Saving renders cl_view to a bitmap
 * after a permission request, and each button is throttled so repeated taps within one second fire
 * once.
 */
package com.data.yjh.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.data.yjh.R;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.tools.GlideManager;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPermissionsLinstener;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class GroupSharePop extends BottomPopupView {

    Context context;
    /**
     * Set only by the full constructor; the single-argument constructor leaves every one of these
     * null.
     */
    String superiorId, name, goodsId, goodsImg, goodsName,orderSn,headerImg;
    /**
     * Displayed through NumberUtils.doubleString after the ¥ sign in the price span.
     */
    double price;
    /**
     * Participant count; 0 shows empty text instead of a count.
     */
    int spellPer;
    int type;
    /**
     * Poster container; its drawn state at tap time is what the download button saves.
     */
    ConstraintLayout cl_view;
    ImageView iv_goods_cover, iv_code,iv_header;
    TextView tv_spell_num, tv_goods_name, tv_goods_price, tv_nick_name;
    private final String SD_PATH = Environment.getExternalStorageDirectory().getPath()+"/YJH_CODE/";

    /**
     * Sets only the context, leaving all share and poster fields at their defaults.
     */
    public GroupSharePop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Takes every field the poster and the share link need.
     */
    public GroupSharePop(@NonNull Context context, String superiorId, String name, String headerImg, String goodsId, String orderSn,
                         String goodsImg, int spellPer, double price, String goodsName,int type) {
        super(context);
        this.context = context;
        this.superiorId = superiorId;
        this.name = name;
        this.goodsId = goodsId;
        this.type = type;
        this.orderSn = orderSn;
        this.goodsImg = goodsImg;
        this.price = price;
        this.spellPer = spellPer;
        this.goodsName = goodsName;
        this.headerImg = headerImg;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_group_url_share;
    }

    @Override
    protected void initPopupContent() {
        // Click handlers are registered before the views below are looked up; they read cl_view
        // and the fields only when tapped, and by then those are assigned.
        super.initPopupContent();
        /** 微信好友**/
        RxView.clicks(findViewById(R.id.rtv_wechat_friend))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> {
                    // throttleFirst lets the first tap through and drops further taps for one
                    // second; share closes the sheet and then starts the platform share.
                    share(SHARE_MEDIA.WEIXIN);
                });

        /** 微信朋友圈**/
        RxView.clicks(findViewById(R.id.rtv_wechat_circle))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                });

        /** 取消**/
        RxView.clicks(findViewById(R.id.rtv_cancel))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> {
                    dismiss();
                });

        /** 复制链接**/
        RxView.clicks(findViewById(R.id.rtv_copy_link))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> {
                    // Same URL as the QR code and the share link, e.g. superiorId=7, goodsId=12,
                    // orderSn=A1 gives URL_BASE +
                    // portal/home/index?superiorId=7&jump=detail/12&orderSn=A1.
                    ClipboardUtils.copyText(RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + superiorId + "&jump=detail/" + goodsId+"&orderSn="+orderSn);
                    ToastUtils.show("已复制");
                    dismiss();
                });

        /** 下载二维码**/
        RxView.clicks(findViewById(R.id.rtv_download))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> {
                    // Saving happens only after the permission request succeeds; on denial a toast
                    // is shown and the sheet stays open.
                    BaseActivty.requestPresmision(new IPermissionsLinstener() {
                        @Override
                        public void permissionSuccess() {
                            // Renders the poster as it currently looks, so the QR code is included
                            // only if its background encoding has already finished.
                            saveBitmap2file(ImageUtils.view2Bitmap(cl_view),context);
                        }

                        @Override
                        public void permissionDenied(List<String> deniedList) {
                            ToastUtils.show("权限被拒绝，无法保存");
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
                });

        cl_view = findViewById(R.id.cl_view);
        iv_goods_cover = findViewById(R.id.iv_goods_cover);
        iv_code = findViewById(R.id.iv_code);
        iv_header = findViewById(R.id.iv_header);
        tv_spell_num = findViewById(R.id.tv_spell_num);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_nick_name.setText(name);
        // Price span: a grey label at 16sp, the ¥ sign at 16sp, then the formatted number at the
        // view's own text size.
        tv_goods_price.setText(new SpanUtils().append("拼团价").setForegroundColor(ContextCompat.getColor(context, R.color.color_4d4d4d))
                .setFontSize(16, true)
                .append("¥").setFontSize(16, true)
                .append(NumberUtils.doubleString(price)).create());
        GlideManager.loadRectImg(goodsImg, iv_goods_cover);
        GlideManager.loadRoundImg(context,headerImg,iv_header);
        // A zero count shows nothing rather than a zero-person message.
        if (spellPer==0){
            tv_spell_num.setText("");
        }else {
            tv_spell_num.setText("已有" + spellPer + "人拼团");
        }

        // QR encoding runs on the IO scheduler, and the bitmap is delivered on the main thread
        // because the ImageView must be updated there.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Emits a single bitmap sized to 95dp converted to pixels, encoding the same link
                // used for sharing and copying.
                emitter.onNext(QRCodeEncoder.syncEncodeQRCode(RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + superiorId + "&jump=detail/" + goodsId+"&orderSn="+orderSn,
                        BGAQRCodeUtil.dp2px(context, 95)));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        iv_code.setImageBitmap(bitmap);
                    }
                });
    }

    private void share(SHARE_MEDIA  shareMedia){
        // Closes the sheet first; the share action is then built and started with the activity
        // context.
        dismiss();
        UMWeb umWeb = new UMWeb(RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + superiorId + "&jump=detail/" + goodsId+"&orderSn="+orderSn);
        umWeb.setTitle(goodsName);//标题
        LogUtils.e(">>>> "+goodsImg);
        // The context must be an Activity, since both UMImage and ShareAction cast it.
        UMImage image = new UMImage((Activity) context, goodsImg);//网络图片
        umWeb.setThumb(image);  //缩略图
        umWeb.setDescription("参团100%赚钱，超低折扣加油、充话费，就用油嘉汇>>>");//描述
        new ShareAction((Activity) context)
                .setPlatform(shareMedia)
                .withMedia(umWeb)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Toasts on success, failure and cancel and does nothing on start; failures also log the
     * throwable's text and message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show("分享成功");

        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The toast text starts with the platform enum name, e.g. WEIXIN.
            ToastUtils.show(share_media + "分享失败");
            LogUtils.e(">>>  " + throwable.toString());
            LogUtils.e(">>>  " + throwable.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消");
        }
    };

    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * save2Album returns null when saving fails; the toast reports either outcome, and the sheet
     * is dismissed only on success, so the user can try again.
     */
    public void saveBitmap2file(Bitmap bmp,Context context) {
        File file = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.JPEG);
        com.blankj.utilcode.util.ToastUtils.make().setBgColor(Color.parseColor("#80000000")).setTextColor(Color.WHITE).show(file!=null?"保存成功！请前往相册查看":"保存失败！");
        if (file!=null){
            dismiss();
        }
    }

    @Override
    protected int getMaxWidth() {
        // Uses the full screen width so the sheet runs from edge to edge.
        return XPopupUtils.getScreenWidth(getContext());
    }
}
