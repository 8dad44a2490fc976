/*
 * Shows a set of shortcut tiles. Most tiles open another screen directly on click. The movie and
 * group-buy tiles instead ask the server for an H5 link through getUrl, then open it in a
 * WebViewActivity once the link string arrives. No data is loaded when the screen opens; the only
 * network calls are the ones made on those taps.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeActivity
import com.data.yjh.ui.home.activity.ShareActivity
import com.data.yjh.ui.home.activity.TakeOutActivity
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout

class GetGrowthActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, GetGrowthActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId() = R.layout.activity_get_growth

    override fun initView() {

        // The iv_fx and iv_kr images both lead to the same ShareActivity.
        findViewById<ImageView>(R.id.iv_fx).setOnClickListener {
            ShareActivity.start(mContext)
        }
        findViewById<ImageView>(R.id.iv_kr).setOnClickListener {
            ShareActivity.start(mContext)
        }
        // These two tiles share one charge screen and differ only in the second argument, 0 or 3.
        findViewById<RadiusLinearLayout>(R.id.rll_hf).setOnClickListener {
            PhoneAndVideoChargeActivity.start(mContext, 0)
        }
        findViewById<RadiusLinearLayout>(R.id.rll_df).setOnClickListener {
            PhoneAndVideoChargeActivity.start(mContext, 3)
        }
        findViewById<RadiusLinearLayout>(R.id.rll_wm).setOnClickListener {
            TakeOutActivity.start(mContext)
        }
        findViewById<RadiusLinearLayout>(R.id.rll_dy).setOnClickListener {
            getUrl("movie")
        }
        findViewById<RadiusLinearLayout>(R.id.rll_chwl).setOnClickListener {
            getUrl("groupbuy")
        }
        findViewById<RadiusLinearLayout>(R.id.rll_tb).setOnClickListener {
            JhShoppingMallActivity.start(mContext)
        }
    }

    //获取h5链接
    fun getUrl(yPtype: String) {
        // The type string is sent to homeCategoryList together with "APP", and the emitted string
        // is used directly as the page address. The web page therefore opens only after the
        // response arrives.
        HttpRequestRepository.getInstance().homeCategoryList("APP", yPtype).safeSubscribe(object : DefaultLoadingSubscriber<String>() {
            override fun _onNext(entity: String) {
                WebViewActivity.start(mContext, 10, entity)
            }
        })
    }

    override fun initDatas() {
    }

    override fun loadData() {
    }
}
