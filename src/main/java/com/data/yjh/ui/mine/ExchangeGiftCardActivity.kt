/*
 * Redeems a gift card. initView builds a promo line and wires the exchange button, which checks
 * the card number and password and then calls addOmsCard. On success it posts the value 1 on
 * EventBus under the tag "EXCHANGE_GIFT_CARD_SUCCESS" and closes the screen. initDatas and
 * loadData are empty, so nothing is fetched when the screen opens.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

import org.simple.eventbus.EventBus

class ExchangeGiftCardActivity : NewBaseActivity() {

    override fun getLayoutId() = R.layout.activity_exchange_gift_card

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, ExchangeGiftCardActivity::class.java)
            context.startActivity(starter)
        }

    }

    override fun initView() {
        setNeedEdit()
        // setForegroundColor applies to the segment appended just before it, so only the middle
        // part is drawn in #FFC411.
        findViewById<TextView>(R.id.tv_content).text = SpanUtils()
            .append("浓情中秋，油嘉汇附赠你")
            .append("MINI会员").setForegroundColor(Color.parseColor("#FFC411"))
            .append("（1年），尊享全年8大会员权益！")
            .create()
        // Both fields are read on each click. The card number is checked before the password, and
        // the first empty one stops with its own toast before any request is made.
        findViewById<RadiusTextView>(R.id.rtv_exchange).setOnClickListener {
            val cardNo = findViewById<RadiusEditText>(R.id.ret_card_no).text.toString()
            val cardPwd = findViewById<RadiusEditText>(R.id.ret_card_pwd).text.toString()
            if (TextUtils.isEmpty(cardNo)) {
                ToastUtils.show("请输入卡号")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(cardPwd)) {
                ToastUtils.show("请输入卡密")
                return@setOnClickListener
            }
            HttpRequestRepository.getInstance().addOmsCard(cardNo, cardPwd)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        ToastUtils.show("领取成功")
                        // Subscribers registered for this tag receive the event. It is posted
                        // before finish(), while this activity is still alive.
                        EventBus.getDefault().post(1, "EXCHANGE_GIFT_CARD_SUCCESS")
                        finish()
                    }
                })
        }


    }

    override fun initDatas() {

    }

    override fun loadData() {

    }


}
