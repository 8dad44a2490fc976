/*
 * Decides where the app goes at launch. If the intent carries an "extra" bundle from a push tap, a
 * logged-in user gets the home page and then the page chosen by the push JSON, and a logged-out
 * user gets the login page. Without that bundle, a CountDownTimeUtil timer routes to the agreement
 * page, home or login. Both paths read SPHelper flags and end by finishing the splash.
 */
package com.data.yjh.ui.home.activity

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.SPHelper
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity
import com.data.yjh.ui.login.LoginTypeActivity
import com.data.yjh.ui.mine.TotalEarningsActivity
import com.data.yjh.ui.mine.activity.order.OrderActivity
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.CountDownTimeUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 启动页
 */
class SplashActivity : NewBaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        // The splash shows no title bar; the ?. call skips this when the base class gives no
        // titleBar.
        titleBar?.visibility = View.GONE
    }

    override fun initDatas() {
        // 点击推送跳转的，直接跳转到相应页面
        intent.getBundleExtra("extra")?.also {
            // A missing key gives "". JSONObject then throws JSONException, which is caught below,
            // so only the home page is opened.
            var notificationExtras: String = it.getString("notificationExtras", "")
            // Push extras are only read for a logged-in user; otherwise they are ignored and the
            // login choice page opens.
            if (SPHelper.getInstence(mContext!!).isLogin()) {
                try {
                    val obj = JSONObject(notificationExtras)
                    // getString and getInt throw JSONException when a key is missing or jump_type
                    // is not a number, so push_type, jump_position and jump_type are all required,
                    // and any gap ends in the catch below.
                    val push_type = obj.getString("push_type")
                    // 跳转位置，例如电话充值，油卡充值等
                    val jump_position = obj.getString("jump_position")
                    val jump_type = obj.getInt("jump_type")
                    // These logs are the only trace of the parsed values, which is useful when a
                    // push opens nothing beyond home.
                    LogUtils.e("PushMessageReceiver  push_type = $push_type")
                    LogUtils.e("PushMessageReceiver  jump_position = $jump_position")
                    LogUtils.e("PushMessageReceiver  jump_type = $jump_type")
                    // 先打开首页等再说
                    MainActivity.start(AppManager.getInstance().currentActivity())
                    // 收益
                    if ("commission" == push_type) {
                        // Every target page is started from whatever AppManager reports as the
                        // current activity, after home. An unknown push_type, a jump_type other
                        // than 0 or 1, or a jump_position outside "1" to "7" leaves only the home
                        // page.
                        TotalEarningsActivity.start(AppManager.getInstance().currentActivity())
                    } else if ("oms_system" == push_type) {
                        // 订单
                        OrderActivity.start(AppManager.getInstance().currentActivity(), 0)
                    } else if ("advert" == push_type) {
                        // 广告位
                        if (jump_type == 0) {
                            // 是code
                            when (jump_position) {
                                "1" -> PhoneAndVideoChargeCenterActivity.start(AppManager.getInstance().currentActivity())
                                "2" -> GLOilChargeActivity.start(AppManager.getInstance().currentActivity())
                                "3" -> PhoneAndVideoChargeActivity.start(AppManager.getInstance().currentActivity(), 1)
                                "4" -> TakeOutActivity.start(AppManager.getInstance().currentActivity())
                                "5" -> JhShoppingMallActivity.start(AppManager.getInstance().currentActivity())
                                "6" -> SportCategoryWithGoodsActivity.start(AppManager.getInstance().currentActivity())
                                "7" -> PhoneAndVideoChargeActivity.start(AppManager.getInstance().currentActivity(), 4)
                            }
                        } else if (jump_type == 1) {
                            // 是id
                            HttpRequestRepository.getInstance().homeCategoryList("APP", jump_position).safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                                // For jump_type 1, jump_position is sent to homeCategoryList as an
                                // id along with "APP", and the returned string goes to
                                // WebViewActivity with 10 as its first argument.
                                override fun _onNext(entity: String) {
                                    WebViewActivity.start(AppManager.getInstance().currentActivity(),
                                            10, entity)
                                }
                            })
                        }

                    } else if ("other" == push_type) {
                        // 其他
                        MainActivity.start(mContext!!)
                    }
                } catch (e: JSONException) {
                    // A parse failure is logged and only the home page is started.
                    LogUtils.e(">> $e")
                    MainActivity.start(mContext!!)
                }
            } else {
                LoginTypeActivity.start(mContext!!)
            }
            // This runs on every push path, including the login and parse-failure cases, so the
            // splash is closed once routing has started.
            this@SplashActivity.finish()
        } ?: run {
            CountDownTimeUtil.getInstance().setTimer(1, object : CountDownTimeUtil.CountDownTimeListener {
                override fun timerFinish(it: Int) {
                    // Only a report of 0 routes and finishes, so the splash stays on screen until
                    // the countdown ends.
                    if (it == 0) {
                        // The agreement flag is checked before login, so a user who has not read
                        // it sees PrivateDealTextActivity even when logged in.
                        if (!SPHelper.getInstence(mContext!!).getIsReadDeal()) {
                            // 第一次进
                            PrivateDealTextActivity.start(mContext!!)
                        } else {
                            if (SPHelper.getInstence(mContext!!).isLogin()) {
                                MainActivity.start(mContext!!)
                            } else {
                                LoginTypeActivity.start(mContext!!)
                            }
                        }
                        // The timer path finishes the splash once routing is done.
                        this@SplashActivity.finish()
                    }
                }
            })
        }

    }

    /**
     * Nothing is loaded here; all routing happens in initDatas.
     */
    override fun loadData() {
    }

}
