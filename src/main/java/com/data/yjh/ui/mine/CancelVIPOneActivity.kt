/*
 * Runs the first step of cancelling a VIP membership: start() packs payType, orderNo and giveDrib
 * into the intent, and initDatas reads them back and sets the hint text. A payType of "DRIB" and
 * any other value lead down different paths. A throttled click on the cancel button then either
 * shows a confirm dialog that submits the return request for the order, or hands all three values
 * to CancelVIPTwoActivity. initDatas must run before the click, because the click handler reads
 * the fields it fills.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * 取消VIP
 */
public class CancelVIPOneActivity : NewBaseActivity() {

    /**
     * The value "DRIB" selects the confirm-dialog path here, and every other value is sent on to
     * the second screen.
     */
    var payType: String = ""
    var orderNo: String = ""
    var giveDrib: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_vip_one
    }

    override fun initView() {
    }

    override fun initDatas() {
        payType = intent.getStringExtra("payType").toString()
        orderNo = intent.getStringExtra("orderNo").toString()
        // Defaults to 0 when the extra is absent; this screen only passes it on to
        // CancelVIPTwoActivity.
        giveDrib = intent.getIntExtra("giveDrib", 0)
        var tv_hint = findViewById<TextView>(R.id.tv_hint)
        tv_hint!!.text =
            if ("DRIB" == payType) "您是用油滴兑换的油友资格\n取消油友资格将返还您对应油滴" else "若要取消油友资格\n您将退还油友赠送油滴"
        var rtvCancel = findViewById<RadiusTextView>(R.id.rtv_cancel)
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap opens one dialog or one screen, not two.
        rtvCancel!!.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if ("DRIB" == payType) {
                AlertUtil.show(mContext, "提示", "确认取消，我们将把对应油滴退还至您的油滴账户", "确定", "取消")
                { _, which ->
                    when (which) {
                        // The return request is sent only when the dialog reports BUTTON_NEGATIVE;
                        // any other button result closes the dialog without doing anything.
                        DialogInterface.BUTTON_NEGATIVE -> {
                            HttpRequestRepository.getInstance().createVipReturnApply(orderNo)
                                .compose(bindToLifecycle())
                                .safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                                    // On success the refund status screen opens for the same
                                    // order, and this screen finishes so Back does not return to
                                    // it.
                                    override fun _onNext(entity: String) {
                                        ToastUtils.show("提交成功")
                                        VipRefundStatusActivity.start(mContext, orderNo)
                                        finish()
                                    }
                                })
                        }
                    }
                }!!.setNeutralButtonTextColor(ContextCompat.getColor(mContext, R.color.color_ccc))
                    .setNegativeButtonTextColor(ContextCompat.getColor(mContext, R.color.comm_FF9800))
                    .setPositiveButtonTextColor(ContextCompat.getColor(mContext, R.color.color_666))
            } else {
                // Non-DRIB payments need the payment step run by the second screen, which uses
                // giveDrib as the amount.
                CancelVIPTwoActivity.start(mContext, payType, orderNo, giveDrib)
            }
        }
    }


    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, payType: String, orderNo: String, giveDrib: Int) {
            val starter: Intent = Intent(context, CancelVIPOneActivity::class.java)
                .putExtra("payType", payType)
                .putExtra("orderNo", orderNo)
                .putExtra("giveDrib", giveDrib)
            context.startActivity(starter)
        }
    }

}
