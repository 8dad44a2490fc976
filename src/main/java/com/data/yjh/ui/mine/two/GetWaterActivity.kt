/*
 * Drives the mineral-water pickup screen. It loads the user's default delivery address, the
 * platform's pickup postage and bottle threshold, and the member's bottle count, then shows
 * progress toward that threshold. The confirm button moves on to payment only once an address is
 * set, the postage has arrived and the bottle count reaches the threshold. Event-bus messages from
 * the address screens can replace or update the shown address. The nested member-asset callback
 * writes waterPostage, extractWater and water together, and the confirm handler reads them.
 */
package com.data.yjh.ui.mine.two

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.allen.library.SuperTextView
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.AddressEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.entity.PlatfornConfigEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.home.activity.PayActivity
import com.data.yjh.ui.mine.address.AddressManageActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

//提货
class GetWaterActivity : NewBaseActivity() {
    /**
     * -1.0 means the postage has not loaded yet. The confirm handler checks for exactly this value
     * and starts a reload instead of going on to payment.
     */
    var waterPostage = -1.0 //提货运费

    /**
     * The member's bottle count. It stays 0 until the member-asset response arrives.
     */
    var water = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_get_water
    }

    override fun initView() {
        // Both the add-address row and the address card open the address manager. This screen
        // changes its address only through the CHOOSE_ADDRESS subscriber below.
        findViewById<SuperTextView>(R.id.stv_add_address).setOnClickListener(View.OnClickListener {
            AddressManageActivity.start(mContext, 1)
        })
        findViewById<CardView>(R.id.cv_address).setOnClickListener(View.OnClickListener {
            AddressManageActivity.start(mContext, 1)
        })
        findViewById<TextView>(R.id.rtv_confim).setOnClickListener(View.OnClickListener {
            // The checks run in a fixed order: address first, then loaded postage, then bottle
            // count. Each failed check shows a toast and stops the click.
            if (mAddressEntity == null) {
                ToastUtils.show("请选择收货地址")
                return@OnClickListener
            } else if (waterPostage == -1.0) {
                ToastUtils.show("请稍后...")
                // loadData re-requests both the default address and the platform config, so the
                // user has to tap confirm again after the data arrives.
                loadData()
                return@OnClickListener
            }
            // Before the data loads, water and extractWater are both 0 and this check would pass,
            // so the postage sentinel check above must come first. Example: 18 bottles against a
            // threshold of 20 is blocked here.
            if (water < extractWater) {
                ToastUtils.show("可提货矿泉水不足")
                return@OnClickListener
            }
            val mOrderMsgEntity = OrderMsgEntity()
            // The selected address id is carried in product_id, and the postage is the amount
            // handed to PayActivity.
            mOrderMsgEntity.type = 6
            mOrderMsgEntity.sumTwoMoney = waterPostage
            // mAddressEntity cannot be null here, because the first branch returns when it is
            // null.
            mOrderMsgEntity.product_id = mAddressEntity!!.id
            PayActivity.start(mContext, mOrderMsgEntity)
        })
    }

    override fun initDatas() {

    }

    override fun loadData() { //默认收货地址
        val mObservable = HttpRequestRepository.getInstance().defaultAddress
        mObservable.safeSubscribe(object : DefaultLoadingSubscriber<AddressEntity>() {
            override fun _onNext(entity: AddressEntity) {
                // A response with an empty province is ignored, which leaves the add-address row
                // in place.
                if (!TextUtils.isEmpty(entity.province))
                    refreshAddress(entity)
            }
        })
        // The member-asset request is sent only after the config succeeds, so the threshold and
        // postage from this response are in scope when the bottle count is shown.
        HttpRequestRepository.getInstance().platformConfig.compose(this.bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<PlatfornConfigEntity>() {
                @SuppressLint("SetTextI18n")
                override fun _onNext(entity: PlatfornConfigEntity) {
                    findViewById<TextView>(R.id.tv_fright_money).text =
                        NumberUtils.doubleString(entity.waterPostage) + "元  运费"
                    HttpRequestRepository.getInstance().memberAsset().safeSubscribe(object :
                        DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                        @SuppressLint("SetTextI18n")
                        override fun _onNext(t: LoginInfoEntity.UserInfoBean) {
                            // The comparison is inclusive, so when water equals extractWater the
                            // "（已满）" suffix is shown.
                            if (t.water >= entity.extractWater) {
                                findViewById<TextView>(R.id.tv_water_num).text =
                                    t.water.toString() + "/" + entity.extractWater + "（已满）"
                            } else {
                                findViewById<TextView>(R.id.tv_water_num).text =
                                    t.water.toString() + "/" + entity.extractWater
                            }
                            // Example: 7 bottles with a threshold of 20 gives 7.0 / 20 * 100 = 35.
                            // If extractWater were 0, the double division would give Infinity (or
                            // NaN when water is also 0), which toInt turns into Int.MAX_VALUE or
                            // 0.
                            findViewById<ProgressBar>(R.id.pb_web).progress =
                                (t.water.toDouble() / entity.extractWater * 100).toInt()
                            findViewById<TextView>(R.id.tv_less_water).text =
                                "满" + entity.extractWater + "瓶即可提货"
                            findViewById<TextView>(R.id.tv_fright_price).text = "¥" + NumberUtils.doubleString(
                                entity.waterPostage
                            )
                            // All three fields are stored only here, after both responses have
                            // arrived. A failed member-asset request therefore leaves waterPostage
                            // at -1.0.
                            this@GetWaterActivity.waterPostage = entity.waterPostage
                            this@GetWaterActivity.extractWater = entity.extractWater
                            this@GetWaterActivity.water =  t.water
                        }
                    })
                }
            })
    }

    var mAddressEntity: AddressEntity? = null
    var extractWater = 0

    /**
     * Replaces any current address unconditionally. It also runs for the default address from
     * loadData, and it is the only place shown here that enables the confirm button.
     */
    @Subscriber(tag = "CHOOSE_ADDRESS", mode = ThreadMode.MAIN)
    fun refreshAddress(addressEntity: AddressEntity) {
        //刷新地址
        mAddressEntity = addressEntity
        findViewById<SuperTextView>(R.id.stv_add_address).visibility = View.GONE
        findViewById<CardView>(R.id.cv_address).visibility = View.VISIBLE
        findViewById<TextView>(R.id.rtv_confim).isEnabled = true
        findViewById<TextView>(R.id.tv_name_phone).text = SpanUtils()
            .append(addressEntity.name).append("     ").append(addressEntity.phoneNumber).setFontSize(13, true)
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999)).create()
        if (addressEntity.defaultStatus == 1) {//defaultStatus：1 默认
            findViewById<RadiusTextView>(R.id.rtv_default_address_lable).visibility = View.VISIBLE
        } else {
            findViewById<RadiusTextView>(R.id.rtv_default_address_lable).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_details_city).text =
            addressEntity.province + " " + addressEntity.city + " " + addressEntity.region + " "
        findViewById<TextView>(R.id.tv_details_address).text = addressEntity.detailAddress
    }

    /**
     * Applies an edit only when it targets the address already shown, matched by id. Other edits
     * are ignored, and the confirm button's state is left as it is.
     */
    @Subscriber(tag = "REFRESH_EDIT_ADDRESS_LIST", mode = ThreadMode.MAIN)
    fun refreshEditAddress(addressEntity: AddressEntity) {
        if (mAddressEntity != null) {
            if (mAddressEntity!!.id == addressEntity.id) {
                mAddressEntity = addressEntity
                findViewById<SuperTextView>(R.id.stv_add_address).visibility = View.GONE
                findViewById<CardView>(R.id.cv_address).visibility = View.VISIBLE
                if (addressEntity.defaultStatus == 1) {//defaultStatus：1 默认
                    findViewById<RadiusTextView>(R.id.rtv_default_address_lable).visibility = View.VISIBLE
                } else {
                    findViewById<RadiusTextView>(R.id.rtv_default_address_lable).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_name_phone).text = SpanUtils()
                    .append(addressEntity.name).append("     ").append(addressEntity.phoneNumber).setFontSize(13, true)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999)).create()
                findViewById<TextView>(R.id.tv_details_city).text =
                    addressEntity.province + " " + addressEntity.city + " " + addressEntity.region + " "
                findViewById<TextView>(R.id.tv_details_address).text = addressEntity.detailAddress
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, GetWaterActivity::class.java)
            context.startActivity(starter)
        }
    }
}
