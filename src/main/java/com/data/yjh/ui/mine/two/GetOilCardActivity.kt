/*
 * Lets the user pick a delivery address and confirm an oil-card order, paying the postage.
 * loadData fetches the default address and the platform config, and the config fills the price and
 * postage labels and sets oilCardMoney and oilPostage. The confirm button needs both an address
 * and a loaded price, then fetches the member's asset balance. It shows StorageOilLessPop if the
 * oil balance is too low, and otherwise opens PayActivity with an OrderMsgEntity. Address changes
 * arrive through event-bus tags handled on the main thread, and both handlers update
 * mAddressEntity and the address card.
 */
package com.data.yjh.ui.mine.two

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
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
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.StorageOilLessPop
import com.data.yjh.ui.home.activity.PayActivity
import com.data.yjh.ui.mine.address.AddressManageActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class GetOilCardActivity: NewBaseActivity() {

    /**
     * Selected delivery address; it stays null until a default address with a province loads or an
     * address is chosen, and confirm refuses to go on while it is null.
     */
    var mAddressEntity:AddressEntity? = null
    /**
     * Card price from the platform config; -1.0 marks "not loaded yet" and is the value the
     * confirm handler checks.
     */
    var oilCardMoney = -1.0
    /**
     * Postage from the config, later sent to payment as sumTwoMoney; it is set in the same
     * callback as oilCardMoney, so the check on oilCardMoney also covers it.
     */
    var oilPostage = -1.0

    companion object{
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, GetOilCardActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_get_oil_card
    }

    override fun initView() {
        // Both the empty "add address" row and the filled address card open the address manager;
        // the chosen address comes back through the CHOOSE_ADDRESS event.
        findViewById<SuperTextView>(R.id.stv_add_address).setOnClickListener{
            AddressManageActivity.start(getMContext(),1)
        }
        findViewById<CardView>(R.id.cv_address).setOnClickListener{
            AddressManageActivity.start(getMContext(),1)
        }

        findViewById<TextView>(R.id.rtv_confim).setOnClickListener {
            if(mAddressEntity == null){
                ToastUtils.show("请选择收货地址")
                return@setOnClickListener
            }else if(oilCardMoney == -1.0){
                ToastUtils.show("请稍后...")
                loadData()
                return@setOnClickListener
            }
            // The balance is fetched again on each tap instead of being cached, so the comparison
            // uses the current oil value.
            HttpRequestRepository.getInstance().memberAsset()
                .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        // For example, with oil 80.0 and a card price of 100.0 the popup shows and
                        // no order is made; with oil 100.0 the value is not less, so the order
                        // goes ahead.
                        if(entity.oil < oilCardMoney){
                            XPopup.Builder(getMContext())
                                .asCustom(
                                    StorageOilLessPop(getMContext(),object: StorageOilLessPop.ClickCallBack{
                                        override fun onRight() {
                                        }

                                        override fun onLeft() {
                                        }
                                    })
                                ).show()
                        }else{
                            // The order carries the postage as sumTwoMoney and the selected
                            // address id as product_id; the !! relies on the null check made
                            // before the request.
                            val orderMsgEntity = OrderMsgEntity()
                            orderMsgEntity.type = 5
                            orderMsgEntity.sumTwoMoney = oilPostage
                            orderMsgEntity.product_id = mAddressEntity!!.id
                            PayActivity.start(getMContext(),orderMsgEntity)
                        }
                    }
                })
        }
    }

    override fun initDatas() {
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().getDefaultAddress()
            .safeSubscribe(object : DefaultLoadingSubscriber<AddressEntity>() {
                override fun _onNext(entity: AddressEntity) {
                    // A default address with an empty province is ignored, so the screen stays in
                    // the "add address" state and mAddressEntity stays null.
                    if(!TextUtils.isEmpty(entity.province)){
                        refreshAddress(entity)
                    }
                }
            })

        // This request is bound to the activity lifecycle through bindToLifecycle, unlike the
        // default-address request above.
        HttpRequestRepository.getInstance()
            .getPlatformConfig()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<PlatfornConfigEntity>() {
                override fun _onNext(entity: PlatfornConfigEntity) {
                    findViewById<TextView>(R.id.tv_fright_money).setText(NumberUtils.doubleString(entity.oilPostage) + "元  运费")
                    findViewById<TextView>(R.id.tv_money).setText(NumberUtils.finialDouble(entity.oilCardMoney)+"元")
                    findViewById<TextView>(R.id.tv_face).setText(NumberUtils.finialDouble(entity.oilCardMoney)+"元")
                    findViewById<TextView>(R.id.tv_money_one).setText(NumberUtils.finialDouble(entity.oilCardMoney))
                    findViewById<TextView>(R.id.stv_fright).setText("运费   "+NumberUtils.doubleString(entity.oilPostage)+"元")
                    // These fields are assigned only after the labels are filled, and from then on
                    // confirm no longer takes the reload path.
                    oilCardMoney = entity.oilCardMoney
                    oilPostage = entity.oilPostage
                }
            })
    }

    /**
     * Receives the address picked in the address manager, and is also called directly by loadData
     * for the default address; it always replaces the selection and swaps the add row for the
     * card.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "CHOOSE_ADDRESS")
    fun refreshAddress(addressEntity: AddressEntity){
        mAddressEntity = addressEntity
        findViewById<SuperTextView>(R.id.stv_add_address).visibility = View.GONE
        findViewById<CardView>(R.id.cv_address).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_name_phone).text = SpanUtils()
            .append(addressEntity.name)//姓名
            .append("     ")
            .append(addressEntity.phoneNumber)//电话
            .setFontSize(13, true)
            .setForegroundColor(ContextCompat.getColor(getMContext(),R.color.color_999))
            .create()

        // The default label is visible only when defaultStatus is exactly 1; any other value hides
        // it.
        if(addressEntity.defaultStatus == 1){
            findViewById<RadiusTextView>(R.id.rtv_default_address_lable).visibility = View.VISIBLE
        }else{
            findViewById<RadiusTextView>(R.id.rtv_default_address_lable).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_details_city).text = addressEntity.province+" "+addressEntity.city+" "+addressEntity.region+" "
        findViewById<TextView>(R.id.tv_details_address).text = addressEntity.detailAddress
    }

    @Subscriber(mode = ThreadMode.MAIN,tag = "REFRESH_EDIT_ADDRESS_LIST")
    fun refreshEditAddress(addressEntity: AddressEntity){
        // Edits to other addresses are ignored, and so is every edit while nothing is selected;
        // only an edit with the same id as the current selection replaces it and redraws the card.
        if(mAddressEntity != null && mAddressEntity!!.id == addressEntity.id){
            mAddressEntity = addressEntity
            findViewById<SuperTextView>(R.id.stv_add_address).visibility = View.GONE
            findViewById<CardView>(R.id.cv_address).visibility = View.VISIBLE

            if(addressEntity.defaultStatus == 1){
                findViewById<RadiusTextView>(R.id.rtv_default_address_lable).visibility = View.VISIBLE
            }else{
                findViewById<RadiusTextView>(R.id.rtv_default_address_lable).visibility = View.GONE
            }

            findViewById<TextView>(R.id.tv_name_phone).text = SpanUtils()
                .append(addressEntity.name)//姓名
                .append("     ")
                .append(addressEntity.phoneNumber)//电话
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(getMContext(),R.color.color_999))
                .create()
            findViewById<TextView>(R.id.tv_details_city).text = addressEntity.province+" "+addressEntity.city+" "+addressEntity.region+" "
            findViewById<TextView>(R.id.tv_details_address).text = addressEntity.detailAddress
       }
    }
}
