/*
 * Lets the user buy a new batch of advert codes or add capacity to an existing one by picking a
 * quantity from a grid and a payment method, then placing the order on the server and paying it.
 * The launch extras set the mode: type 0 buys under a typed name, and type 1 expands the code with
 * the passed id and shows its name read-only. loadData fills the quantity grid, and both the
 * adapter callback and the radio group feed calculatePrice. The buy button sends the order, and
 * toPay hands the response to Alipay, to WeChat Pay or, for growth value, straight to the success
 * path. A successful payment ends in a tagged event whose subscriber closes the screen.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.yjh.R
import com.data.yjh.adapter.AdavertCodeNumAdapter
import com.data.yjh.entity.AdavertNumEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.pay.PayUtils
import com.data.yjh.tools.pay.wxpay.WeChatpayUtils
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPayResult
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * Implements IPayResult so the pay utilities can report the outcome through paySuccess and
 * payFail.
 */
class AdavertCodeBuyActivity : NewBaseActivity(),IPayResult {

    /**
     * Quantity currently chosen in the grid. It stays 0 until the adapter callback reports a
     * value, and 0 blocks the buy button.
     */
    var mNum: Int = 0
    lateinit var mAdapter: AdavertCodeNumAdapter
    var oilMsgEntity: OilMsgEntity? = null
    /**
     * 0 for a new purchase and 1 for expanding the code given by id. It is read from the intent in
     * initDatas.
     */
    var type = 0
    var id = ""
    var name = ""
    /**
     * Member asset info, replaced on each onResume response. Because it is lateinit, reading it
     * before the first response throws.
     */
    lateinit var mEntity: LoginInfoEntity.UserInfoBean

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, AdavertCodeBuyActivity::class.java)
            context.startActivity(starter)
        }
        @JvmStatic
        fun start(context: Context, type: Int, id:String, name:String) {
            val starter = Intent(context, AdavertCodeBuyActivity::class.java).putExtra("type",type)
                    .putExtra("id",id)
                    .putExtra("name",name)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_adavert_code_buy
    }

    override fun initView() {
        var rtv_buy = findViewById<RadiusTextView>(R.id.rtv_buy)
        rtv_buy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (mNum == 0){
                    ToastUtils.show("请选择或输入要购买的数量")
                    return
                }
                // In expand mode this field holds the passed name and is disabled. Even so, the
                // name is only sent for new purchases.
                var name = findViewById<RadiusEditText>(R.id.ret_code_name).text.toString()
                if (TextUtils.isEmpty(name)){
                    ToastUtils.show("请输入广告码名称")
                    return
                }
                // The order is paid the way it was placed, whatever is selected when it returns.
                val orderPayType = payType
                if (type == 0){
                    // Only new purchases paid with growth value ask for confirmation first. The
                    // dialog shows 600 growth value per code, so 5 codes show 3000.
                    if (payType == 3){
                        AlertUtil.show(mContext, "支付", "是否消耗${NumberUtils.finialDouble(mNum * 6.0 * 100)}成长值" +
                                "购买", "取消", "确认", object : DialogInterface.OnClickListener{
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                if (p1 == DialogInterface.BUTTON_POSITIVE){    //确定支付按钮回调
                                    // bindToLifecycle ties the request to this activity, so the
                                    // response is dropped if the screen is destroyed first.
                                    HttpRequestRepository.getInstance()
                                            .buyAdavertCode(payTypeString,mNum,name)
                                            .compose(bindToLifecycle<OrderMsgEntity>())
                                            .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                                                override fun _onNext(entity: OrderMsgEntity) {
                                                    toPay(entity, orderPayType)
                                                }
                                            })
                                }
                            }

                        }).setNeutralButtonTextColor(
                                ContextCompat.getColor(
                                        mContext,
                                        R.color.color_ccc
                                )
                        )
                                .setNegativeButtonTextColor(
                                        ContextCompat.getColor(
                                                mContext,
                                                R.color.color_666
                                        )
                                )
                                .setPositiveButtonTextColor(
                                        ContextCompat.getColor(
                                                mContext,
                                                R.color.comm_3b55ea
                                        )
                                )
                    }else{
                        HttpRequestRepository.getInstance()
                                .buyAdavertCode(payTypeString,mNum,name)
                                .compose(bindToLifecycle<OrderMsgEntity>())
                                .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                                    override fun _onNext(entity: OrderMsgEntity) {
                                        toPay(entity, orderPayType)
                                    }
                                })

                    }
                }else{
                    // Expansion sends the target code's id instead of a name.
                    HttpRequestRepository.getInstance()
                            .buyAdavertCodeAdd(id,payTypeString,mNum)
                            .compose(bindToLifecycle<OrderMsgEntity>())
                            .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                                override fun _onNext(entity: OrderMsgEntity) {
                                    toPay(entity, orderPayType)
                                }
                            })
                }

            }

        })

        var rg_pay_type = findViewById<RadioGroup>(R.id.rg_pay_type)

        // Keeps payType and payTypeString in step. The number picks the price display and the
        // payment branch, and the string goes to the server.
        rg_pay_type.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                when(p1){
                    R.id.rrb_aliy_pay -> {
                        payType = 1
                        payTypeString = "ALIPAY"
                    }
                    R.id.rrb_wechat_pay -> {
                        payType = 2
                        payTypeString = "WEIXINAPP"
                    }
                    R.id.rrb_active_pay -> {
                        payType = 3
                        payTypeString = "DRIB"
                    }
                }
                // Reprices at once, so the label switches between yuan and growth value as soon as
                // the method changes.
                calculatePrice()
            }

        })
    }

    override fun initDatas() {

        mAdapter = AdavertCodeNumAdapter()
        var rv_content = findViewById<RecyclerView>(R.id.rv_content)
        rv_content.setLayoutManager(GridLayoutManager(mContext,3))
        rv_content.setAdapter(mAdapter)

        // Each grid selection replaces mNum and reprices.
        mAdapter.setCallback(object : AdavertCodeNumAdapter.NumCallBack{
            override fun numCallBack(select: AdavertNumEntity, num: Int) {
                mNum = num
                calculatePrice()
            }
        })

        // Keeps the current 0 when the screen was opened through the launcher without extras.
        type = intent.getIntExtra("type",type)
        id = intent.getStringExtra("id").toString()
        name = intent.getStringExtra("name").toString()

        // Expand mode locks the name to the passed one and clears the field's compound drawables.
        // Buy mode leaves the field editable.
        if (type == 1){
            titleBar!!.setTitleMainText("广告码扩容")
            findViewById<RadiusEditText>(R.id.ret_code_name).setText(name)
            findViewById<RadiusEditText>(R.id.ret_code_name).isEnabled = false
            findViewById<RadiusEditText>(R.id.ret_code_name).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
        }else{
            titleBar!!.setTitleMainText("广告码购买")
            findViewById<RadiusEditText>(R.id.ret_code_name).isEnabled = true
        }
    }

    /**
     * Prices each code at 6 yuan or 600 growth value. For example, 3 codes show 18 yuan or 1800
     * growth value.
     */
    fun calculatePrice(){
        if (payType == 3) {
            findViewById<TextView>(R.id.tv_price).setText(NumberUtils.finialDouble(mNum * 6.0 * 100)+"成长值")
        }else{
            findViewById<TextView>(R.id.tv_price).setText(NumberUtils.doubleString(mNum*6.0)+"元")
        }
    }

    override fun loadData() {

        // The server returns the quantities to offer as plain integers.
        HttpRequestRepository.getInstance()
                .advertConfig.compose(bindToLifecycle<List<Int>>())
                .safeSubscribe(object : DefaultLoadingSubscriber<List<Int>>(){

                    override fun _onNext(entity: List<Int>) {

                        var mList = ArrayList<AdavertNumEntity>()

                        // Each server value becomes a type 0 grid cell holding that quantity, in
                        // the server's order.
                        for (item: Int in entity){
                            var mEntity = AdavertNumEntity()
                            mEntity.num = item
                            mEntity.type = 0
                            mList.add(mEntity)
                        }

                        // One extra type 1 cell with quantity 0 is appended after the server
                        // values. How it is drawn and what it reports is up to the adapter.
                        var mEntity = AdavertNumEntity()
                        mEntity.type = 1
                        mEntity.num = 0
                        mList.add(mEntity)

                        mAdapter.setList(mList)


                    }
                })
    }


    /**
     * Defaults to growth value, matching "DRIB" below. The radio group always changes both fields
     * together.
     */
    var payType = 3   //1:支付宝  2：微信  3：成长值
    var payTypeString = "DRIB"

    var jOil = -1.0

    /**
     * Dispatches on the pay type captured when the order was placed. Growth value orders need no
     * client payment, so they go directly to the Int overload of paySuccess, which toasts and
     * closes without posting the event.
     */
    fun toPay(entity : OrderMsgEntity, orderPayType: Int){

        when(orderPayType){
            1 ->  PayUtils.getInstance().aliPay(mContext, entity.payDto,this);
            2 -> {
                // WeChat Pay takes its fields in an OrderInfoBean, so they are copied from the
                // top-level response fields. Alipay instead gets the ready-made payDto.
                var weixinPayDto = OrderMsgEntity.OrderInfoBean()
                weixinPayDto.appId = entity.appId
                weixinPayDto.paySign = entity.paySign
                weixinPayDto.prepayid = entity.prepayid
                weixinPayDto.partnerid = entity.partnerid
                weixinPayDto.nonceStr = entity.nonceStr
                weixinPayDto.timestamp = entity.timestamp
                WeChatpayUtils.getInstance(mContext).weChatPay(weixinPayDto,this);
            }
            else -> paySuccess(1)
        }
    }


    override fun onResume() {
        super.onResume()

        // Refetched on every resume, so the remaining balance is updated after returning from a
        // payment app.
        HttpRequestRepository.getInstance()
                .memberAsset()
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        mEntity = entity
                        jOil = entity.jOil.toDouble()
                        findViewById<TextView>(R.id.tv_oil).setText("（剩余:${NumberUtils.finialDouble(entity.jOil.toDouble())})")
                    }
                })
    }

    /**
     * Called by the pay utilities on success. Posting the tagged event reaches the subscriber
     * below, which closes the screen, as well as any other subscriber of the same tag.
     */
    override fun paySuccess(successMsg: String?) {
        ToastUtils.show(successMsg)
        EventBus.getDefault().post(1,"OIL_PAY_SUCCESS")
    }

    override fun payFail(failMsg: String?) {
        ToastUtils.show(failMsg)
    }

    /**
     * Runs on the main thread for each OIL_PAY_SUCCESS event, and toPay also calls it directly for
     * growth value orders.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "OIL_PAY_SUCCESS")
    fun paySuccess(a:Int){
        ToastUtils.show("支付成功")
        finish()
    }
}
