/*
 * Collects a courier company and a tracking number for one after-sale order and submits them with
 * afterSaleLogis. On success it posts 1 under the REFRESH_AFTER_SALE_LIST_DETAILS tag, which
 * AfterSaleListActivity.refresh receives to reload its list, and then it closes itself.
 */
package com.data.yjh.ui.mine.activity.order

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import org.simple.eventbus.EventBus

/**
 * @describe:售后物流
 */

class AfterSaleLogisticsActivity : NewBaseActivity() {
    /**
     * This is the order id from the "id" extra, and it is 0 when the extra is absent.
     */
    var id = 0
    override fun getLayoutId() = R.layout.activity_after_sale_logistics

    override fun initView() {
        findViewById<RadiusTextView>(R.id.rtv_commit).setOnClickListener {
            val company = findViewById<EditText>(R.id.tv_logis_company).text.toString()
            val logisNum = findViewById<EditText>(R.id.et_logistics_num).text.toString()
            // The company is checked before the number, so with both fields empty only the company
            // prompt appears and no request is sent.
            if(TextUtils.isEmpty(company)) {
                ToastUtils.show("请填写物流公司")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(logisNum)) {
                ToastUtils.show("请填写物流单号")
                return@setOnClickListener
            }
            // The arguments go in as id, tracking number, then company, which is not the order in
            // which the fields are read.
            HttpRequestRepository.getInstance()
                .afterSaleLogis(id,logisNum,company)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        ToastUtils.show("提交成功")
                        EventBus.getDefault().post(1, "REFRESH_AFTER_SALE_LIST_DETAILS")
                        // finish is called only from _onNext, so after a failed request the form
                        // stays open with its input.
                        finish()
                    }
                })
        }
    }

    override fun initDatas() {
        id = intent.getIntExtra("id", 0)
    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: Int) {
            val starter = Intent(context, AfterSaleLogisticsActivity::class.java)
                .putExtra("id", id)
            context.startActivity(starter)
        }
    }
}
