/*
 * A hub screen that sends each of six buttons to an order screen. Most buttons open a native
 * activity. Two instead ask the server for a page address through homeCategoryList and show it in
 * WebViewActivity. Every button is wrapped in singleClick, so quick repeated taps launch only one
 * screen.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.ui.mine.activity.ChargeOrderActivity
import com.data.yjh.ui.mine.activity.order.OrderActivity
import kotlinx.android.synthetic.main.activity_all_order.*

/**
 * Runs [block] on click, ignoring repeated clicks within [time] ms (checkable views always pass).
 */
private inline fun <T : View> T.singleClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    // The last-click time is stored through getLastClickTime/setLastClickTime, and it is updated
    // only when block runs. A click is ignored unless more than time ms have passed since the last
    // accepted one; with the 1000 ms default, a tap 800 ms after an accepted tap does nothing.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}

/**
 * 订单中心
 */
class AllOrderActivity : NewBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_all_order

    override fun initView() {
        stv_shop.singleClick {
            OrderActivity.start(mContext,0)
        }
        stv_chwl.singleClick {
            // The path segment is sent together with "APP", and the string the server returns is
            // used as the page address.
            getOrderWeb("order/groupbuy")
        }
        stv_dy.singleClick {
            getOrderWeb("order/movie")
        }
        stv_wm.singleClick {
            // The same screen opens here with an empty string and below with "淘宝"; that argument
            // is the only difference between the two buttons.
            TbAndTakeOutOrderActivity.start(mContext,"")
        }
        stv_charge.singleClick {
            ChargeOrderActivity.start(mContext,0)
        }
        stv_tb_order.singleClick {
            TbAndTakeOutOrderActivity.start(mContext,"淘宝")
        }
    }


    override fun initDatas() {
    }

    override fun loadData() {
    }

    fun getOrderWeb(type:String){
        HttpRequestRepository.getInstance().homeCategoryList("APP",type)
            .safeSubscribe(object :DefaultLoadingSubscriber<String>(){
                override fun _onNext(entity: String) {
                    // The returned string is opened as-is, with WebViewActivity mode 10.
                    WebViewActivity.start(mContext,10,entity)
                }

            })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, AllOrderActivity::class.java)
            context.startActivity(starter)
        }
    }
}
