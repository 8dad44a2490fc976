/*
 * Shows the refund status of a member order. The order number arrives as an Intent extra and is
 * read in initDatas. loadData then uses it to fetch the order detail and fill in the refund times
 * and the reward amount. A service row opens ContractServiceActivity.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import com.data.yjh.R
import com.data.yjh.entity.OilOrderEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.activity.ContractServiceActivity
import com.zaltatia.libs.baselib.util.TimeUntil

class VipRefundStatusActivity : NewBaseActivity() {
    var orderNo: String=""
    companion object {
        @JvmStatic
        fun start(context: Context,orderNo: String) {
            val starter = Intent(context, VipRefundStatusActivity::class.java)
                .putExtra("orderNo",orderNo)
            context.startActivity(starter)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_refund_status
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.llayout_service).setOnClickListener {
            ContractServiceActivity.start(getMContext())
        }
    }

    override fun initDatas() {
        // If the extra is absent, toString() on the null value yields the text "null", which
        // loadData then sends as the order number.
        orderNo=intent.getStringExtra("orderNo").toString()
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().getMemOrderDetail(orderNo).compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<OilOrderEntity>() {
                override fun _onNext(entity: OilOrderEntity) {
                    var time=TimeUntil.getTimeMins(entity.returnSuccessTime)
                    var timeStamp=TimeUntil.timeStampYMDHM(time)
                    // All three step rows show the same formatted success time; only tv_time uses
                    // the second format.
                    findViewById<TextView>(R.id.tv_time_one).text=timeStamp
                    findViewById<TextView>(R.id.tv_time_two).text=timeStamp
                    findViewById<TextView>(R.id.tv_time_three).text=timeStamp
                    findViewById<TextView>(R.id.tv_time).text=TimeUntil.timeStampYyMmDdHhMm(time)
                    // Prefixes a plus sign, so a giveDrib of 50 shows as "+50".
                    findViewById<TextView>(R.id.tv_oil).text="+"+entity.giveDrib
                }
            })
    }
}
