/*
 * Loads one oil order by the id passed in the intent and fills the detail screen with its litres,
 * fuel, prices, order number, times, phone and gas station. A loading indicator is shown in
 * initView and hidden when the request fails or after every field has been set. Amounts are
 * divided by 100 before display, and timestamps are multiplied by 1000 before being formatted by
 * TimeUntil.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.allen.library.SuperTextView
import com.data.yjh.R
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.util.TimeUntil

class NewOilOrderDetailsActivity : NewBaseActivity(){
    var orderId = ""
    var phone = ""

    companion object {
        @JvmStatic
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, NewOilOrderDetailsActivity::class.java)
                .putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_oil_order_detail

    override fun initView() {
        showLoading()
    }

    override fun initDatas() {
        // If the extra is missing, toString() on the null value gives the text "null", which is
        // then sent as the order id.
        orderId = intent.getStringExtra("orderId").toString()
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().newOilOrderDetails(orderId)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OilDataEntity>() {
                override fun _onNext(entity: OilDataEntity) {
                    findViewById<SuperTextView>(R.id.stv_litre).setRightString(finialDouble( entity.order!!.units))
                    findViewById<SuperTextView>(R.id.stv_oil_num).setRightString( entity.order!!.oil_name)
                    // Prices are divided by 100.0 for display: an origin_price of 3500 becomes
                    // 35.0 before doubleToDoubleStr formats it.
                    findViewById<SuperTextView>(R.id.stv_total_price).setRightString("¥${doubleToDoubleStr(entity.order!!.origin_price.toDouble() / 100.0)}")
                    // The discount is the original price minus the paid price: origin_price 3500
                    // and price 3200 give 35.0 - 32.0 = 3.0, shown after a minus sign.
                    findViewById<SuperTextView>(R.id.stv_amount_discounts).setRightString("-¥${doubleToDoubleStr( entity.order!!.origin_price.toDouble()/100.0 - entity.order!!.price.toDouble()/100.0)}")
                    // The discount row is hidden when the two prices are exactly equal, and also
                    // if either conversion throws.
                    try {
                        if (entity.order!!.origin_price.toDouble() - entity.order!!.price.toDouble() == 0.0) {
                            findViewById<SuperTextView>(R.id.stv_amount_discounts).setVisibility(View.GONE)
                        } else {
                            findViewById<SuperTextView>(R.id.stv_amount_discounts).setVisibility(View.VISIBLE)
                        }
                    } catch (e: Exception) {
                        findViewById<SuperTextView>(R.id.stv_amount_discounts).setVisibility(View.GONE)
                    }
                    // An unpaid marker is appended to the amount whenever pay is 0.
                    findViewById<SuperTextView>(R.id.stv_actual_pay).setRightString("¥${doubleToDoubleStr( entity.order!!.price.toDouble()/100.0)}${if (entity.pay == 0) "(未支付)" else ""}")
                    findViewById<SuperTextView>(R.id.stv_order_num).setRightString( entity.order!!.trade_no)
                    findViewById<SuperTextView>(R.id.stv_create_time).setRightString(TimeUntil.timeStampToDate( entity.order!!.order!!.created_at * 1000))
                    findViewById<SuperTextView>(R.id.stv_pay_time).setLeftString("支付时间")
                    // The pay time text is always set, but the row is hidden below when pay_at is
                    // 0.
                    findViewById<SuperTextView>(R.id.stv_pay_time).setRightString(TimeUntil.timeStampToDate( entity.order!!.order!!.pay_at * 1000))
                    if ( entity.order!!.order!!.pay_at == 0L) {
                        findViewById<SuperTextView>(R.id.stv_pay_time).setVisibility(View.GONE)
                    } else {
                        findViewById<SuperTextView>(R.id.stv_pay_time).setVisibility(View.VISIBLE)
                    }
                    findViewById<SuperTextView>(R.id.stv_phone).setRightString( entity.order!!.phone)
                    findViewById<TextView>(R.id.tv_gas_name).setText( entity.order!!.gas_station.name)
                    findViewById<TextView>(R.id.tv_gas_address).setText( entity.order!!.gas_station.address)
                    hideLoading()
                }

                override fun _onError(e: String?) {
                    super._onError(e)
                    // Without this, the loading indicator would stay on screen after a failed
                    // request.
                    hideLoading()
                }
            })
    }


}
