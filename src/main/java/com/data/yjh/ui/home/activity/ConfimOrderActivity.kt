package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.adapter.ConfimGoodsAdapter
import com.data.yjh.entity.AddressEntity
import com.data.yjh.entity.ConfimOrderEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.mine.address.AddressManageActivity
import com.zaltatia.libs.baselib.util.GsonUtils
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.functions.Consumer

import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_confim_order.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 确认订单页
 *
 */
class ConfimOrderActivity : NewBaseActivity() {

    /**
     * Read from the "type" extra in initDatas (default 0) and passed to ConfimGoodsAdapter;
     * nothing else in this class branches on it.
     */
    var type = 0
    /**
     * The address the order ships to; null means none is chosen, and then the pay button only
     * shows a toast. It is set by refreshAddress, replaced by refreshEditAddress and cleared by
     * refresh when that address is deleted.
     */
    var mAddressEntity: AddressEntity? = null
    var joilMoney = "";
    /**
     * Created in initDatas; setData dereferences it with !!, so the order-list response must
     * arrive after initDatas has run.
     */
    var mAdapter: ConfimGoodsAdapter? = null
    lateinit var mEntity: ConfimOrderEntity
    var oilMsgEntity: OilMsgEntity? = null
    /**
     * Whether the growth-value deduction is applied. It is sent as "joil" (1 or 0) when the order
     * is placed, and setNormalOrderPrice reads it to decide whether to subtract diKouJoilMoney
     * from the total.
     */
    var isDiKou = false;
    /**
     * Amount in yuan that is subtracted when isDiKou is true. For example, a balance of 250 in the
     * partial branch gives 250 / 100.0 = 2.5.
     */
    var diKouJoilMoney = 0.0;//抵扣多少成长值

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int, list: List<Int>) {

            // The id list is sent as a Serializable extra and cast back to List<Int> in initDatas
            // under the same "list" key.
            context.startActivity(Intent(context, ConfimOrderActivity::class.java)
                .putExtra("type", type)
                .putExtra("list", list as Serializable))
        }
    }

    override fun getLayoutId() = R.layout.activity_confim_order

    override fun initView() {
        setNeedEdit()
        rv_goods.layoutManager = LinearLayoutManager(mContext)
        // Both the empty-address placeholder and the filled address card open the same screen with
        // argument 1. A new selection reaches this page through the "CHOOSE_ADDRESS" subscriber
        // below.
        stv_add_address.setOnClickListener {
            AddressManageActivity.start(mContext, 1)
        }
        cv_address.setOnClickListener {
            AddressManageActivity.start(mContext, 1)
        }
        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // quick double tap does not submit two orders.
        rtv_to_pay.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(Consumer {
                if (mAddressEntity == null) {
                    ToastUtils.show("请选择收货地址")
                    return@Consumer
                }
                // The request body carries the address id, the product ids from the intent, the
                // free-text note and the deduction flag. Because list is lateinit, it must have
                // been set in initDatas before a tap reaches here.
                val map = HashMap<String, Any?>()
                map["memberReceiveAddressId"] = mAddressEntity!!.id
                map["ids"] = list

                val note =et_note.text.toString();

                map["note"] = note

                map["joil"] = if(isDiKou) 1 else 0

                // bindToLifecycle ties the request to this activity's lifecycle.
                HttpRequestRepository.getInstance().newConfimOrder(map)
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {
                        // On success, the 1 posted under "REFRESH_SHOP_CAR_NUM" is a notice to any
                        // subscriber of that tag. The page then opens PayActivity with the
                        // returned order and finishes itself, so the back button does not return
                        // to this confirmation page.
                        override fun _onNext(entity: OrderMsgEntity) {
                            EventBus.getDefault().post(1, "REFRESH_SHOP_CAR_NUM")
                            PayActivity.start(mContext, entity);
                            finish()
                        }
                    })

            })
    }

    /**
     * This handler also runs directly from loadData for the default address. It swaps the "add
     * address" placeholder for the address card.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "CHOOSE_ADDRESS")
    fun refreshAddress(addressEntity: AddressEntity) {
        mAddressEntity = addressEntity
        stv_add_address.visibility = View.GONE
        cv_address.visibility = View.VISIBLE
        // SpanUtils applies each style call to the most recently appended segment. Here the 13sp
        // size and grey colour therefore land on the phone number only, and the name keeps the
        // default style.
        tv_name_phone.text = SpanUtils().append(addressEntity.name)
            .append("     ")
            .append(addressEntity.phoneNumber)
            .setFontSize(13, true)
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
            .create()

        // defaultStatus 1 marks the default address; any other value hides the label.
        if (addressEntity.defaultStatus == 1) {
            rtv_default_address_lable.visibility = View.VISIBLE
        } else {
            rtv_default_address_lable.visibility = View.GONE
        }

        tv_details_city.text = "${addressEntity.province} ${addressEntity.city} ${addressEntity.region} "

        tv_details_address.text = addressEntity.detailAddress

    }

    /**
     * Only edits to the address currently selected are applied. An edit event is ignored when
     * nothing is selected or when the ids differ.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_EDIT_ADDRESS_LIST")
    fun refreshEditAddress(addressEntity: AddressEntity) {
        if (mAddressEntity != null) {
            if (mAddressEntity!!.id == addressEntity.id) {
                mAddressEntity = addressEntity;
                stv_add_address.visibility = View.GONE
                cv_address.visibility = View.VISIBLE
                if (addressEntity.defaultStatus == 1) {
                    rtv_default_address_lable.visibility = View.VISIBLE
                } else {
                    rtv_default_address_lable.visibility = View.GONE
                }

                tv_name_phone.text = SpanUtils().append(addressEntity.name)
                    .append("     ")
                    .append(addressEntity.phoneNumber)
                    .setFontSize(13, true)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                    .create()

                tv_details_city.text =
                    "${addressEntity.province} ${addressEntity.city} ${addressEntity.region} "

                tv_details_address.text = addressEntity.detailAddress
            }
        }
    }


    //地址状态删除
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_DELETE_ADDRESS_STATUS")
    fun refresh(address: AddressEntity) {
        // Deleting the selected address clears it and shows the placeholder again. Until another
        // address is chosen, tapping pay only shows the toast.
        if (mAddressEntity != null) {
            if (mAddressEntity!!.id == address.id) {
                if (mAddressEntity!!.id == address.id) {
                    mAddressEntity = null
                    stv_add_address.visibility = View.VISIBLE
                    cv_address.visibility = View.GONE
                }
            }
        }
    }

    override fun initDatas() {
        // Runs before loadData reads list; the adapter must exist before setData calls mAdapter!!.
        type = intent.getIntExtra("type", 0)
        mAdapter = ConfimGoodsAdapter(type)
        rv_goods.adapter = mAdapter
        // Unchecked cast; it relies on start having put a List<Int> under this key.
        list = intent.getSerializableExtra("list") as List<Int>
        // The deduction row starts visible; the member-asset response in setData may hide it
        // again.
        stv_use_oil.visibility = View.VISIBLE
    }

    lateinit var list: List<Int>

    override fun loadData() {
        // Two independent requests with no fixed order of arrival: the order preview for the ids
        // with "CASH", and the default address.
        HttpRequestRepository.getInstance().newGenerateConfimOrderList("CASH", list)
            .safeSubscribe(object : DefaultLoadingSubscriber<ConfimOrderEntity>() {

                override fun _onNext(entity: ConfimOrderEntity) {
                    setData(entity, null)
                }

            })
        HttpRequestRepository.getInstance().getDefaultAddress()
            .safeSubscribe(object : DefaultLoadingSubscriber<AddressEntity>() {

                override fun _onNext(entity: AddressEntity) {
                    // A default address with an empty province is treated as "no default", so the
                    // placeholder stays shown.
                    if (!TextUtils.isEmpty(entity.province))
                        refreshAddress(entity)
                }

            })
    }


    /**
     * Fills the goods list and totals, then fetches the member's balance to decide the deduction
     * state. The total shown is orderMoney + freight; for example, 100 + 8 gives "¥" followed by
     * the formatted 108.0.
     */
    private fun setData(entity: ConfimOrderEntity, userInfoBean: LoginInfoEntity.UserInfoBean?) {
        mAdapter!!.setList(entity.productCount)
        mEntity = entity

        stv_total_goods_price.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney))

        stv_total.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney + entity.freight))

        stv_rebate.visibility = View.VISIBLE
        stv_rebate.setRightString(NumberUtils.finialFourDouble(entity.rebate))
        stv_total_goods_price.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney))

        stv_total.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney + entity.freight))

        // DefaultSubscriber rather than the loading variant, so this follow-up request runs
        // without its own loading indicator.
        HttpRequestRepository.getInstance().memberAsset()
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {

                override fun _onNext(entity1: LoginInfoEntity.UserInfoBean) {

                    // A joilMoney of 0.0 means this order allows no deduction, so the row is
                    // hidden and both deduction fields are reset.
                    if(entity.joilMoney != 0.0){
                        // A zero balance greys the row out, shows -0.00 and leaves the flag off.
                        // The tap handler below cannot turn it on either, because it requires a
                        // non-zero balance.
                        if(entity1.jOil==0) {
                            stv_use_oil.visibility = View.VISIBLE
                            stv_use_oil.setLeftTopString("成长值最高可低")
                                .setLeftTopTextColor(ContextCompat.getColor(mContext, R.color.color_999))

                            stv_use_oil.setRightTopString(
                                SpanUtils().append("${NumberUtils.finialFourDouble(entity.joilMoney)}元")
                                    .setStrikethrough()
                                    .setForegroundColor(ContextCompat.getColor(mContext,R.color.color_999))
                                    .create())

                            stv_use_oil.setLeftBottomString("成长值不足，可抵扣（剩余：0）")
                                .setLeftBottomTextColor(ContextCompat.getColor(mContext, R.color.color_999))

                            stv_use_oil.setRightBottomString(
                                SpanUtils().append("-0.00元").setForegroundColor(
                                    ContextCompat.getColor(mContext, R.color.color_999)).create())

                            stv_use_oil.setRightIcon(R.drawable.select_un_sel)
                            isDiKou = false;

                        }else if (entity1.jOil<(entity.joilMoney*100)){//成长值不足
                            stv_use_oil.visibility = View.VISIBLE
                            stv_use_oil.setLeftTopString("成长值最高可低")
                                .setLeftTopTextColor(ContextCompat.getColor(mContext, R.color.color_666))


                            stv_use_oil.setRightTopString(
                                SpanUtils().append("${NumberUtils.finialFourDouble(entity.joilMoney)}元")
                                    .setStrikethrough()
                                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_666)).create())

                            stv_use_oil.setLeftBottomString("成长值不足，可抵扣（剩余：${entity1.jOil}）")
                                .setLeftBottomTextColor(ContextCompat.getColor(mContext, R.color.color_666))

                            stv_use_oil.setRightBottomString(
                                SpanUtils().append("-${NumberUtils.finialFourDouble(entity1.jOil/100.0)}元")
                                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.comm_FF8A21)).create())

                            stv_use_oil.setRightIcon(R.mipmap.select_xuanzhong)
                            diKouJoilMoney = entity1.jOil/100.0
                            isDiKou = true;
                        }else{
                            //显示可强制抵扣
                            if(entity1.jOil >= entity.joilMoney) {

                                stv_use_oil.visibility = View.VISIBLE
                                stv_use_oil.setLeftString("可用${NumberUtils.finialDouble(entity.joilMoney*100)}成长值抵扣")
                                    .setRightString(
                                        SpanUtils().append("-${NumberUtils.finialFourDouble(entity.joilMoney)}元")
                                            .setForegroundColor(ContextCompat.getColor(mContext,R.color.comm_FF8A21))
                                            .create()
                                    )

                                stv_use_oil.setRightIcon(R.mipmap.select_xuanzhong)
                                isDiKou = true;
                                diKouJoilMoney = entity.joilMoney
                            }

                        }
                    }else{
                        stv_use_oil.visibility = View.GONE
                        isDiKou = false;
                        diKouJoilMoney = 0.0
                    }
                    // The listener is set after the asset response so that it captures this order
                    // entity. Each tap flips isDiKou, which a zero balance cannot turn on, and
                    // repaints the total with whatever diKouJoilMoney the branch above left.
                    stv_use_oil.setOnClickListener{
                        if(isDiKou){
                            isDiKou = false;
                            stv_use_oil.setRightIcon(R.drawable.select_un_sel)
                            setNormalOrderPrice(entity)
                        }else if(entity1.jOil != 0){
                            isDiKou = true;
                            stv_use_oil.setRightIcon(R.mipmap.select_xuanzhong)
                            setNormalOrderPrice(entity)
                        }
                    }
                    // Paints the bottom total once the deduction state above has been decided,
                    // without waiting for a tap.
                    setNormalOrderPrice(entity)

                }

            })

    }


    /**
     * Subtracts the deduction from orderMoney + freight only while isDiKou is set. For example,
     * 100 + 8 - 2.5 gives 105.5, and with the deduction off it gives 108. Each colour and size
     * call styles the segment just appended before it, so "共计:" keeps the default style.
     */
    fun setNormalOrderPrice(entity: ConfimOrderEntity) {
        tv_total_price.text =
            SpanUtils()
                .append("共${entity.productSum}件，").setForegroundColor(resources.getColor(R.color.color_999)).setFontSize(13, true)
                .append("共计:")
                .append("¥").setForegroundColor(resources.getColor(R.color.comm_D30B0B)).setFontSize(13, true)
                .append(NumberUtils.finialDouble(if (isDiKou) entity.orderMoney+entity.freight - diKouJoilMoney else entity.orderMoney + entity.freight))
                .setForegroundColor(resources.getColor(R.color.comm_D30B0B)).setFontSize(16, true)
                .create()
    }


    /**
     * Serialises the map to JSON with GsonUtils and wraps it as an application/json UTF-8 request
     * body.
     */
    protected fun getRequestBody(js_request: Map<String, Any>): RequestBody {
        return GsonUtils.getInstance().toJson(js_request)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }
}
