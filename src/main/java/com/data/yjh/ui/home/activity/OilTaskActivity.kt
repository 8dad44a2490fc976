/*
 * Runs a task screen where the user can watch a rewarded video ad to earn oil rewards. loadData
 * fetches the user's info and fills the adapter with task rows. Tapping a row of type "3" calls
 * loadAd, which requests a rewarded video through the ad loader built in initView and shows it as
 * soon as it loads. When the ad closes after a verified reward, giveRewardOil is called and the
 * result is shown in a popup. onResume re-reads the member's oil balance into the header text each
 * time the screen returns to the front.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.OilTaskAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.PlatfornConfigEntity
import com.data.yjh.entity.RechargeRecordEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.TaskVideoOnePop
import com.data.yjh.ui.ad.TTAdManagerHolder
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup

class OilTaskActivity : NewBaseRefActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_oil_task
    }

    /**
     * Assigned only in getAdapter, so getAdapter must run before initView or loadData touch it;
     * any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: OilTaskAdapter

    override fun initView() {
        // The ad loader is created from the application context and stored in mTTAdNative. loadAd
        // dereferences it with !!, so initView must run before any row tap.
        val ttAdManager = TTAdManagerHolder.get()
        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(applicationContext)

        // Fills mVerticalCodeId before the click listener below can pass it to loadAd.
        getExtraInfo()

        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The position indexes the adapter's data list. The cast holds because loadData
                // only puts RechargeRecordEntity rows into it.
                val entity = mAdapter.data.get(position) as RechargeRecordEntity

                // Only type "3" starts an ad. Any other value, such as a row built from the
                // member's perfect flag, just shows the "profile complete" toast.
                when (entity.type) {
                    "3" -> {      //看视频得油滴
                        // The loading indicator is hidden again in onError or onRewardVideoAdLoad.
                        // onRewardVideoCached does not hide it.
                        showLoading()
                        // Throws NullPointerException if getExtraInfo left mVerticalCodeId null,
                        // which happens when the activity's intent is null.
                        loadAd(mVerticalCodeId!!, 1)
                    }
                    else -> {
                        ToastUtils.show("资料已完善")
                    }
                }
            }
        })
    }

    /**
     * Sets the horizontal id from the "horizontal_rit" extra and mIsExpress from "is_express",
     * which defaults to false. The vertical id is always the fixed string below, whatever the
     * extras hold.
     */
    private fun getExtraInfo() {
        val intent = intent
        if (intent != null) {
            LogUtils.e(">>> ${getIMEI(this@OilTaskActivity)}")

            mHorizontalCodeId = intent.getStringExtra("horizontal_rit")
            mVerticalCodeId = "YOUR_REWARD_VIDEO_CODE_ID"
            mIsExpress = intent.getBooleanExtra("is_express", false)
        }
    }

    /**
     * Returns "" on any exception, for example a missing phone permission or a failed reflective
     * lookup. Before API 21 it reads deviceId. From API 21 it calls getImei by reflection, and a
     * null result fails the String cast and also ends as "".
     */
    fun getIMEI(context: Context): String {
        var imei = ""
        try {
            val tm = context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            imei = if (Build.VERSION.SDK_INT < 21) {
                @Suppress("DEPRECATION")
                tm.deviceId
            } else {
                val m = tm.javaClass.getMethod("getImei")
                m.invoke(tm) as String
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imei
    }

    private var mHorizontalCodeId: String? = null
    private var mVerticalCodeId: String? = null
    private var mIsExpress: Boolean = false //是否请求模板广告
    /**
     * Null until initView runs.
     */
    private var mTTAdNative : TTAdNative? = null

    val TAG:String = "RewardVideoActivity"
    /**
     * Keeps the "downloading" toast to once per active download. onIdle resets it so a later
     * download shows the toast again.
     */
    var mHasShowDownloadActive = false

    var mIsLoaded = false

    /**
     * Holds the ad only from load until it is shown; it is cleared right after showRewardVideoAd.
     */
    var mttRewardVideoAd: TTRewardVideoAd? = null

    override fun initDatas() {
    }

    /**
     * The request is bound to the activity lifecycle, so its callback is dropped once the screen
     * is destroyed.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance().userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    val entityNew: RechargeRecordEntity = RechargeRecordEntity()
                    entityNew.name = "完善个人信息"
                    // TextUtils.isEmpty treats null and "" alike, so either gives the shorter
                    // subtitle. umsMember!! throws if the member object is missing.
                    if (TextUtils.isEmpty(entity.umsMember!!.umsAdvertCode)) {
                        entityNew.subname = "免费获得MINI油友身份"
                    } else {
                        entityNew.subname = "免费获得MINI油友身份和国联油滴奖励"
                    }
                    // The string template turns the perfect value into text, so a null value
                    // becomes the string "null" rather than failing.
                    entityNew.type = "${entity!!.umsMember!!.perfect}"
                    entityNew.umsAdvertCode = entity.umsMember!!.umsAdvertCode
                    entityNew.imgres = R.mipmap.oil_task_wanshan


                    val entityNew1: RechargeRecordEntity = RechargeRecordEntity()
                    entityNew1.name = "看视频得油滴"
                    entityNew1.subname = "每次观看可得国联油滴"
                    entityNew1.type = "3"
                    entityNew1.imgres = R.mipmap.oil_task_shipin

                    // The list handed to the adapter holds the video row, whose type "3" the click
                    // handler routes to loadAd.
                    val list: MutableList<RechargeRecordEntity> = ArrayList()
                    list.add(entityNew1)

                    mAdapter.setList(list)
                    // Marks loading as complete and then ended, so the list offers no further
                    // pages. This is followed by finishing the pull-to-refresh, which dereferences
                    // mRefreshLayout with !!.
                    mAdapter.loadMoreModule.loadMoreComplete()
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                    mRefreshLayout!!.finishRefresh()
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<out Any?, out BaseViewHolder> {
        // Creates the adapter and stores it in the lateinit field that initView and loadData rely
        // on.
        mAdapter = OilTaskAdapter(mContext, 1)
        return mAdapter
    }

    private fun loadAd(codeId: String, orientation: Int) {
        wathcTime++
        //step4:创建广告请求参数AdSlot
        var adSlot: AdSlot? = null
        // Both branches build a slot, so the adSlot!! passed to loadRewardVideoAd cannot fail. The
        // express branch differs only by its accepted size.
        adSlot = if (mIsExpress) {
            //模板广告需要设置期望个性化模板广告的大小,单位dp
            AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500f, 500f)
                .build()
        } else {
            AdSlot.Builder()
                .setCodeId(codeId)
                .build()
        }

        //step5:请求广告
        mTTAdNative!!.loadRewardVideoAd(adSlot!!, object : TTAdNative.RewardVideoAdListener {
            // Hides the loading indicator on failure and does not retry; the user must tap again.
            override fun onError(code: Int, message: String) {
                LogUtils.e(TAG, "Callback --> onError: $code, $message")
                hideLoading()
            }

            override fun onRewardVideoCached() {
                LogUtils.e(TAG, "Callback --> onRewardVideoCached")
                mIsLoaded = false
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                LogUtils.e(TAG, "Callback --> onRewardVideoAdLoad")
                mIsLoaded = false
                mttRewardVideoAd = ad

                //step6:在获取到广告后展示
                var rewardVerified = false
                // rewardVerified is a local of this load callback, so each ad's close handler sees
                // only the verify result from that same ad.
                mttRewardVideoAd!!.setRewardAdInteractionListener(object :
                    TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        LogUtils.d(TAG, "Callback --> rewardVideoAd show")
                    }

                    override fun onAdVideoBarClick() {
                        LogUtils.d(TAG, "Callback --> rewardVideoAd bar click")
                    }

                    // Returns without any request unless onRewardVerify reported true earlier.
                    // Closing an unverified or skipped ad therefore grants nothing.
                    override fun onAdClose() {
                        LogUtils.d(TAG, "Callback --> rewardVideoAd close")
                        if (!rewardVerified) {
                            return
                        }
                        //广告关闭后，去增加用户国联油滴
                        showLoading()
                        // On success the popup gets entity.hit and entity.sendJoil through !!, so
                        // a null body or null field throws instead of showing the popup.
                        HttpRequestRepository.getInstance().giveRewardOil()
                            .safeSubscribe(object :
                                DefaultSubscriber<PlatfornConfigEntity?>() {
                                override fun _onNext(entity: PlatfornConfigEntity?) {
                                    hideLoading()
                                    XPopup.Builder(this@OilTaskActivity)
                                        .dismissOnBackPressed(true)
                                        .dismissOnTouchOutside(true)
                                        .asCustom(
                                            TaskVideoOnePop(
                                                this@OilTaskActivity,
                                                entity!!.hit!!,
                                                entity.sendJoil!!
                                            )
                                        )
                                        .show()
                                }

                                // Calls the default error handling first, then clears the loading
                                // indicator shown before the request.
                                override fun _onError(e: String) {
                                    super._onError(e)
                                    hideLoading()
                                }
                            })
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onVideoError() {
                        LogUtils.e(TAG, "Callback --> rewardVideoAd error")
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean, rewardAmount: Int,
                        rewardName: String, errorCode: Int, errorMsg: String,
                    ) {
                        val logString = ("verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg)
                        LogUtils.e(TAG, "Callback --> $logString")
                        // Stores the SDK's verify result for onAdClose; rewardAmount and
                        // rewardName are only logged.
                        rewardVerified = rewardVerify
                    }

                    override fun onSkippedVideo() {
                        LogUtils.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo")
                    }
                })
                // Reports progress for ads that download an app, turning each download state into
                // a toast.
                mttRewardVideoAd!!.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                        mHasShowDownloadActive = false
                    }

                    override fun onDownloadActive(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String,
                        appName: String,
                    ) {
                        LogUtils.d(
                            "DML", "onDownloadActive==totalBytes=" + totalBytes
                                    + ",currBytes=" + currBytes
                                    + ",fileName=" + fileName
                                    + ",appName=" + appName
                        )
                        // Example: three onDownloadActive calls in a row toast once, because the
                        // flag stays true until onIdle.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true
                            ToastUtils.show("下载中，点击下载区域暂停")
                        }
                    }

                    override fun onDownloadPaused(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String,
                        appName: String,
                    ) {
                        LogUtils.d(
                            "DML", "onDownloadPaused===totalBytes=" + totalBytes
                                    + ",currBytes=" + currBytes
                                    + ",fileName=" + fileName
                                    + ",appName=" + appName
                        )
                        ToastUtils.show("下载暂停，点击下载区域继续")
                    }

                    override fun onDownloadFailed(
                        totalBytes: Long,
                        currBytes: Long,
                        fileName: String,
                        appName: String,
                    ) {
                        LogUtils.d(
                            "DML", "onDownloadFailed==totalBytes=" + totalBytes
                                    + ",currBytes=" + currBytes
                                    + ",fileName=" + fileName
                                    + ",appName=" + appName
                        )
                        ToastUtils.show("下载失败，点击下载区域重新下载")
                    }

                    override fun onDownloadFinished(
                        totalBytes: Long,
                        fileName: String,
                        appName: String,
                    ) {
                        LogUtils.d(
                            "DML", "onDownloadFinished==totalBytes=" + totalBytes
                                    + ",fileName=" + fileName
                                    + ",appName=" + appName
                        )
                        ToastUtils.show("下载完成，点击下载区域重新下载")
                    }

                    override fun onInstalled(fileName: String, appName: String) {
                        LogUtils.d(
                            "DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName
                        )
                        ToastUtils.show("安装完成，点击下载区域打开")
                    }
                })
                // Hides the loading indicator and shows the ad immediately on load. The reference
                // is then dropped, so each tap loads a fresh ad.
                hideLoading()
                mttRewardVideoAd!!.showRewardVideoAd(this@OilTaskActivity)
                mttRewardVideoAd = null
            }
        })
    }

    private var wathcTime = 0
    /**
     * Runs on every resume, including after the ad closes, so the balance text is refreshed. The
     * reward request may still be running then, so that refresh can happen before the reward
     * lands.
     */
    override fun onResume() {
        super.onResume()
        HttpRequestRepository.getInstance().memberAsset()
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    var yjb_total = entity.jOil
                    findViewById<TextView>(R.id.tv_yjh_oil_deroplets).setText(
                        NumberUtils.doubleSpString(
                            yjb_total
                        )
                    )
                }
            })
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilTaskActivity::class.java)

            context.startActivity(starter)
        }
    }
}
