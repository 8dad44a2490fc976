/*
 * Collects invoice details for fuel orders and submits them. The orders string comes from the
 * intent and is sent unchanged. The company/personal radio choice toggles the tax-number row. The
 * commit handler debounces taps and checks required fields in a fixed order, stopping with a toast
 * at the first empty one, then posts all fields as a map body. The result is shown as a toast: the
 * success message for code 200, otherwise the server's message.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.lastClickTime
import com.data.yjh.tools.mapRequestBody
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusRadioButton
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class OpenOilVoiceActivity : NewBaseActivity() {

    /**
     * Set in initDatas from the "orders" extra ("null" if absent) and sent as the "orders" field.
     */
    var orders = ""

    override fun getLayoutId() = R.layout.activity_open_oil_voice

    override fun initView() {
        // Checked before the listener is attached, so this initial check does not run it; the
        // tax-number row's starting visibility comes from the layout.
        findViewById<RadiusRadioButton>(R.id.rrb_company).isChecked = true
        findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rrb_personal -> findViewById<LinearLayout>(R.id.llayout_number).visibility = View.GONE
                R.id.rrb_company -> findViewById<LinearLayout>(R.id.llayout_number).visibility = View.VISIBLE
            }
        }

        val commitView = findViewById<RadiusTextView>(R.id.rtv_commit)
        commitView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 1s
            if (currentTimeMillis - commitView.lastClickTime > 1000L || commitView is Checkable) {
                // Recorded before validation, so a tap that fails validation still starts a new
                // 1000 ms window.
                commitView.lastClickTime = currentTimeMillis
                val buyerTaxNo = findViewById<EditText>(R.id.et_voice_num).text.toString()
                val buyerName = findViewById<EditText>(R.id.et_voice_title).text.toString()
                val userName = findViewById<EditText>(R.id.et_name).text.toString()
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                val buyerEmail = findViewById<EditText>(R.id.et_emali).text.toString()
                val remark = findViewById<EditText>(R.id.et_more_msg).text.toString()
                if (TextUtils.isEmpty(buyerName)) {
                    ToastUtils.show("请填写发票抬头(必填)")
                    return@setOnClickListener
                }
                // The tax number is required only for company invoices; for personal ones, any
                // text left in the hidden field is still sent as buyerTaxNo.
                if (findViewById<RadiusRadioButton>(R.id.rrb_company).isChecked) {
                    if (TextUtils.isEmpty(buyerTaxNo)) {
                        ToastUtils.show("请填写发票税号(必填)")
                        return@setOnClickListener
                    }
                }
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show("请填写收件人姓名(必填)")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请填写收件人手机号码(必填)")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(buyerEmail)) {
                    ToastUtils.show("请填写收件人邮箱地址(必填)")
                    return@setOnClickListener
                }
                val map: MutableMap<String, Any> = HashMap()
                // The invoice type is encoded as 0 for company and 1 for personal.
                map["title"] = if (findViewById<RadiusRadioButton>(R.id.rrb_company).isChecked) 0 else 1
                map["buyerTaxNo"] = buyerTaxNo
                map["buyerName"] = buyerName
                map["userName"] = userName
                map["phone"] = phone
                map["buyerEmail"] = buyerEmail
                map["remark"] = remark
                map["orders"] = orders
                // bindToLifecycle ties the request's subscription to this activity's lifecycle.
                RetrofitHelp.getIns().service.openOilInvoice(mapRequestBody(map))
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<BaseEntity<Any>>() {
                        override fun _onNext(entity: BaseEntity<Any>) {
                            // Only code 200 counts as success; the screen stays open in both
                            // cases.
                            if (entity.code == 200) {
                                ToastUtils.show("开票成功")
                            } else {
                                ToastUtils.show(entity.message)
                            }
                        }
                    })
            }
        }

    }

    override fun initDatas() {
        orders = intent.getStringExtra("orders").toString()
    }

    /**
     * Nothing to fetch; the form is filled entirely by the user.
     */
    override fun loadData() {

    }

    companion object {

        /**
         * Passes the orders string under the "orders" key read by initDatas.
         */
        @JvmStatic
        fun start(context: Context, orders: String) {
            context.startActivity(Intent(context, OpenOilVoiceActivity::class.java).putExtra("orders", orders))
        }

    }

}
