/*
 * Shows a seven-day sign-in calendar and performs the daily sign-in, either directly or after a
 * rewarded video ad. loadData first fetches the user and then the sign-in reward config. It draws
 * the day counter, the day slots and the reward badges; sign() redraws them after a successful
 * sign-in. Both paths go through sign(entity), which works on the view lists that initDatas fills.
 * onResume binds the sign button: depending on the distribution channel and a server flag, a tap
 * calls sign() directly or calls loadAd, whose ad-close callback then calls sign(). userInfo and
 * mEntityList carry state from the loading path to the sign path.
 */
package com.data.yjh.ui.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi

import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.SignConfigEntity
import com.data.yjh.entity.SignInfoEntity
import com.data.yjh.entity.UpdateApkEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.SignSuccessPop
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.ui.ad.TTAdManagerHolder
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.util.TimeUntil
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.jakewharton.rxbinding4.view.clicks
import com.lxj.xpopup.XPopup
import com.umeng.analytics.AnalyticsConfig
import kotlinx.android.synthetic.main.activity_sign.*

import java.util.concurrent.TimeUnit

class SignActivity : NewBaseActivity() {

    /**
     * The seven day-label views, in layout order from day 1 to day 7; sign(entity) rewrites their
     * text for the current week.
     */
    var textTitle: MutableList<TextView> = mutableListOf()
    /**
     * The seven day-marker views; sign(entity) sets their selected state to show which days of the
     * current week are signed.
     */
    var imageTitle: MutableList<ImageView> = mutableListOf()
    /**
     * The six connector views between adjacent day markers, so there is one fewer than there are
     * markers; connector i links marker i and marker i+1.
     */
    var viewLine: MutableList<ImageView> = mutableListOf()
    /**
     * The seven reward badges; each shows "+" followed by the giveJoil value of the config entry
     * for its day.
     */
    var textCoupon: MutableList<RadiusTextView> = mutableListOf()

    /**
     * Stays uninitialized until the user-info request succeeds, so sign() checks isInitialized
     * before touching it.
     */
    lateinit var userInfo: LoginInfoEntity.UserInfoBean

    private val TAG = "RewardVideoActivity"
    /**
     * 是否加载TTRewardVideoAd
     */
    private var mIsLoaded = false
    //代码位Id
    private var mHorizontalCodeId: String? = null
    private var mIsExpress = false //是否请求模板广告
    private var mTTAdNative: TTAdNative? = null
    //是否展示了下载类型的弹窗
    internal var mHasShowDownloadActive = false
    private var mttRewardVideoAd: TTRewardVideoAd? = null

    internal var mVerticalCodeId: String? = null

    /**
     * Empty until the sign-in config arrives in loadData; sign() checks isNotEmpty before reading
     * last().
     */
    var mEntityList: List<SignConfigEntity> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_sign
    }

    override fun initView() {
        //step1:初始化sdk
        val ttAdManager = TTAdManagerHolder.get()

        //step3:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = ttAdManager.createAdNative(applicationContext)
        // Must run after mTTAdNative is created. It also sets mVerticalCodeId, which the button
        // handlers in onResume pass to loadAd.
        getExtraInfo()
        // Hides the base class title bar; the layout's own TitleBarView is used instead, and its
        // left text closes the screen.
        titleBar!!.visibility = View.GONE
        findViewById<TitleBarView>(R.id.title_bar)
            .setTitleMainText(title)
            .setOnLeftTextClickListener { finish() }
    }

    /**
     * 签到请求，成功后弹出奖励并刷新签到天数和按钮
     */
    internal fun sign() {
        // The popup gets the server's giveJoil for this sign-in, and the page updates locally,
        // without fetching the user again. It adds one to signDays and redraws, so the counter and
        // calendar advance by exactly one day per successful response.
        HttpRequestRepository.getInstance().sign()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<SignInfoEntity>() {
                override fun _onNext(entity: SignInfoEntity) {
                    // delayDismiss(6000L) closes the popup on its own after six seconds.
                    XPopup.Builder(mContext)
                        .asCustom(SignSuccessPop(mContext, entity.giveJoil.toString()))
                        .show()
                        .delayDismiss(6000L)
                    // If the user info has not arrived yet, there is no count to advance. Only the
                    // button changes to its signed image, and the counter and calendar keep their
                    // current state.
                    if (!::userInfo.isInitialized) {
                        iv_sign.setImageResource(R.mipmap.sign_is_sign)
                        return
                    }
                    userInfo.signDays = userInfo.signDays + 1
                    sign(userInfo)
                    // After the first week (signDays of 8 or more), every badge shows the last
                    // config entry's reward. Below that, this path leaves the badges as loadData
                    // set them.
                    if ((userInfo.signDays - 1) >= 7 && mEntityList.isNotEmpty()) {
                        textCoupon.forEach {
                            it.text = "+" + mEntityList.last().giveJoil
                        }
                    }
                    // Splits the count into up to three digit views. For example, 5 shows as "0"
                    // and "5", 42 as "4" and "2", and 123 as "1", "2" and "3" with tv_one made
                    // visible.
                    if (userInfo.signDays < 10) {
                        tv_one.visibility = View.GONE
                        tv_two.text = "0"
                        tv_three.text = userInfo.signDays.toString()
                    } else {
                        if (userInfo.signDays in 10..99) {
                            tv_one.visibility = View.GONE
                            val signDays = userInfo.signDays.toString()
                            tv_two.text = signDays[0].toString()
                            tv_three.text = signDays[1].toString()
                        } else {
                            tv_one.visibility = View.VISIBLE
                            val signDays = userInfo.signDays.toString()
                            tv_one.text = signDays[0].toString()
                            tv_two.text = signDays[1].toString()
                            tv_three.text = signDays[2].toString()
                        }
                    }
                    iv_sign.setImageResource(R.mipmap.sign_is_sign)
                }
            })
    }

    /**
     * Collects the views in day order, because sign(entity) and the badge code address them by
     * index. Index 0 must be day 1 and the last index must be day 7 (or connector 6).
     */
    override fun initDatas() {
        textTitle.add(findViewById(R.id.tv_day_1_title))
        textTitle.add(findViewById(R.id.tv_day_2_title))
        textTitle.add(findViewById(R.id.tv_day_3_title))
        textTitle.add(findViewById(R.id.tv_day_4_title))
        textTitle.add(findViewById(R.id.tv_day_5_title))
        textTitle.add(findViewById(R.id.tv_day_6_title))
        textTitle.add(findViewById(R.id.tv_day_7_title))

        imageTitle.add(findViewById(R.id.tv_day_1))
        imageTitle.add(findViewById(R.id.tv_day_2))
        imageTitle.add(findViewById(R.id.tv_day_3))
        imageTitle.add(findViewById(R.id.tv_day_4))
        imageTitle.add(findViewById(R.id.tv_day_5))
        imageTitle.add(findViewById(R.id.tv_day_6))
        imageTitle.add(findViewById(R.id.tv_day_7))

        viewLine.add(findViewById(R.id.iv_line_1))
        viewLine.add(findViewById(R.id.iv_line_2))
        viewLine.add(findViewById(R.id.iv_line_3))
        viewLine.add(findViewById(R.id.iv_line_4))
        viewLine.add(findViewById(R.id.iv_line_5))
        viewLine.add(findViewById(R.id.iv_line_6))

        textCoupon.add(findViewById(R.id.rtv_day_1))
        textCoupon.add(findViewById(R.id.rtv_day_2))
        textCoupon.add(findViewById(R.id.rtv_day_3))
        textCoupon.add(findViewById(R.id.rtv_day_4))
        textCoupon.add(findViewById(R.id.rtv_day_5))
        textCoupon.add(findViewById(R.id.rtv_day_6))
        textCoupon.add(findViewById(R.id.rtv_day_7))
    }

    @SuppressLint("CheckResult")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun loadData() {
        // Two requests run in sequence: the config request starts only after the user info
        // arrives. So by the time the inner callback draws the page, both userInfo and mEntityList
        // are set.
        HttpRequestRepository.getInstance().getUserInfo()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    // userInfo is lateinit and is first set here. sign() reads it only once it has
                    // been set.
                    userInfo = entity.umsMember!!
                    HttpRequestRepository.getInstance().signConfig(-1)
                        .compose(bindToLifecycle())
                        .safeSubscribe(object : DefaultSubscriber<List<SignConfigEntity>>() {
                            override fun _onNext(entityList: List<SignConfigEntity>) {
                                mEntityList = entityList
                                sign(userInfo)
                                if (userInfo.signDays < 10) {
                                    tv_one.visibility = View.GONE
                                    tv_two.text = "0"
                                    tv_three.text = userInfo.signDays.toString()
                                } else {
                                    if (userInfo.signDays in 10..99) {
                                        tv_one.visibility = View.GONE
                                        val signDays = userInfo.signDays.toString()
                                        tv_two.text = signDays[0].toString()
                                        tv_three.text = signDays[1].toString()
                                    } else {
                                        tv_one.visibility = View.VISIBLE
                                        val signDays = userInfo.signDays.toString()
                                        tv_one.text = signDays[0].toString()
                                        tv_two.text = signDays[1].toString()
                                        tv_three.text = signDays[2].toString()
                                    }
                                }
                                // A signTimestamp of 0 counts as never signed. Otherwise the
                                // button shows as signed only when the stored timestamp and the
                                // current time fall on the same date, as compared through
                                // TimeUntil.timeStampYMD.
                                if (userInfo.signTimestamp != 0L) {
                                    val toDay = TimeUntil.timeStampYMD(System.currentTimeMillis())
                                    val signDay = TimeUntil.timeStampYMD(userInfo.signTimestamp)
                                    if (toDay.equals(signDay)) {
                                        iv_sign.setImageResource(R.mipmap.sign_is_sign)
                                    } else {
                                        iv_sign.setImageResource(R.mipmap.sign_button)
                                    }
                                } else {
                                    iv_sign.setImageResource(R.mipmap.sign_button)
                                }
                                // Past the first week (signDays of 8 or more), all seven badges
                                // take the last config entry's reward. Within the first week, days
                                // 1-2 use entry 0, days 3-4 entry 1, days 5-6 entry 2 and day 7
                                // entry 3. That case expects at least four config entries.
                                if ((userInfo.signDays - 1) >= 7) {
                                    textCoupon.forEach(){
                                        it.text = "+" + entityList.last().giveJoil.toString()
                                    }
                                } else {
                                    for (i in 0 until textCoupon.size) {
                                        when (i) {
                                            0, 1 -> textCoupon[i].text =
                                                "+" + entityList[0].giveJoil.toString()
                                            2, 3 -> textCoupon[i].text =
                                                "+" + entityList[1].giveJoil.toString()
                                            4, 5 -> textCoupon[i].text =
                                                "+" + entityList[2].giveJoil.toString()
                                            6 -> textCoupon[i].text =
                                                "+" + entityList[3].giveJoil.toString()
                                        }
                                    }
                                }
                            }
                        })
                }

            })


    }

    /**
     * Works out which seven-day block the user is in and marks progress within it. It reads only
     * signDays and writes to the view lists filled by initDatas, which must already hold seven
     * labels, seven markers and six connectors.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    internal fun sign(entity: LoginInfoEntity.UserInfoBean) {
        //赋予天数
        val max = ((entity.signDays - 1) / 7f).toInt()
        // Finds the zero-based week from the days already signed. For example, signDays 9 gives
        // 8/7 → 1, so the labels read day 8 to day 14. signDays 7 gives 6/7 → 0, so they stay at
        // days 1 to 7. signDays 0 gives -1/7, which toInt truncates to 0, so it also shows days 1
        // to 7.
        var index = 0
        for (i in (max * 7)..(max * 7 + 6)) {
            LogUtils.e(">>>> ${i + 1}")
            textTitle[index].text = "第${i + 1}天"
            index ++
        }

        when {
            //说明一次都没签到
            entity.signDays == 0 -> {
                viewLine.forEach {
                    it.isSelected = false
                }
                imageTitle.forEach {
                    it.isSelected = false
                }
            }
            // A non-zero multiple of seven means the current block is complete, so every marker
            // and connector is selected.
            entity.signDays % 7 == 0 -> {
                viewLine.forEach {
                    it.isSelected = true
                }
                imageTitle.forEach {
                    it.isSelected = true
                }
            }
            else -> {
                // The remainder is the number of signed days in the current block. For example,
                // signDays 9 gives 2: markers 0 and 1 are selected, and so is connector 0 (i < 1),
                // which joins them.
                val index = entity.signDays % 7
                for (i in 0 until imageTitle.size) {
                    imageTitle[i].isSelected = i < index
                }
                for (i in 0 until viewLine.size) {
                    viewLine[i].isSelected = i < index - 1
                }
            }

        }
    }


    /**
     * 拿到外界传过来的信息
     */
    private fun getExtraInfo() {
        // Returns early when there is no intent. start() launches without extras, so in that case
        // mHorizontalCodeId is null and mIsExpress falls back to false.
        val intent = intent ?: return
        LogUtils.e(">>> ${getIMEI(this)}")
        mHorizontalCodeId = intent.getStringExtra("horizontal_rit")
        mVerticalCodeId = "YOUR_REWARD_VIDEO_CODE_ID"
        mIsExpress = intent.getBooleanExtra("is_express", false)
    }

    @SuppressLint("PrivateApi")
    fun getIMEI(context: Context): String {
        var ret = ""
        try {
            val tm = context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            ret = if (Build.VERSION.SDK_INT < 21) {
                tm.deviceId
            } else {
                val method = tm.javaClass.getMethod("getImei")
                method.invoke(tm) as String
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ret
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    internal fun loadAd(codeId: String, orientation: Int) {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        val adSlot: AdSlot

        // Express requests also declare an accepted view size. Both branches use the same code id,
        // so the two kinds of request differ only in that size.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp,请传入实际需要的大小，
            //比如：广告下方拼接logo、适配刘海屏等，需要考虑实际广告大小
            adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                .setExpressViewAcceptedSize(500f, 500f)
                .build()
        } else {
            adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .build()
        }
        //step5:请求广告
        mTTAdNative!!.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            // On a load failure, the error message is shown and the loading indicator started by
            // the button tap is dismissed. No sign-in happens on this path.
            override fun onError(code: Int, message: String) {
                LogUtils.e(TAG, "Callback --> onError: $code, $message")
                ToastUtils.show(message)
                hideLoading()
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            override fun onRewardVideoCached() {
                LogUtils.e(TAG, "Callback --> onRewardVideoCached")
                mIsLoaded = false
            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                LogUtils.e(TAG, "Callback --> onRewardVideoAdLoad")

                // Once the ad loads, its listeners are attached, loading is hidden, and it is
                // shown right away. The reference is then cleared, so this activity keeps no
                // reward ad between taps.
                mIsLoaded = false
                mttRewardVideoAd = ad
                mttRewardVideoAd!!.setRewardAdInteractionListener(object :
                    TTRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdShow() {
                        LogUtils.d(TAG, "Callback --> rewardVideoAd show")
                    }

                    override fun onAdVideoBarClick() {
                        LogUtils.d(TAG, "Callback --> rewardVideoAd bar click")
                    }

                    // Sign-in is tied to the ad closing, not to onRewardVerify, which only logs.
                    // The sign request therefore goes out whenever the ad is dismissed.
                    override fun onAdClose() {
                        LogUtils.d(TAG, "Callback --> rewardVideoAd close")
                        hideLoading()
                        // 签到
                        sign()
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onVideoError() {
                        LogUtils.e(TAG, "Callback --> rewardVideoAd error")
                    }

                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int,
                                                rewardName: String, errorCode: Int, errorMsg: String) {
                        val logString = ("verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg)
                        LogUtils.e(TAG, "Callback --> $logString")
                    }

                    override fun onSkippedVideo() {
                        LogUtils.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo")
                    }
                })
                mttRewardVideoAd!!.setDownloadListener(object : TTAppDownloadListener {

                    override fun onIdle() {
                        mHasShowDownloadActive = false
                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long,
                                                  fileName: String, appName: String) {
                        LogUtils.d("DML", "onDownloadActive==totalBytes=" + totalBytes +
                                ",currBytes=" + currBytes +
                                ",fileName=" + fileName +
                                ",appName=" + appName)
                        // mHasShowDownloadActive makes the "downloading" toast appear only once
                        // per active download. onIdle clears it, so a later download shows the
                        // toast again.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true
                            ToastUtils.show("下载中，点击下载区域暂停")
                        }

                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long,
                                                  fileName: String, appName: String) {
                        LogUtils.d("DML", "onDownloadPaused===totalBytes=" + totalBytes +
                                ",currBytes=" + currBytes +
                                ",fileName=" + fileName +
                                ",appName=" + appName)

                        ToastUtils.show("下载暂停，点击下载区域继续")

                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long,
                                                  fileName: String, appName: String) {
                        LogUtils.d("DML", "onDownloadFailed==totalBytes=" + totalBytes +
                                ",currBytes=" + currBytes +
                                ",fileName=" + fileName +
                                ",appName=" + appName)

                        ToastUtils.show("下载失败，点击下载区域重新下载")

                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String,
                                                    appName: String) {
                        LogUtils.d("DML", "onDownloadFinished==totalBytes=" + totalBytes +
                                ",fileName=" + fileName +
                                ",appName=" + appName)

                        ToastUtils.show("下载完成，点击下载区域重新下载")

                    }

                    override fun onInstalled(fileName: String, appName: String) {
                        LogUtils.d("DML", "onInstalled==" +
                                ",fileName=" + fileName +
                                ",appName=" + appName)
                        ToastUtils.show("安装完成，点击下载区域打开")
                    }
                })
                hideLoading()
                //展示广告，并传入广告展示的场景
                mttRewardVideoAd!!.showRewardVideoAd(this@SignActivity)
                //如果不希望在调用close等方法前继续收到奖励的回调，需要在showRewardVideoAd之后将mTTRewardVideoAd置空
                //如果不想在收到激励验证回调前就将对象置空，可以在回调onRewardVerify中执行置空，但需要预估验证时间，避免执行置空时回调还未返回
                mttRewardVideoAd = null
            }
        })
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("CheckResult")
    override fun onResume() {
        // The button's click behavior is bound here. The throttleFirst(1, SECONDS) operator drops
        // further taps within one second of an accepted tap, so one tap does not start several ads
        // or sign requests.
        super.onResume()
        val channelName = AnalyticsConfig.getChannel(mContext)
        // Only for this one channel name does the server's update info decide the flow. If
        // refuelservice equals 1, a tap shows an ad and then signs; any other value signs
        // directly. With null data or a request error, no click handler is bound.
        if ("vivo" == channelName) {
            dispatchDefault(
                RetrofitHelp.getIns().service.checkNewApkUpdate(
                    "2.4.0", "android"
                )
            ).safeSubscribe(object : DefaultSubscriber<BaseEntity<UpdateApkEntity>>() {
                override fun _onNext(entity: BaseEntity<UpdateApkEntity>) {
                    if (entity.data != null) {
                        if (entity.data.refuelservice == 1) {
                            iv_sign.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                                showLoading()
                                loadAd(mVerticalCodeId!!, 1)
                            }
                        } else {
                            iv_sign.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                                sign()
                            }
                        }
                    }
                }

                override fun _onError(e: String) {

                }

            })
        } else {
            // Every other channel always goes through the rewarded ad before signing.
            iv_sign.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                showLoading()
                loadAd(mVerticalCodeId!!, 1)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SignActivity::class.java)
            context.startActivity(starter)
        }


    }
}
