/*
 * Backs the home screen: most public methods send one request through a repository singleton and
 * hand the decoded result to the view obtained from getView(). The cinema part is chained.
 * getCityList loads and sorts a bundled city list, asks for location permission, locates the
 * device, and maps the city name to mCityId and mCityCode before loading hot movies and the fun
 * list. A non-zero response code from either list refreshes the token once through
 * getYppAccessToken(1), which replays both requests. checkNewApkUpdate chooses between an update
 * popup (which can download and install an APK) and getUserInfo. popupTips shows an activity popup
 * whose click fetches a link and opens it through the Alibaba trade SDK.
 */
package com.data.yjh.ui.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.data.yjh.entity.HomeBannerEntity;
import com.data.yjh.entity.HomeDtkEntity;
import com.data.yjh.entity.HomePlatformCostEntity;
import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.OilDataEntity;
import com.data.yjh.entity.ProvinceBean;
import com.data.yjh.entity.SuperOilHomeGoodsBean;
import com.data.yjh.entity.UpdateApkEntity;
import com.data.yjh.entity.YppAccesstTokenEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.http.YPPHttpRequestRepository;
import com.data.yjh.http.YPPRetrofitHelp;
import com.data.yjh.js.WebViewActivity;
import com.data.yjh.pop.TbActivityPop;
import com.data.yjh.pop.UpdateApkPop;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.tools.map.LocationService;
import com.data.yjh.tools.map.OnLocationGetListener;
import com.data.yjh.ui.home.view.IFiveHomeView;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter;
import com.zaltatia.libs.baselib.util.FileUtils;
import com.zaltatia.libs.baselib.util.GetJsonDataUtil;
import com.zaltatia.libs.baselib.util.GsonUtils;
import com.zaltatia.libs.baselib.util.LocalShareUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class HomeFivePresenter extends BasePresenter<IFiveHomeView> {

    /**
     * Created lazily by popupTips and then reused; getmergeRedEnvelopes dismisses it, so that path
     * relies on popupTips having built it first.
     */
    TbActivityPop mTbActivityPop;
    Fragment mFragment;
    Context mContext;

    /**
     * Bundled city list, parsed once and sorted by pinYin; the located city name is matched
     * against each entry's name to find the movie city id.
     */
    List<ProvinceBean> list = new ArrayList<>();//城市列表

    /**
     * Both stay null until the location callback in getCityList resolves them;
     * getYppAccessToken(1) replays with mCityId and getFunList reads mCityCode.
     */
    String mCityId, mCityCode;//热门影片城市id,娱乐列表城市code
    /**
     * Set when a non-zero code triggers a token refresh and cleared only on a code-0 response, so
     * repeated failures cause one refresh, not a refresh loop.
     */
    boolean mHotMovieRetried, mFunListRetried;//失败后已刷新过token，成功前不再刷新
    /**
     * Built on the first getCityList call and bound to mFragment, so permission results are
     * delivered through that fragment.
     */
    RxPermissions rxPermissions;

    public HomeFivePresenter(Fragment fragment, Context context) {
        this.mFragment = fragment;
        this.mContext = context;
    }

    public void bannerByType() {
        HttpRequestRepository.getInstance().bannerByType()
                .safeSubscribe(new DefaultSubscriber<List<HomeBannerEntity.HomeAdvertiseEntity>>() {
                    @Override
                    public void _onNext(List<HomeBannerEntity.HomeAdvertiseEntity> entity) {
                        getView().bannerByType(entity);
                    }
                });
    }

    /**
     * Only longitude and latitude vary; the other arguments are fixed values passed straight to
     * the repository.
     */
    public void homeOilList(double longitude, double latitude) {
        HttpRequestRepository.getInstance().homeOilList(1, longitude, latitude, 1, 1, "92#")
                .safeSubscribe(new DefaultSubscriber<BaseListEntity<OilDataEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<OilDataEntity> entity) {
                        getView().homeOilList(entity);
                    }
                });
    }

    public void dtkIndex() {// 大淘客商品列表
        HttpRequestRepository.getInstance().dtkIndex().safeSubscribe(new DefaultSubscriber<HomeDtkEntity>() {
            @Override
            public void _onNext(HomeDtkEntity entity) {
                getView().dtkIndex(entity);
            }
        });
    }

    /**
     * 获取影票token
     *
     * @param type 0:获取城市列表 1:刷新热门影片和娱乐列表
     */
    public void getYppAccessToken(int type) {
        YPPHttpRequestRepository.getInstance().getYppAccessToken()
                .safeSubscribe(new DefaultSubscriber<YppAccesstTokenEntity>() {
                    @Override
                    public void _onNext(YppAccesstTokenEntity entity) {
                        // The token is saved before the follow-up requests are issued. A type
                        // other than 0 or 1 only stores the token.
                        SPHelper.getInstence(mContext).putYppToken(entity.getAccess_token());
                        if (type == 0)
                            getCityList();
                        else if (type == 1) {
                            // Both lists are reloaded even when only one of them failed, using the
                            // city values kept from the last location lookup.
                            getHotMovie(mCityId, 0, 10);
                            getFunList(0);
                        }
                    }
                });
    }

    /**
     * 获取城市列表
     */
    public void getCityList() {
        if (rxPermissions == null)
            rxPermissions = new RxPermissions(mFragment);
        // Parsing happens once; if the JSON yields no entries, the file is read and parsed again
        // on the next call.
        if (list.isEmpty()) {
            String JsonData = new GetJsonDataUtil().getJson(mContext, "ypp_city_list.json");//读取本地城市json数据
            list = parseData(JsonData);
        }

        // requestEach emits one Permission per requested name, so this block runs once for each of
        // the two location permissions.
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe(permission -> {
            if (permission.granted) {
                LocationService.getInstance(mContext).startSingleLocate(new OnLocationGetListener() {
                    @Override
                    public void onLocation(AMapLocation location) {
                        // Drops the "市" suffix so a reported name like "杭州市" becomes "杭州" and can
                        // match list entries stored without it.
                        String name = location.getCity().replace("市", "");
                        getView().onLocation(location);
                        String cityId = "";
                        // Linear scan; the first entry whose name equals the stripped city name
                        // wins.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getName().equals(name)) {
                                cityId = list.get(i).cityId;
                                break;
                            }
                        }

                        // With no match, or an empty list, the fixed id "8" is used so the movie
                        // request still has a city.
                        if (TextUtils.isEmpty(cityId))
                            cityId = "8";//默认城市id

                        mCityId = cityId;
                        getHotMovie(cityId, 0, 10);

                        // A second, independent lookup: the server's fun-city list is matched on
                        // cityName and its id becomes mCityCode, so in this flow getFunList runs
                        // only after mCityCode is set.
                        YPPHttpRequestRepository.getInstance().getFunCityList().safeSubscribe(new DefaultSubscriber<List<ProvinceBean>>() {
                            @Override
                            public void _onNext(List<ProvinceBean> list) {
                                // The lambda parameter list shadows the field list here, so this
                                // loop scans the server response, not the bundled cities.
                                String name = location.getCity().replace("市", "");

                                String cityCode = "";
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).cityName.equals(name)) {
                                        cityCode = list.get(i).id;
                                        break;
                                    }
                                }

                                if (TextUtils.isEmpty(cityCode))
                                    cityCode = "8";//默认城市code

                                mCityCode = cityCode;
                                getFunList(0);
                            }
                        });

                        // Location stops right after the requests are dispatched; their callbacks
                        // arrive later and do not depend on the location service.
                        LocationService.getInstance(mContext).stopLocation();
                    }

                    @Override
                    public void onError(String error) {
                        LocationService.getInstance(mContext).stopLocation();
                        ToastUtils.show(error);
                    }
                });

            } else {
                // A rationale flag of true means the user denied without choosing "don't ask
                // again", so only a toast is shown; otherwise the denial is permanent and a dialog
                // points to settings.
                if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.show("您拒绝了定位权限的使用");
                } else {
                    boolean isNotLocationHint = SPHelper.getInstence(mContext).getIsNotLocationHint();
                    if (!isNotLocationHint) {
                        // In XPopup's asConfirm the first listener belongs to the confirm button
                        // and does nothing; the cancel button, labelled "不再提示", stores the flag
                        // that suppresses this dialog from then on. The final false keeps the
                        // cancel button visible.
                        new XPopup.Builder(mContext)
                                .asConfirm("提示", "您拒绝了定位权限的使用\n如需重新使用定位权限，请前往设置打开定位权限的使用！",
                                        "不再提示", "确认", () -> {
                                        }, () -> SPHelper.getInstence(mContext).setIsNotLocationHint(true), false)
                                .show();
                    }
                }
            }
        });

    }

    /**
     * 热门影片
     */
    public void getHotMovie(String cityId, int pageIndex, int pageSize) {
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // getView() is touched only on the UI thread.
        YPPRetrofitHelp.getIns().getService().getHotMovie(cityId, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new DefaultSubscriber<BaseEntity<YppAccesstTokenEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<YppAccesstTokenEntity> entity) {
                        // Code 0 is success and re-arms the retry flag. The first failure
                        // refreshes the token and replays; later failures are dropped silently
                        // until a success resets the flag.
                        if (entity.code == 0) {
                            mHotMovieRetried = false;
                            getView().getHotMovie(entity.data);
                        } else if (!mHotMovieRetried) {
                            mHotMovieRetried = true;
                            getYppAccessToken(1);
                        }
                    }
                });
    }

    /**
     * json转化为RequestBody
     */
    protected RequestBody getRequestBody(Map<String, Object> js_request) {
        // Serializes the map with the shared Gson instance into a UTF-8 JSON body; getFunList uses
        // this for its POST payload.
        return RequestBody.create(GsonUtils.getInstance().toJson(js_request), MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * Decodes each array element into a ProvinceBean. On a parse exception the entries decoded so
     * far are kept, so an empty or invalid string returns an empty list, and the result is always
     * sorted by pinYin.
     */
    private List<ProvinceBean> parseData(String result) {
        List<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.sort(detail, new PinyinComparator());//排序城市

        return detail;
    }

    /**
     * Orders cities by plain String.compareTo on pinYin, which is code-unit order; a null pinYin
     * on either side throws a NullPointerException during the sort.
     */
    class PinyinComparator implements Comparator<ProvinceBean> {

        @Override
        public int compare(ProvinceBean lhs, ProvinceBean rhs) {
            return lhs.pinYin.compareTo(rhs.pinYin);//简单按照拼音排序
        }
    }

    /**
     * 获取城市轮播广告
     */
    public void getBannerData() {
        HttpRequestRepository.getInstance().homeAreaBannerList()
                .safeSubscribe(new DefaultSubscriber<HomeBannerEntity>() {
                    @Override
                    public void _onNext(HomeBannerEntity entity) {
                        getView().getBannerData(entity);
                    }
                });
    }

    public void getPlatformCostData() {
        HttpRequestRepository.getInstance().homePlatformCostList()
                .safeSubscribe(new DefaultSubscriber<List<HomePlatformCostEntity>>() {
                    @Override
                    public void _onNext(List<HomePlatformCostEntity> list) {
                        getView().getPlatformCostData(list);
                    }
                });
    }

    public void getPtList() {
        HttpRequestRepository.getInstance().getCheerHomeGoods()
                .safeSubscribe(new DefaultSubscriber<List<SuperOilHomeGoodsBean>>() {
                    @Override
                    public void _onNext(List<SuperOilHomeGoodsBean> entity) {
                        getView().getPtList(entity);
                    }
                });
    }


    /**
     * 获取商品分类
     */
    public void getCategoryList(String yPtype, Context mContext) {
        // The mContext parameter shadows the field, so the page opens from the caller's context.
        // DefaultLoadingSubscriber is used instead of DefaultSubscriber, and the returned string
        // goes to WebViewActivity with type 10.
        HttpRequestRepository.getInstance().homeCategoryList("APP", yPtype)
                .safeSubscribe(new DefaultLoadingSubscriber<String>() {
                    @Override
                    public void _onNext(String entity) {
                        WebViewActivity.start(mContext, 10, entity);
                    }
                });
    }

    /**
     * 娱乐列表
     *
     * @param pageIndex 页码
     */
    public void getFunList(int pageIndex) {
        // pageSize is fixed at 10, and cityId is the fun-list code mCityCode (null if location has
        // not resolved it yet), not the movie id.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("cityId", mCityCode);

        YPPRetrofitHelp.getIns().getService().getFunList(getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new DefaultSubscriber<BaseEntity<YppAccesstTokenEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<YppAccesstTokenEntity> entity) {
                        if (entity.code == 0) {
                            mFunListRetried = false;
                            getView().getFunList(entity.data);
                        } else if (!mFunListRetried) {
                            mFunListRetried = true;
                            getYppAccessToken(1);
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        HttpRequestRepository.getInstance().getUserInfo()
                .safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    @Override
                    public void _onNext(LoginInfoEntity.UserInfoBean entity) {
                        getView().userInfo(entity);
                    }
                });
    }

    /**
     * 获取消息数量
     */
    public void getMsgCount() {
        HttpRequestRepository.getInstance().getMsgCount()
                .safeSubscribe(new DefaultSubscriber<Integer>() {
                    @Override
                    public void _onNext(Integer entity) {
                        getView().getMsgCount(entity);
                    }
                });
    }

    UpdateApkPop updateApkPop;

    public void checkNewApkUpdate(Context mContext) {
        // Sends a fixed version string and platform name; the server's answer decides whether an
        // update is offered.
        RetrofitHelp.getIns().getService().checkNewApkUpdate("2.4.0", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new DefaultSubscriber<BaseEntity<UpdateApkEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<UpdateApkEntity> entity) {
                        // No data or updateStatus 0 leads to getUserInfo. Otherwise the platform
                        // text must be non-empty. On a recognised brand, the popup opens (with
                        // true) only if that text contains the brand's label; on any other device
                        // it opens with false. For example, a Huawei phone with platform "小米,华为"
                        // gets the popup, and with "小米" it gets getUserInfo. User info is loaded
                        // only on paths where no popup appears.
                        if (entity.data != null)
                            if (entity.data.getUpdateStatus() == 0) {
                                getUserInfo();
                            } else {
                                if (!TextUtils.isEmpty(entity.data.getPlatform())) {
                                    if (RomUtils.isXiaomi()) {//小米手机
                                        if (entity.data.getPlatform().contains("小米"))
                                            showUpdatePop(entity, mContext, true);
                                        else
                                            getUserInfo();
                                    } else if (RomUtils.isHuawei()) {//华为手机
                                        if (entity.data.getPlatform().contains("华为"))
                                            showUpdatePop(entity, mContext, true);
                                        else
                                            getUserInfo();
                                    } else if (RomUtils.isVivo() || "vivo".equals(AnalyticsConfig.getChannel(mContext))) {//vivo手机
                                        if (entity.data.getPlatform().contains("VIVO"))
                                            showUpdatePop(entity, mContext, true);
                                        else
                                            getUserInfo();
                                    } else if (RomUtils.isOppo() || RomUtils.isOneplus()) {//oppo手机
                                        if (entity.data.getPlatform().contains("OPPO"))
                                            showUpdatePop(entity, mContext, true);
                                        else
                                            getUserInfo();
                                    } else if (RomUtils.isSamsung()) {//三星手机
                                        if (entity.data.getPlatform().contains("三星"))
                                            showUpdatePop(entity, mContext, true);
                                        else
                                            getUserInfo();
                                    } else {
                                        showUpdatePop(entity, mContext, false);
                                    }
                                } else
                                    getUserInfo();
                            }
                        else
                            getUserInfo();
                    }

                    @Override
                    public void _onError(String msg) {
                        // Request failure also falls through to getUserInfo so the screen still
                        // gets user data.
                        getUserInfo();
                    }
                });
    }

    /**
     * Returns early while a popup is already showing, so repeated checks don't stack dialogs; a
     * closed popup is replaced by a new one. The boolean b is passed unchanged to UpdateApkPop.
     */
    private void showUpdatePop(BaseEntity<UpdateApkEntity> entity, Context mContext, boolean b) {
        if (updateApkPop != null && updateApkPop.isShow())
            return;

        updateApkPop = new UpdateApkPop(mContext, entity.data.getVersionNumber(), entity.data.getDownloadAddress(),
                entity.data.getUpdateContent(), entity.data.getUpdateStatus(), b, new UpdateApkPop.AlertOnClick() {
            @Override
            public void onClickConfim(String downLoadUrl) {
                // updateStatus 1 becomes the touchOutSide argument, so the progress dialog can be
                // cancelled only in that state; the same test decides back-press dismissal of the
                // popup below.
                downloadApk(mContext, downLoadUrl, entity.data.getUpdateStatus() == 1);
            }

            @Override
            public void onClickMarket() {
                // Opens the app store page for this package id instead of downloading directly.
                LocalShareUtils.openApplicationMarket(mContext, "com.data.yjh");
            }
        });

        new XPopup
                .Builder(mContext)
                .dismissOnBackPressed(entity.data.getUpdateStatus() == 1)
                .dismissOnTouchOutside(false)
                .asCustom(updateApkPop)
                .show();
    }

    /**
     * 下载Apk
     *
     * @param downLoadUrl 下载地址
     */
    private void downloadApk(Context mContext, String downLoadUrl, boolean touchOutSide) {
        // A null or empty URL returns before any dialog is shown.
        if (downLoadUrl == null || downLoadUrl.isEmpty()) return;
        String url;
        if (downLoadUrl.startsWith("www")) {
            url = "http://" + downLoadUrl;
        } else
            url = downLoadUrl;

        ProgressDialog mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("新版本下载中(请勿关闭应用)\n若安装失败，请选择到应用商店更新");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(touchOutSide);
        mProgressDialog.setCanceledOnTouchOutside(touchOutSide);
        mProgressDialog.show();

        try {
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(FileUtils.createCacheDir(mContext), "Yjh.apk") {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // Progress arrives as a fraction from 0 to 1 and is scaled to the
                            // dialog's max of 100; e.g. 0.375 shows as 37.
                            mProgressDialog.setProgress((int) (progress * 100));
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("onError-----------------" + e.getMessage());
                            ToastUtils.show("下载失败，请稍后再试");
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // Installation is started before the dialog is dismissed; both run in
                            // the success callback only.
                            FileUtils.installApk(mContext, response.getAbsolutePath());
                            mProgressDialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("异常信息-----------------" + e.toString());
            ToastUtils.show("下载失败，请稍后再试");
            mProgressDialog.dismiss();
        }
    }

    public void popupTips() {
        HttpRequestRepository.getInstance().popupTips()
                .safeSubscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void _onNext(Boolean entity) {
                        // The view gets the flag before any popup appears, and gets false again
                        // when the popup is dismissed.
                        getView().showTbActivityPop(entity);
                        if (entity) {
                            // Built once with a click handler that fetches the merge link; later
                            // calls reuse the same instance.
                            if (mTbActivityPop == null)
                                mTbActivityPop = new TbActivityPop(mContext, 1, new TbActivityPop.OnNewGiftDissmissCallBack() {
                                    @Override
                                    public void onDissmiss() {
                                        getView().showTbActivityPop(false);
                                    }

                                    @Override
                                    public void onClick() {
                                        getmergeRedEnvelopes();
                                    }
                                });

                            // Skips showing when the popup is already visible, so repeated tips
                            // requests don't open it twice.
                            if (mTbActivityPop.isShow()) return;
                            new XPopup.Builder(mContext)
                                    .asCustom(mTbActivityPop)
                                    .show();
                        }
                    }
                });
    }

    public void getmergeRedEnvelopes() {
        HttpRequestRepository.getInstance().mergeLink()
                .safeSubscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void _onNext(String entity) {
                        // Opens the link first, then closes the popup that popupTips created.
                        toTb(entity);
                        mTbActivityPop.dismiss();
                    }
                });
    }

    /**
     * Opens the URL natively through the Alibaba trade SDK with a back URL and empty taoke
     * parameters; if native opening fails it jumps to download. mContext is cast to Activity, so
     * the presenter must be built with an Activity context for this path. Both trade callbacks
     * ignore their results.
     */
    private void toTb(String url) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setBackUrl("alisdk://");
        // 原生打开失败时跳转下载
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        AlibcTaokeParams taoKeParams = new AlibcTaokeParams("", "", "");
        Map<String, String> trackParam = new HashMap<>();
        AlibcTrade.openByUrl(((Activity) mContext), "", url,
                null, new WebViewClient(), new WebChromeClient(), alibcShowParams, taoKeParams, trackParam,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }
}
