/*
 * Shows a centered popup for a product parsed from clipboard text, or the raw text when parsing
 * failed, and routes the user to a search, an in-app detail page or the Alibc trade SDK.
 * initPopupContent chooses between the two layouts by parse status and wires the buttons, and the
 * two product buttons pull the "id" query value out of the item link with getUrlParams. The trade
 * path stores that id in goodsId, then loginTb makes sure of an SDK login, getLink requests a link
 * with the session token, and toTb opens the detail page and the returned URL. The clipboard is
 * cleared on every dismiss.
 */
package com.data.yjh.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.data.yjh.entity.HotWordsBean;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.tools.ExtensionKt;
import com.data.yjh.tools.GlideManager;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.ui.dtktb.activity.JhShopSearchResultActivity;
import com.data.yjh.ui.dtktb.activity.TBGoodsDetailsActivity;
import com.zaltatia.libs.R;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ClipboardHintPop extends CenterPopupView {

    HotWordsBean mHotWordsBean;
    Context context;
    /**
     * Set by the rtv_to_tb click just before loginTb. getLink and toTb read this field instead of
     * taking the id as an argument, so it must be assigned before that chain starts.
     */
    String goodsId = "";


    public ClipboardHintPop(Context context, HotWordsBean hotWordsBean) {
        super(context);
        this.context = context;
        this.mHotWordsBean = hotWordsBean;
    }

    @Override
    protected void onDismiss() {
        // Runs on every dismissal, whichever button or gesture closed the popup, so the clipboard
        // is emptied on all exit paths, not only the buttons that clear it themselves.
        ClipboardUtils.clear();
        super.onDismiss();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ImageView iv_image = findViewById(com.data.yjh.R.id.iv_image_thum);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_quan = findViewById(com.data.yjh.R.id.tv_quan);
        TextView  tv_price = findViewById(com.data.yjh.R.id.tv_price);
        TextView tv_no_result=findViewById(com.data.yjh.R.id.tv_no_result);
        LinearLayout llayout_btn=findViewById(com.data.yjh.R.id.llayout_btn);
        RadiusTextView rtv_fan=findViewById(com.data.yjh.R.id.rtv_fan);
        RadiusTextView rtv_search=findViewById(com.data.yjh.R.id.rtv_search);

        // Parse status 0 or 2 shows the original text with only the search button. Any other value
        // shows the product card and the two product buttons instead.
        if (mHotWordsBean.getParseStatus()==0||mHotWordsBean.getParseStatus()==2){
            tv_no_result.setText(mHotWordsBean.getOriginContent());
            llayout_btn.setVisibility(View.GONE);
            rtv_search.setVisibility(View.VISIBLE);
            tv_no_result.setVisibility(View.VISIBLE);
        }else {
            llayout_btn.setVisibility(View.VISIBLE);
            rtv_search.setVisibility(View.GONE);
            tv_no_result.setVisibility(View.GONE);
            GlideManager.loadRectImg(context, ExtensionKt.tbAddHttps(mHotWordsBean.getMainPic()),iv_image);
            tv_title.setText(mHotWordsBean.getItemName());
            tv_quan.setText(mHotWordsBean.getCouponPrice()+"元");
            // Rebate shown to the user is derived from the commission on the actual price
            double income=mHotWordsBean.getCommissionRate()/100d * mHotWordsBean.getActualPrice();
            // Worked example: commission rate 20 and actual price 50 give income = 0.2 * 50 = 10,
            // jishu = 0.8 * 10 / 1.2 ≈ 6.667, and the label shows half of that, about 3.333,
            // formatted by NumberUtils.finialFourDouble.
            double jishu=0.8 *income/1.2;
            rtv_fan.setText("返￥"+NumberUtils.finialFourDouble(jishu*0.5)+"储油值");
            // Built as three spans: "券后 " in the default style, "¥" in orange at size 12, and the
            // price in orange at size 17.
            tv_price.setText(new SpanUtils().append("券后 ").append("¥").setForegroundColor(Color.parseColor("#FE8417")).setFontSize(12,true).append(NumberUtils.doubleString(mHotWordsBean.getActualPrice())).setForegroundColor(Color.parseColor("#FE8417")).setFontSize(17,true).create());
        }

        // Searches with the full original clipboard text, which is the only content shown in this
        // layout.
        rtv_search.setOnClickListener(view -> {
            JhShopSearchResultActivity.start(context,mHotWordsBean.getOriginContent());
            dismiss();
        });
        findViewById(com.data.yjh.R.id.rtv_check).setOnClickListener(view -> {
            // The clipboard is cleared before navigating. When the link has no "id" parameter, a
            // toast is shown instead. The popup is dismissed in both cases.
            ClipboardUtils.clear();
            Map<String,String> map=getUrlParams(mHotWordsBean.getItemLink());
            if (map.containsKey("id")){
                String id=map.get("id");
                TBGoodsDetailsActivity.start(context,id);
            }else {
                ToastUtils.show("获取商品信息失败、暂时无法购买");
            }
            dismiss();
        });
        findViewById(com.data.yjh.R.id.rtv_to_tb).setOnClickListener(view -> {
            Map<String,String> map=getUrlParams(mHotWordsBean.getItemLink());
            if (map.containsKey("id")){
                String id=map.get("id");
                // dismiss() runs right after loginTb returns, while the login dialog or the link
                // request may still be pending. Those later callbacks keep using the context and
                // goodsId fields of this instance.
                goodsId=id;
                loginTb();
            }else {
                ToastUtils.show("获取商品信息失败、暂时无法购买");
            }
            dismiss();
        });
        findViewById(com.data.yjh.R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
    }

    // Splits the query part of a URL into key/value pairs
    private Map<String,String> getUrlParams(String url){
        int index=url.indexOf("?");
        String temp=url.substring(index+1);
        String[] argAry=temp.split("&");
        Map<String,String> map=new HashMap<>();
        for (int i=0; i < argAry.length; i++) {
            String[] artAryT=argAry[i].split("=");
            if (artAryT.length==1){
                map.put(artAryT[0],"");
            }else {
                map.put(artAryT[0],artAryT[1]);
            }
        }
        return map;
    }

    /**
     * When already logged in, the token cached in SPHelper is used. Otherwise the SDK login is
     * shown, and on success the new session token is cached before getLink runs. A failed login
     * ends the flow silently.
     */
    private void loginTb(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()){
            String sesstionKey=SPHelper.getInstence(context).getTopAccessToken();
            getLink(sesstionKey);
        }else {
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i, String s, String s1) {
                    String sesstionKey = AlibcLogin.getInstance().getSession().topAccessToken;
                    SPHelper.getInstence(context).putTopAccessToken(sesstionKey);
                    getLink(sesstionKey);
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
        }
    }


    /**
     * The request runs on the io scheduler and the result arrives on the main thread. Code 200
     * passes entity.data to toTb as the URL to open, and any other code only shows the server
     * message.
     */
    private void getLink(String seesion){
        RetrofitHelp.getIns().getService().getPrivilegeLink(goodsId,seesion,"APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new DefaultLoadingSubscriber<BaseEntity<String>>() {
                    @Override
                    public void _onNext(BaseEntity<String> entity) {
                        if (entity.code==200){
                            toTb(entity.data);
                        }else {
                            ToastUtils.show(entity.message);
                        }
                    }
                });
    }

    private void toTb(String url){
        // Opens two pages one after the other: the detail page for goodsId through openByBizCode
        // with biz code "detail", then the fetched URL through openByUrl. Both use the same native
        // open settings and empty taoke parameters.
        AlibcBasePage alibcBasePage = new AlibcDetailPage(goodsId);
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setBackUrl("alisdk://");
        // If the native open fails, the SDK is told to fall back to its download mode.
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        Map<String, String> customTaokeParams = new HashMap<>();
        // The cast requires this popup to have been built with an Activity context; any other
        // Context type throws ClassCastException here.
        AlibcTrade.openByBizCode((Activity) context,alibcBasePage,null,new WebViewClient(),new WebChromeClient(),"detail",alibcShowParams,alibcTaokeParams,customTaokeParams,new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
        AlibcTrade.openByUrl((Activity) context,"",url,null,new WebViewClient(),new WebChromeClient(),alibcShowParams,alibcTaokeParams,customTaokeParams,new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_clipboard_hint;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 80% of the screen width.
        return (int) (ScreenUtils.getScreenWidth()*0.8);
    }
}
