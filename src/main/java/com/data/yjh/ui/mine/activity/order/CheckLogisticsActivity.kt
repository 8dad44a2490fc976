/*
 * Shows tracking details for one parcel. The tracking number and carrier arrive as intent extras
 * from start; they are shown at the top, and tapping the number copies it to the clipboard.
 * loadData then fetches the tracking record as a JSON string, parses it with Gson into
 * LogisticsMsgEntity, gives its context list to the adapter, and turns its numeric state into a
 * status label. logisId is the shared state: initDatas fills it and loadData sends it, so loading
 * relies on initDatas having run first.
 */
package com.data.yjh.ui.mine.activity.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.data.yjh.R
import com.data.yjh.adapter.CheckLogisticsAdapter
import com.data.yjh.entity.LogisticsMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_check_logistics.*

class CheckLogisticsActivity : NewBaseActivity() {
    // Created in initView. loadData dereferences it with !!, so it must be set before a response
    // arrives.
    var mAdapter: CheckLogisticsAdapter? = null
    // Holds the tracking number that is sent to the server and copied on tap. It stays empty until
    // initDatas reads the extra.
    var logisId: String = ""
    var logisCompany: String = ""
    override fun getLayoutId() = R.layout.activity_check_logistics

    override fun initView() {
        // Vertical list of tracking entries, filled later by loadData through setList.
        rv_logis_msg.layoutManager = LinearLayoutManager(mContext)
        mAdapter = CheckLogisticsAdapter()
        rv_logis_msg.adapter = mAdapter
    }

    override fun initDatas() {
        // valueOf receives the nullable extra as an Object, so a missing extra becomes the text
        // "null" rather than a Kotlin null, and the request is still sent with that text.
        logisId = java.lang.String.valueOf(intent.getStringExtra("logisId"))
        logisCompany = java.lang.String.valueOf(intent.getStringExtra("logisCompany"))
        tv_logis_company.text = "承运公司：" + logisCompany
        tv_logis_num.text = "快递单号：${logisId}"
        // Copies the bare logisId, without the label prefix shown on screen.
        tv_logis_num.setOnClickListener {
            copyText(logisId)
            ToastUtils.show("已复制到剪贴板")
        }
    }


    /**
     * 复制文本到粘贴板
     */
    fun copyText(text: CharSequence) {
        // Uses the application context from Utils rather than this activity's context.
        val cm: ClipboardManager = Utils.getApp().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces any existing primary clip. The label "text" is only metadata; the pasted
        // content is the given text.
        cm.setPrimaryClip(ClipData.newPlainText("text",text))
    }

    /**
     * 获取粘贴板文本内容，没有内容时返回 null
     */
    fun getText(): CharSequence? {
        val cm: ClipboardManager = Utils.getApp().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = cm.primaryClip
        // Reads only the first item. coerceToText also yields a textual form for items that are
        // not plain text, such as URIs.
        return if (clip != null && clip.itemCount > 0) {
            clip.getItemAt(0).coerceToText(Utils.getApp())
        } else null
    }

    override fun loadData() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so the callback is
        // dropped once the activity is torn down.
        HttpRequestRepository.getInstance().getLogistics(logisId).compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                    override fun _onNext(entity: String?) {
                        LogUtils.e(">>>${entity} ")
                        val type = object : TypeToken<LogisticsMsgEntity>() {}.type
                        val logistics: LogisticsMsgEntity = Gson().fromJson(entity, type)
                        LogUtils.e(">>> ${logistics.toString()}")
                        // The parsed response must contain msg, because !! throws if it is
                        // missing, before any status is shown.
                        mAdapter!!.setList(logistics.msg!!.context)
                        // Each listed code maps to one label; for example, 3 shows the signed-for
                        // label. Codes without a branch, such as 8 or 9, leave the earlier status
                        // text unchanged. SpanUtils applies the color to the status word appended
                        // just before it, not to the prefix.
                        when (logistics.msg!!.state) {
                            0 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("运输中")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            1 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("揽件")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            2 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("疑难")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            3 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("签收")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            4 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("退签或异常签收")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            5 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("派件")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            6 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("退回")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            7 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("转单")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            10 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("待清关")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            11 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("清关中")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            12 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("已清关")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            13 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("清关异常")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                            14 -> tv_logis_status.text = SpanUtils().append("物流状态  ").append("收件人拒签")
                                    .setForegroundColor(resources.getColor(R.color.color_333)).create()
                        }
                    }
                })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, logisId: String, logisCompany: String) {
            // Uses the same extra keys that initDatas reads back.
            context.startActivity(Intent(context, CheckLogisticsActivity::class.java)
                    .putExtra("logisId", logisId)
                    .putExtra("logisCompany", logisCompany))
        }
    }
}
