/*
 * Provides a screen of four buttons, and each one requests a link from
 * HttpRequestRepository.mTGetUrl with its own fixed code. Every returned URL opens in
 * WebViewActivity. Callers open the screen through start(context), which passes no extras. All
 * four listeners apply the same one-second debounce, keyed to the tapped view.
 */
package com.data.yjh.ui.home.activity.takeout

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class MeiTuanYouXuanActivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_meituan_yx
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_btn_one).setOnClickListener(
            View.OnClickListener { v ->
                val currentTimeMillis = System.currentTimeMillis()
                // The last tap time is kept per view, so tapping two different buttons within a
                // second still sends both requests.
                if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    getMtWeb("29")
                }
            })

        // This button and the fourth are looked up as RadiusTextView, but they get the same
        // listener shape as the plain TextView buttons.
        findViewById<RadiusTextView>(R.id.tv_btn_two).setOnClickListener(
            View.OnClickListener { v ->
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    getMtWeb("23")
                }
            })
        findViewById<TextView>(R.id.tv_btn_three).setOnClickListener(
            View.OnClickListener { v ->
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    getMtWeb("24")
                }
            })
        findViewById<RadiusTextView>(R.id.tv_btn_four).setOnClickListener(
            View.OnClickListener { v ->
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    getMtWeb("22")
                }

            })
    }

    override fun initDatas() {

    }

    override fun loadData() {

    }
    companion object{
        @JvmStatic
        fun start(context: Context){
            val starter =Intent(context,MeiTuanYouXuanActivity::class.java)
            context.startActivity(starter)
        }
    }

    fun getMtWeb(type: String) {
        // Unlike the fragment's version, this always sends an empty second argument and never
        // checks the URL scheme, so every result goes to the web view.
        HttpRequestRepository.getInstance().mTGetUrl(type,"").safeSubscribe(object :DefaultLoadingSubscriber<String>(){
            override fun _onNext(entity: String) {
                WebViewActivity.start(getMContext(), 10, entity)
            }

        })
    }
}
