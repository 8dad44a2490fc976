/*
 * Loads and plays a rewarded video ad when the vertical-load button is tapped, then asks the app
 * server to grant oil drops once the ad SDK has confirmed the reward. onCreate gets the shared ad
 * manager, builds the native ad loader, reads the launch extras and wires the button. The click
 * runs loadAd, whose load callback attaches the interaction and download listeners and then shows
 * the ad straight away. A reward flag shared between onRewardVerify and onAdClose lets the server
 * request happen only after a verified view. showLoading and hideLoading bracket that request with
 * a progress dialog that is created lazily.
 */
package com.data.yjh.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.data.yjh.R;
import com.data.yjh.entity.PlatfornConfigEntity;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.pop.CompleteInfiSucPop;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.progress.UIProgressView;
import com.lxj.xpopup.XPopup;

import java.lang.reflect.Method;

public class RewardVideoActivity extends AppCompatActivity {

    private static final String TAG = "RewardVideoActivity";


    /**
     * Created in onCreate and used by every loadAd call.
     */
    private TTAdNative mTTAdNative;
    /**
     * Read from the "is_express" extra; when true, loadAd adds an accepted express-view size to
     * the slot.
     */
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * Slot id that the button passes to loadAd; getExtraInfo sets it to a fixed string rather than
     * reading an extra.
     */
    private String mVerticalCodeId;
    private String mHorizontalCodeId;
    private boolean mIsLoaded = false; //视频是否加载完成
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mHasShowDownloadActive = false;
    /**
     * Set by onRewardVerify and consumed by onAdClose, so one verified view triggers at most one
     * grant request; each new load resets it to false.
     */
    private boolean mRewardVerified = false; //奖励是否已验证

    private Button mLoadAdVertical;

    /**
     * Starts the activity with no extras, so getExtraInfo leaves mIsExpress false and
     * mHorizontalCodeId null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RewardVideoActivity.class);
        context.startActivity(starter);
    }

    /**
     * Created on the first showLoading call and reused afterwards; it stays null until then, and
     * hideLoading allows for that.
     */
    protected UIProgressView loading;
    /**
     * Style argument passed to the UIProgressView constructor.
     */
    private int style = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);

        mLoadAdVertical = findViewById(R.id.btn_reward_load_vertical);

        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //步骤3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        // Fills mVerticalCodeId and mIsExpress, which loadAd reads on each click.
        getExtraInfo();
        //初始化点击事件
        initClickEvent();
    }

    /**
     * 初始化点击事件
     */
    private void initClickEvent() {
        // Each tap requests a new ad with the vertical slot id.
        mLoadAdVertical.setOnClickListener((v) -> loadAd(mVerticalCodeId, 1));
    }

    /**
     * Reads the device IMEI: below Lollipop through getDeviceId, otherwise through getImei looked
     * up by reflection at runtime. Any exception, such as a missing permission or method, is
     * printed and the empty string is returned; a null from the telephony call is returned as
     * null.
     */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = tm.getDeviceId();
            } else {
                Method method = tm.getClass().getMethod("getImei");
                imei = (String) method.invoke(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取额外的信息
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        // With no intent, every field keeps its default, so mVerticalCodeId stays null.
        if (intent == null) {
            return;
        }

        LogUtils.e(">>> " + getIMEI(this));

        mHorizontalCodeId = intent.getStringExtra("horizontal_rit");
        mVerticalCodeId = "YOUR_REWARD_VIDEO_CODE_ID";
        // Defaults to false when the extra is absent.
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    //加载广告
    private void loadAd(final String codeId, int orientation) {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot;
        // Express (template) slots are given an accepted view size, here 500 by 500; plain slots
        // carry only the slot id.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failures are only logged; the user sees no message and can tap again.
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                mIsLoaded = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                mIsLoaded = false;
                mRewardVerified = false;
                mttRewardVideoAd = ad;
                //设置广告的交互回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close");
                        // Closing the ad when onRewardVerify has not reported true grants nothing.
                        if (!mRewardVerified) {
                            return;
                        }
                        // Cleared before the request so that a repeated close callback cannot send
                        // a second grant request.
                        mRewardVerified = false;
                        showLoading();
                        // Asks the server for the reward. getSendJoil gives the amount shown in
                        // the popup: if it returns 10, the text reads 恭喜您，获得油滴 in grey followed by
                        // +10 in orange.
                        HttpRequestRepository.getInstance().giveRewardOil()
                                .safeSubscribe(new DefaultSubscriber<PlatfornConfigEntity>() {
                                    @Override
                                    public void _onNext(PlatfornConfigEntity entity) {
                                        // The progress dialog is hidden first so that it does not
                                        // stay up behind the result popup.
                                        RewardVideoActivity.this.hideLoading();
                                        new XPopup.Builder(RewardVideoActivity.this)
                                                .dismissOnBackPressed(true)
                                                .dismissOnTouchOutside(true)
                                                .asCustom(new CompleteInfiSucPop(RewardVideoActivity.this,
                                                        "任务完成",
                                                        new SpanUtils()
                                                                .append("恭喜您，获得油滴")
                                                                .setForegroundColor(ContextCompat.getColor(RewardVideoActivity.this, R.color.color_666))
                                                                .append("+" + entity.getSendJoil())
                                                                .setForegroundColor(ContextCompat.getColor(RewardVideoActivity.this, R.color.color_ff7c1b))
                                                                .create(), () -> {
                                                }, 1, "" + entity.getSendJoil()))
                                                .show();
                                    }

                                    @Override
                                    public void _onError(String e) {
                                        // The parent handles the error first; this override adds
                                        // dismissing the progress dialog after a failed grant.
                                        super._onError(e);
                                        RewardVideoActivity.this.hideLoading();
                                    }
                                });

                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        // Stores the SDK verdict for onAdClose to read; a false verdict overwrites
                        // any earlier true one.
                        mRewardVerified = rewardVerify;
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;

                        Log.e(TAG, "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Reset so that the next active download shows the hint toast again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // onDownloadActive can fire many times with byte counts; this flag limits
                        // the hint toast to once until onIdle resets it.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            ToastUtils.show("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.show("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.show("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.show("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.show("安装完成，点击下载区域打开");
                    }
                });
                // Shows the ad over this activity.
                mttRewardVideoAd.showRewardVideoAd(RewardVideoActivity.this);
                // The reference is dropped after showing, so each loaded ad is shown through this
                // field only once.
                mttRewardVideoAd = null;
            }
        });
    }

    /**
     * 一个获取广告类型的方法例子
     */
    private String getAdType(int type) {
        // Maps type codes 0, 1 and 2 to readable labels and any other value to an unknown-type
        // label, always appending the number; for example, 1 gives "Playable激励视频，type=1".
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }


    /**
     * The first call builds the dialog with fixed colours, message and a corner radius of 8; back
     * can cancel it but an outside touch cannot. Later calls show it again only if it is hidden,
     * so a visible dialog is never shown twice.
     */
    public void showLoading() {
        if (loading == null) {
            loading = new UIProgressView(this, style);
            loading.setMessage("加载中");
            loading.setLoadingColor(Color.BLACK);
            loading.setTextColor(Color.BLACK);
            loading.setBgColor(Color.WHITE);
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
            loading.setBgRadius(8);
            loading.show();
        } else {
            if (!loading.isShowing()) {
                loading.show();
            }
        }
    }

    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (loading != null) {
            loading.dismiss();
        }
    }

}
