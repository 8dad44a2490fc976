/*
 * Shows sub-channel result totals for a date range, which defaults to yesterday through today.
 * initDatas sets the default startTime and endTime, labels the time button and builds a single
 * date popup that is reused on every tap. Picking dates rewrites both bounds and calls loadData.
 * loadData sends the bounds to getUnicomChildResults, formats two result fields with
 * NumberUtils.killling and writes the other two as plain text.
 */
package com.data.yjh.ui.unicom.act

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.data.yjh.R
import com.data.yjh.entity.UnicomChildChannelEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.UnicomChooseDatePop
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.TimeUntil
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import kotlin.jvm.JvmStatic

/**
 * 子渠道业绩总览
 * */
@Deprecated("")
class ChildChannelWordActivity : NewBaseActivity() {

    /**
     * Both bounds are a date followed by a time. The start uses 00:00:00 and the end uses
     * 24:00:00, so each chosen day is covered in full.
     */
    var startTime: String = ""
    var endTime: String = ""

    /**
     * Created once in initDatas, and the same instance is shown on every tap of the time button.
     */
    lateinit var unicomChooseDatePop: UnicomChooseDatePop

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ChildChannelWordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_child_channel_work
    override fun initView() {

    }

    override fun initDatas() {
        endTime = "${TimeUntil.timeStampYMD(System.currentTimeMillis())} 24:00:00"
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, or one day. It is computed as an Int and then
        // subtracted from the Long clock, so the default start is the calendar day before today.
        startTime =
            "${TimeUntil.timeStampYMD(System.currentTimeMillis() - 1000 * 60 * 60 * 24)} 00:00:00"
        // The default label puts yesterday's date first and today's second.
        findViewById<RadiusTextView>(R.id.rtv_time).text =
            "${TimeUntil.timeStampYMD(System.currentTimeMillis() - 1000 * 60 * 60 * 24)}-${
                TimeUntil.timeStampYMD(
                    System.currentTimeMillis()
                )
            }"
        unicomChooseDatePop =
            UnicomChooseDatePop(mContext, object : UnicomChooseDatePop.CallBack {
                override fun onEdit(StartDate: String, endDate: String) {
                    // The hyphen-joined label uses the same format as the default label set above.
                    findViewById<RadiusTextView>(R.id.rtv_time).text = "$StartDate-$endDate"

                    startTime = "$StartDate 00:00:00"
                    endTime = "$endDate 24:00:00"

                    loadData()
                }

            })
        findViewById<RadiusTextView>(R.id.rtv_time).setOnClickListener {
            XPopup.Builder(mContext).asCustom(unicomChooseDatePop).show()
        }
    }

    /**
     * Uses whatever startTime and endTime hold at call time, so it only has a range after
     * initDatas has set the defaults.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance().getUnicomChildResults(startTime, endTime)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<UnicomChildChannelEntity>() {
                override fun _onNext(entity: UnicomChildChannelEntity) {
                    // The totalResults and results fields go through NumberUtils.killling, while
                    // totalNum and num are written as plain strings.
                    findViewById<TextView>(R.id.tv_one).text =
                        NumberUtils.killling(entity.totalResults)
                    findViewById<TextView>(R.id.tv_two).text = "${entity.totalNum}"
                    findViewById<TextView>(R.id.tv_three).text =
                        NumberUtils.killling(entity.results)
                    findViewById<TextView>(R.id.tv_four).text = "${entity.num}"
                }
            })
    }
}
