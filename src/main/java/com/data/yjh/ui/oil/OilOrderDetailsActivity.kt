/*
 * Shows the details of one fuel order. On load it first fetches the current user's phone if it is
 * not yet known, then queries the order list filtered by that phone and the order id from the
 * intent, and fills the layout's rows from the first returned entry. The loading indicator raised
 * in initView is hidden by whichever request ends the chain, on success or error. phone is shared
 * state: once set, later loadData calls skip the user-info request.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.allen.library.SuperTextView
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.doubleToDoubleStr
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity

@Deprecated(message = "---->> NewOilOrderDetailsActivity")
class OilOrderDetailsActivity : NewBaseActivity() {

    /**
     * Read from the "orderId" intent extra; a missing extra becomes the text "null", because
     * toString on a null String? gives that.
     */
    var orderId = ""
    /**
     * Empty until the user-info request succeeds; loadData uses this emptiness to decide whether
     * to fetch it.
     */
    var phone = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_oil_order_detail
    }

    override fun initView() {
        // Stays visible until a subscriber callback calls hideLoading.
        showLoading()
    }

    override fun initDatas() {
        orderId = intent.getStringExtra("orderId").toString()
    }

    override fun loadData() {
        // The order query needs the phone, so getDataList runs only after phone has been filled
        // from user info.
        if (TextUtils.isEmpty(phone)) {
            HttpRequestRepository.getInstance().userInfo
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        phone = entity.phone
                        getDataList()
                    }

                    override fun _onError(e: String?) {
                        // On this path no order query is made, so the indicator must be hidden
                        // here.
                        super._onError(e)
                        hideLoading()
                    }
                })
        } else {
            getDataList()
        }

    }

    private fun getDataList() {
        // Requests page 1 filtered by phone and orderId; only the first list item is displayed.
        HttpRequestRepository.getInstance().tyOilOrderList(1, phone, orderId)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<OilDataEntity>>() {
                override fun _onNext(entity: BaseListEntity<OilDataEntity>) {
                    val oilDataEntity = entity.list[0]
                    findViewById<SuperTextView>(R.id.stv_litre).setRightString(oilDataEntity.litre)
                    findViewById<SuperTextView>(R.id.stv_oil_num).setRightString(oilDataEntity.oilNo)
                    findViewById<SuperTextView>(R.id.stv_total_price).setRightString("¥${doubleToDoubleStr(oilDataEntity.amountGun)}")
                    findViewById<SuperTextView>(R.id.stv_amount_discounts).setRightString("-¥${oilDataEntity.amountDiscounts}")
                    try {
                        val double = oilDataEntity.amountDiscounts.toDoubleOrNull()
                        if (double == null || double == 0.0) {
                            findViewById<SuperTextView>(R.id.stv_amount_discounts).visibility = View.GONE
                        } else {
                            findViewById<SuperTextView>(R.id.stv_amount_discounts).visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        findViewById<SuperTextView>(R.id.stv_amount_discounts).visibility = View.GONE
                    }
                    findViewById<SuperTextView>(R.id.stv_actual_pay).setRightString("¥${doubleToDoubleStr(oilDataEntity.amountPay)}")
                    findViewById<SuperTextView>(R.id.stv_order_num).setRightString(oilDataEntity.orderId)
                    findViewById<SuperTextView>(R.id.stv_create_time).setRightString(oilDataEntity.orderTime)
                    // payTime takes priority; with no payTime but a refundTime the row is
                    // relabelled for the refund; with neither, the row is hidden.
                    if (TextUtils.isEmpty(oilDataEntity.payTime)) {
                        if (TextUtils.isEmpty(oilDataEntity.refundTime)) {
                            findViewById<SuperTextView>(R.id.stv_pay_time).visibility = View.GONE
                        } else {
                            findViewById<SuperTextView>(R.id.stv_pay_time).setLeftString("退款时间")
                            findViewById<SuperTextView>(R.id.stv_pay_time).setRightString(oilDataEntity.refundTime)
                        }
                    } else {
                        findViewById<SuperTextView>(R.id.stv_pay_time).setLeftString("支付时间")
                        findViewById<SuperTextView>(R.id.stv_pay_time).setRightString(oilDataEntity.payTime)
                    }
                    findViewById<SuperTextView>(R.id.stv_phone).setRightString(oilDataEntity.phone)
                    findViewById<TextView>(R.id.tv_gas_name).text = oilDataEntity.gasName
                    // Province, city and county are joined with no separator.
                    findViewById<TextView>(R.id.tv_gas_address).text = oilDataEntity.province + oilDataEntity.city + oilDataEntity.county
                    hideLoading()
                }

                override fun _onError(e: String?) {
                    super._onError(e)
                    hideLoading()
                }

            })
    }

    companion object {

        /**
         * Starts NewOilOrderDetailsActivity, not this class, passing the id under the same
         * "orderId" key.
         */
        @JvmStatic
        fun start(context: Context, orderId: String) {
            context.startActivity(Intent(context, NewOilOrderDetailsActivity::class.java).putExtra("orderId", orderId))
        }

    }

}
