/*
 * A bottom sheet that shares, copies or turns into a poster a link to the web portal, depending on
 * an integer type. Each constructor fills the subset of fields one type needs, and
 * initPopupContent wires the buttons and shows or hides the copy and poster rows from that type.
 * The share buttons call share, which builds the link, title, thumbnail and description for the
 * type and hands them to the Umeng share SDK, whose results come back through shareListener as
 * toasts.
 */
package com.data.yjh.pop;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.R;
import com.data.yjh.http.RetrofitHelp;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.concurrent.TimeUnit;

public class UrlSharePop extends BottomPopupView {
    Context context;
    /**
     * Selects the link and layout: 1 invite code, 2 goods detail, 3 card gift, 4 register link;
     * any other value shows all rows but share does nothing.
     */
    int type;
    String id;//商家id或邀请人id
    String name;//商家名称或邀请人昵称
    String code;//商品编码或兑换码
    String phone;//注册链接手机号
    String headimg;
    String goodsName;//商品名称
    String imageRes;//商品图
    String price;//生成图片商品价格
    /**
     * Card number and password go into the type 3 link; they are set only by the fourth
     * constructor.
     */
    String cardNo;
    String cardPwd;

    /**
     * Used for link types such as 1 and 2; phone, goodsName, imageRes, price and the card fields
     * stay null.
     */
    public UrlSharePop(Context context, String id, String name, String code, int type) {
        super(context);
        this.context = context;
        this.id = id;
        this.name = name;
        this.code = code;
        this.type = type;
    }

    /**
     * The phone number feeds the type 4 register link, and supid becomes the superiorId.
     */
    public UrlSharePop(Context context, String phone, String name, String code, String headimg, String supid, int type) {
        super(context);
        this.context = context;
        this.id = supid;
        this.name = name;
        this.code = code;
        this.phone = phone;
        this.headimg = headimg;
        this.type = type;
    }

    /**
     * Here name comes before id, unlike the first constructor. This is the only constructor that
     * sets price, which the poster popup needs.
     */
    public UrlSharePop(Context context, String name, String id, String code, String goodsName, int type, String imageRes, String price) {
        super(context);
        this.context = context;
        this.id = id;
        this.name = name;
        this.code = code;
        this.type = type;
        this.goodsName = goodsName;
        this.imageRes = imageRes;
        this.price = price;
    }

    /**
     * Card gift constructor; code, phone and price stay null, and the poster row is hidden for
     * type 3.
     */
    public UrlSharePop(Context context, int type, String cardNo, String cardPwd, String superid, String goodsName, String name, String imageRes) {
        super(context);
        this.type = type;
        this.context = context;
        this.cardNo = cardNo;
        this.cardPwd = cardPwd;
        this.id = superid;
        this.goodsName = goodsName;
        this.name = name;
        this.imageRes = imageRes;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_url_share;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // throttleFirst keeps only the first tap in each second, so a double tap starts one share,
        // not two.
        RxView.clicks(findViewById(R.id.rtv_wechat_friend)).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            share(SHARE_MEDIA.WEIXIN);
        });
        RxView.clicks(findViewById(R.id.rtv_wechat_circle)).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        });
        RxView.clicks(findViewById(R.id.tv_cancel)).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            dismiss();
        });
        // The copy row is hidden for types 1 and 4, so only type 3 and the detail-link types reach
        // this handler. The copied text is the same URL that share builds for those types.
        RxView.clicks(findViewById(R.id.rtv_copy_link)).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if (type == 3) {
                ClipboardUtils.copyText(RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + id + "&cardNo=" + cardNo + "&pwd=" + cardPwd);
            } else {
                ClipboardUtils.copyText(RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + id + "&jump=detail/" + code);
            }
            ToastUtils.show("复制成功");
            dismiss();
        });
        RxView.clicks(findViewById(R.id.rtv_create_pic)).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            // The poster popup gets this popup's fields. The row is shown only for types other
            // than 1, 3 and 4.
            new XPopup.Builder(context).asCustom(new GoodsPicSharePop(context, name, id, code, goodsName, type, imageRes, price)).show();
            dismiss();
        });
        // Types 1 and 4 hide both extra rows, and type 3 keeps only copy. Every other type keeps
        // both.
        if (type == 1) {
            findViewById(R.id.llayout_copy).setVisibility(GONE);
            findViewById(R.id.llayout_create).setVisibility(GONE);
        } else if (type == 3) {
            findViewById(R.id.llayout_copy).setVisibility(VISIBLE);
            findViewById(R.id.llayout_create).setVisibility(GONE);
        } else if (type == 4) {
            findViewById(R.id.llayout_copy).setVisibility(GONE);
            findViewById(R.id.llayout_create).setVisibility(GONE);
        } else {
            findViewById(R.id.llayout_copy).setVisibility(VISIBLE);
            findViewById(R.id.llayout_create).setVisibility(VISIBLE);
        }
    }

    /**
     * Reports each share outcome as a toast; onStart is left empty.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(platform + "分享失败");
            // On failure, the exception's string form and its message are logged on separate
            // lines.
            LogUtils.e(">>>  " + t.toString());
            LogUtils.e(">>>  " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };


    /**
     * Each branch dismisses the sheet first and then starts the share. context must be an
     * Activity, or the casts throw ClassCastException.
     */
    private void share(SHARE_MEDIA platform) {
        if (type == 1) {
            dismiss();
            UMWeb web = new UMWeb(RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + id + "&jump=GameShare&conversionCode=" + code);
            web.setTitle("【油嘉汇】" + name + "邀请您加入油嘉汇，享加油优惠");
            // Types 1 and 4 use the app launcher icon as the thumbnail. Types 2 and 3 pass the
            // imageRes string instead.
            UMImage thumb = new UMImage((Activity) context, R.mipmap.ic_launcher);
            web.setThumb(thumb);
            web.setDescription("加油优惠、海量商品、丰富游戏、自用省钱、分享赚钱、邀您加入~");
            new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
        } else if (type == 2) {
            dismiss();
            UMWeb web = new UMWeb(RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + id + "&jump=detail/" + code);
            web.setTitle(goodsName);
            UMImage thumb = new UMImage((Activity) context, imageRes);
            web.setThumb(thumb);
            web.setDescription("【油嘉汇】" + name + "邀请您加入油嘉汇，享加油优惠");
            new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
        } else if (type == 3) {
            dismiss();
            UMWeb web = new UMWeb(RetrofitHelp.URL_BASE + "portal/home/index?superiorId=" + id + "&cardNo=" + cardNo + "&pwd=" + cardPwd);
            web.setTitle(goodsName);
            UMImage thumb = new UMImage((Activity) context, imageRes);
            web.setThumb(thumb);
            web.setDescription(name + "赠送您【" + goodsName + "】，点击领取~");
            new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
        } else if (type == 4) {
            dismiss();
            // The register URL is percent-encoded with Uri.encode before it becomes returnUrl, so
            // its '?' and '=' turn into %3F and %3D. Without that, its phone parameter would read
            // as a parameter of the outer portal URL.
            String url = RetrofitHelp.URL_BASE + "link/register?phone=" + phone;
            LogUtils.e(">>>" + RetrofitHelp.URL_BASE + "portal/home/index?type=1&returnUrl=" + Uri.encode(url));
            LogUtils.e(">>>" + url);
            UMWeb web = new UMWeb(RetrofitHelp.URL_BASE + "portal/home/index?type=1&returnUrl=" + Uri.encode(url));
            web.setTitle(name + "邀请您加入油嘉汇>>");
            UMImage thumb = new UMImage((Activity) context, R.mipmap.ic_launcher);
            web.setThumb(thumb);
            web.setDescription("立即领取多重新人福利！");
            new ShareAction((Activity) context).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
        }
    }

    @Override
    protected int getMaxWidth() {
        // The sheet can span the full screen width.
        return XPopupUtils.getScreenWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        // Height is capped at 80% of the screen height and truncated to an int; on a 2000 px
        // screen the cap is 1600 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }
}
