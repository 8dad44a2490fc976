/*
 * Serves as the JavaScript bridge the hosting WebView exposes. Page script calls goActivity with a
 * JSON string, and its integer "type" selects one native action: opening a screen, closing the
 * host, starting a payment, fetching data and then navigating, launching a WeChat mini program, or
 * opening the dialer. Every call is moved to the main thread and ignored unless the WebView's
 * current page begins with RetrofitHelp.URL_BASE. getUrl and callPhone are helpers for particular
 * types.
 */
package com.data.yjh.js;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.MainActivity;
import com.data.yjh.entity.CategoryEntity;
import com.data.yjh.entity.OrderMsgEntity;
import com.data.yjh.entity.VipMsgEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity;
import com.data.yjh.ui.dtktb.activity.TBGoodsDetailsActivity;
import com.data.yjh.ui.home.SpellActivity;
import com.data.yjh.ui.home.activity.CategoryWithGoodsActivity;
import com.data.yjh.ui.home.activity.GoodsDetailsActivity;
import com.data.yjh.ui.home.activity.GroupGoodsDetailsActivity;
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity;
import com.data.yjh.ui.home.activity.OilTaskActivity;
import com.data.yjh.ui.home.activity.PayActivity;
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeActivity;
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeCenterActivity;
import com.data.yjh.ui.home.activity.ShareListActivity;
import com.data.yjh.ui.home.activity.SuperOilGoodsDetailsActivity;
import com.data.yjh.ui.home.activity.TakeOutActivity;
import com.data.yjh.ui.home.activity.VipPayActivity;
import com.data.yjh.ui.mine.SignActivity;
import com.data.yjh.ui.mine.activity.OilFriendCardManageActivity;
import com.data.yjh.ui.mine.activity.VipCenterActivity;
import com.zaltatia.libs.baselib.widget.alert.AlertUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class X5JavaScriptIm implements JavaScript {
    /**
     * Must equal the name passed to addJavascriptInterface in WebViewActivity, which uses the same
     * "YJH".
     */
    public static final String CLASS_NAME = "YJH";//提供给js调用的java类名
    private Activity mActivty;
    private WebView mWebView;
    private int webtype;//页面类型

    /**
     * The activity is used to start other screens, finish the host and post work to the UI thread.
     */
    public X5JavaScriptIm(Activity mActivty, WebView mWebView, int webtype) {
        this.mActivty = mActivty;
        this.mWebView = mWebView;
        this.webtype = webtype;
    }


    @Override
    @JavascriptInterface
    public void goActivity(String param) {
        LogUtils.e(">>>" + param);
        //页面地址只能在主线程读取，且只为本站页面服务
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mActivty.runOnUiThread(() -> goActivity(param));
            return;
        }
        // Calls from a page with no URL, or from a page outside URL_BASE, are dropped silently.
        if (mWebView.getUrl() == null || !mWebView.getUrl().startsWith(RetrofitHelp.URL_BASE)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            // A missing "type" stays 0, which matches no branch; 0, 3 and any unlisted value do
            // nothing.
            int type = 0;
            if (jsonObject.has("type")) {
                type = jsonObject.getInt("type");
            }
            if (type == 1) {//加油商品详情
                String id = jsonObject.getString("id");
                LogUtils.e("id = " + id);
                // Uses the fixed second argument 67, where type 25 passes 73 and type 23 takes
                // "areaid" from the JSON.
                OilGoodsDetailsActivity.start(mActivty, id, 67);
            } else if (type == 2) {//跳转至vip充值页面
                VipCenterActivity.start(mActivty);
            } else if (type == 3) {
                //不做处理
            } else if (type == 4) {//打开游戏下载链接
                // The link is read before the dialog opens, and the browser chooser is started
                // only on the positive button.
                String url = jsonObject.getString("gameLink");
                AlertUtil.show(mActivty, "提示", "是否打开浏览器下载游戏？", "取消", "确认", (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        mActivty.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    }
                });
            } else if (type == 5) {
                SpellActivity.start(mActivty);
                // The host is closed after SpellActivity opens unless the host is MainActivity.
                if (!(mActivty instanceof MainActivity)) {
                    mActivty.finish();
                }
            } else if (type == 6) {//普通商品详情
                String id = jsonObject.getString("id");
                GoodsDetailsActivity.start(mActivty, id);
            } else if (type == 7) {
                //关闭
                mActivty.finish();
            } else if (type == 8) {
                // Builds a type-3 order from "id", "paymoney" and "account"; for example
                // {"type":8,"id":"p1","paymoney":9.9,"account":"a"} opens PayActivity with partner
                // p1 and amount 9.9.
                String id = jsonObject.getString("id");
                double paymoney = jsonObject.getDouble("paymoney");
                String account = jsonObject.getString("account");
                OrderMsgEntity orderMsgEntity = new OrderMsgEntity();
                orderMsgEntity.setType(3);
                orderMsgEntity.setPartnerid(id);
                orderMsgEntity.setSumTwoMoney(paymoney);
                orderMsgEntity.setAccount(account);
                PayActivity.start(mActivty, orderMsgEntity);
            } else if (type == 9) {//分类
                //拿到分类数据
                HttpRequestRepository.getInstance().getCategory(65, "0")
                        .safeSubscribe(new DefaultLoadingSubscriber<List<CategoryEntity>>() {
                            @Override
                            public void _onNext(List<CategoryEntity> entity) {
                                try {
                                    int id = jsonObject.getInt("id");
                                    int realPosition = 0;
                                    for (int i = 0; i < entity.size(); i++) {
                                        if (entity.get(i).getId() == id) {
                                            realPosition = i;
                                            break;
                                        }
                                    }
                                    CategoryWithGoodsActivity.start(mActivty, realPosition, entity);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        });

            } else if (type == 10) {
                OilFriendCardManageActivity.start(mActivty);//跳转至加油卡管理
            } else if (type == 11) {//我的分享
                ShareListActivity.start(mActivty);
            } else if (type == 12) {//跳转至首页
                MainActivity.start(mActivty, 0);
            } else if (type == 13) {
                SignActivity.start(mActivty);
            } else if (type == 14) {
                mActivty.finish();
            } else if (type == 15) {
                // Types 15 and 21 both open a new type-1 WebViewActivity, so loadData there may
                // append the token.
                String url = jsonObject.getString("url");
                WebViewActivity.start(mActivty, 1, url);
            } else if (type == 21) {//新开WebView页面
                String url = jsonObject.getString("url");
                WebViewActivity.start(mActivty, 1, url);
            } else if (type == 17) {//任务中心
                OilTaskActivity.start(mActivty);
            } else if (type == 18) {//话费中心
                PhoneAndVideoChargeCenterActivity.start(mActivty);
            } else if (type == 19) {//暂未开通,弹窗提示
                AlertUtil.show(mActivty, "该功能暂未开通", "确定");
            } else if (type == 20) {//团购商品详情页跳转
                String id = jsonObject.getString("id");
                GroupGoodsDetailsActivity.start(mActivty, id);
            } else if (type == 22) {//通过等级跳转至vip支付
                // "attainLevel" is read before the request; after memberConfig returns, the first
                // entry with that member level opens VipPayActivity, and a missing level does
                // nothing.
                int attainLevel = jsonObject.getInt("attainLevel");
                HttpRequestRepository.getInstance().memberConfig("")
                        .safeSubscribe(new DefaultLoadingSubscriber<List<VipMsgEntity>>() {
                            @Override
                            public void _onNext(List<VipMsgEntity> entity) {
                                for (int i = 0; i < entity.size(); i++) {
                                    if (entity.get(i).getMemberLevel() == attainLevel) {
                                        VipPayActivity.start(mActivty, String.valueOf(entity.get(i).getMemberLevel()), entity.get(i).getBuyPrice(), 1, String.valueOf(entity.get(i).getDayType()));
                                        break;
                                    }
                                }
                            }
                        });
            } else if (type == 23) {//加油商品详情优惠劵页面
                String id = jsonObject.getString("id");
                int areaid = jsonObject.getInt("areaid");
                OilGoodsDetailsActivity.start(mActivty, id, areaid);
            } else if (type == 24) {//跳转至商品详情页
                String goodsid = jsonObject.getString("goodsid");
                TBGoodsDetailsActivity.start(mActivty, goodsid);
            } else if (type == 25) {//跳转至OilGoodsDetailsActivity
                String id = jsonObject.getString("id");
                OilGoodsDetailsActivity.start(mActivty, id, 73);
            } else if (type == 26) {//跳转至外卖
                TakeOutActivity.start(mActivty);
            } else if (type == 27) {//跳转至电影
                // Types 27 and 28 pass a category key to getUrl, which fetches the target URL
                // before opening it.
                getUrl("movie");
            } else if (type == 28) {//跳转至团购
                getUrl("groupbuy");
            } else if (type == 29) {//跳转至商城
                JhShoppingMallActivity.start(mActivty);
            } else if (type == 30) {//话费充值
                PhoneAndVideoChargeActivity.start(mActivty, 3);
            } else if (type == 31) {//跳转至SuperOilGoodsDetailsActivity
                String goodsid = jsonObject.getString("id");
                SuperOilGoodsDetailsActivity.start(mActivty, goodsid);
            } else if (type == 32) {//跳转至新开的SuperWebView
                String url = jsonObject.getString("url");
                SuperWebViewActivity.start(mActivty, 1, url);
            } else if (type == 33) {
                // 微信小程序跳转
                String path = jsonObject.getString("url");
                String wxAppId = "WX_APP_ID_PLACEHOLDER";
                // Opens the release build of the mini program at the path taken from the JSON
                // "url".
                IWXAPI api = WXAPIFactory.createWXAPI(mActivty, wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
                req.path = path;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            } else if (type == 10000) {
                //调用拨号
                if (jsonObject.has("phone")) {
                    String phone = jsonObject.getString("phone");
                    callPhone(phone);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * homeCategoryList("APP", key) returns a URL string, which is opened as type 10, so the new
     * WebViewActivity does not append the token.
     */
    private void getUrl(String yPtype) {
        //根据电影和团购分类获取跳转链接
        HttpRequestRepository.getInstance().homeCategoryList("APP", yPtype)
                .safeSubscribe(new DefaultLoadingSubscriber<String>() {
                    @Override
                    public void _onNext(String entity) {
                        WebViewActivity.start(mActivty, 10, entity);
                    }
                });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still has to place
     * the call.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        mActivty.startActivity(intent);
    }


}
