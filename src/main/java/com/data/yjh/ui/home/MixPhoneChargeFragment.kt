/*
 * Phone top-up screen: the user enters a phone number, the presenter loads the matching amount
 * list, and the user picks an amount and optionally offsets part of the price from their balance
 * before confirming. A valid number typed into et_phone, or filled in by getUserInfo or the
 * history popup, triggers loadList or loadFastList, and the result returns through getChargeList,
 * which picks the first amount. The fragment shares mPosition, mid, isFast and dikou_oil across
 * the click handlers, the presenter callbacks and the event-bus subscribers. The slow/fast tabs
 * flip isFast and reload the list. Confirming either opens a summary popup, creates a zero-cost
 * order directly, or starts PayActivity.
 */
package com.data.yjh.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.adapter.MixPhoneChargeListAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.entity.PhoneChargeDataEntity
import com.data.yjh.entity.UpdateApkEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.BaseMVPFragment
import com.data.yjh.pop.EnectricHistoryRecordPop
import com.data.yjh.pop.FastPhoneChargeHintPop
import com.data.yjh.pop.PhoneChargeHintPop
import com.data.yjh.pop.UnicomScreenStatusPop
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.ui.home.activity.PayActivity
import com.data.yjh.ui.home.presenter.MixChargePresenter
import com.data.yjh.ui.home.view.IMixChargeView
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.framework.tools.SoftKeyBroadManager
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.lxj.xpopup.XPopup
import com.umeng.analytics.AnalyticsConfig

import kotlinx.android.synthetic.main.fragment_mix_parent_phone_charge.*

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class MixPhoneChargeFragment : BaseMVPFragment<IMixChargeView, MixChargePresenter>(), IMixChargeView {
    /**
     * mid, face_value and name describe the selected product and are copied from the adapter row
     * by setStatus or setFastStatus. mid == -1 means no amount is chosen yet, which blocks confirm
     * and the plus/minus buttons.
     */
    var discountId = 0
    var mid = -1
    var face_value = 0.0
    var name = ""
    var max_oil = 0.0

    /**
     * oil is the spendable balance and jOil a second asset count, both refreshed by loadAsset.
     * dikou_oil is the deduction: it moves in steps of 10 and is clamped down to a multiple of 10
     * whenever the balance or the item price is lower.
     */
    var oil = 0.0
    var jOil = 0
    var dikou_oil = 0

    var slow_di = 0
    var fast_di = 0

    lateinit var mAdapter: MixPhoneChargeListAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_mix_parent_phone_charge
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // Three amount cells per row. mAdapter is lateinit, so getChargeList, cal and the click
        // handlers all depend on this assignment having run first.
        mAdapter = MixPhoneChargeListAdapter(mContext!!)
        rv_content.layoutManager = GridLayoutManager(mContext, 3)
        rv_content.adapter = mAdapter

        // Single selection: every row is cleared, then the tapped row is marked. mPosition is
        // stored and the mode-specific status method copies that row's id, face value and name and
        // clamps the deduction to the new price.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            for (bean in mAdapter.data) {
                bean.isSelect = false
            }
            mAdapter.data[position].isSelect = true
            mPosition = position
            if (isFast) {
                setFastStatus(position)
            } else {
                setStatus(position)
            }
            // A full refresh is used because both the old and new selected rows change appearance.
            mAdapter.notifyDataSetChanged()
        }

        // Checks run in order: empty phone, phone format, no row selected, no product id. Each
        // failure shows a toast and stops, so popups only open for a usable number and product.
        rtv_confim.setOnClickListener {
            val phone = et_phone.text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号码")
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }

            if (mPosition == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }

            if (mid == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if (isFast) {
                // Fast mode charges price minus deduction, e.g. productPrice 50.0 with dikou_oil
                // 20 gives money 30.0. The deduction is passed separately to the popup with 0.0 in
                // the slot before it.
                money = mAdapter.data[mPosition].productPrice.minus(dikou_oil)
                XPopup.Builder(mContext).asCustom(FastPhoneChargeHintPop(
                        mContext!!,
                        mAdapter.data[mPosition].productPrice,
                        0.0,
                        dikou_oil.toDouble(),
                        money,
                        phone,
                        object :UnicomScreenStatusPop.ClickCallBack{
                            override fun onStatus(it: String?) {
                                // When the deduction covers the whole price (e.g. 50.0 - 50 =
                                // 0.0), the order is created directly with a fixed pay-type string
                                // instead of opening PayActivity.
                                if(money==0.0){
                                    var order =OrderMsgEntity()
                                    order.face_value = face_value
                                    order.product_name = name
                                    order.type = 8
                                    order.account = phone
                                    order.product_id = mid
                                    order.sumTwoMoney = money
                                    order.joil = 0
                                    // oil is a 0/1 flag saying whether balance is used; oilPrice
                                    // is only set when it is, carrying the deducted amount.
                                    if (dikou_oil == 0) {
                                        order.oil = 0
                                    } else {
                                        order.oil = 1
                                        order.oilPrice = (dikou_oil)
                                    }
                                    HttpRequestRepository.getInstance().phoneKcCarhgeCreatePay(order.face_value, "ALIPAY", order.account, order.product_id,
                                            order.product_name, order.sumTwoMoney, order.joil, order.oil, order.oilPrice)
                                            .compose(bindToLifecycle())
                                            .safeSubscribe(object : DefaultLoadingSubscriber<OrderMsgEntity>() {

                                                override fun _onNext(entity: OrderMsgEntity?) {

                                                    // entity is force-unwrapped, so a null body throws
                                                    // here. On code 200 the spent deduction is reset to
                                                    // 0 and the label and button text are refreshed.
                                                    if(entity!!.code==200){
                                                        ToastUtils.show("充值成功")
                                                     dikou_oil=0
                                                     rtv_di_bucket.text = dikou_oil.toString()
                                                     setConfimText()
                                                    }

                                                }


                                            })

                                }else{
                                    var order =OrderMsgEntity()
                                    order.face_value = face_value
                                    order.product_name = name
                                    order.type = 8
                                    order.account = phone
                                    order.product_id = mid
                                    order.sumTwoMoney = money
                                    order.joil = 0
                                    if (dikou_oil == 0) {
                                        order.oil = 0
                                    } else {
                                        order.oil = 1
                                        order.oilPrice = (dikou_oil)
                                    }
                                    // Any non-zero remainder is paid through PayActivity, which
                                    // receives the same order fields built above.
                                    PayActivity.start(mContext!!, order)
                                }

                            }


                        }
                )).show()
            } else {
                // Slow mode sends the full productPrice as the pay amount. The popup also gets 5%
                // of face_value, e.g. face value 100.0 gives 5.0, plus the row's bill-discount
                // price.
                money = mAdapter.data[mPosition].productPrice
                val chargeMoney = face_value
                val dikouMoney = face_value * 0.05
                val yjbMoney = mAdapter.data[mPosition].billDiscount.price
                val payMoney = money

                // The current asset figures are fetched first, so the popup only opens after the
                // response arrives and uses fresh jOil rather than the cached field.
                HttpRequestRepository.getInstance().memberAsset()
                        .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                            override fun _onNext(entity: LoginInfoEntity.UserInfoBean?) {
                                val ylkTotal = entity!!.jOil.toDouble()
                                XPopup.Builder(mContext).asCustom(PhoneChargeHintPop(mContext!!, chargeMoney, dikouMoney,
                                        yjbMoney, ylkTotal, payMoney,
                                        false, phone, mid, mAdapter.data[mPosition].type, mAdapter.data[mPosition].drib, 3, false, mAdapter.data[mPosition].dribMoney,
                                        dikou_oil, name)).show()

                            }
                        })
            }

        }

        // Only text passing RegexUtils.isMobileSimple triggers a load, so partial numbers send no
        // requests. Which list loads follows the current isFast value.
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val phone = s.toString()
                if (RegexUtils.isMobileSimple(phone)) {
                    if (isFast) {
                        mPresenter.loadFastList(phone)
                    } else {
                        mPresenter.loadList(phone)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        //减号
        rtv_down.setOnClickListener {
            // Same guards as plus, with an extra check on the row's status field; a row with
            // status 0 is treated as not selectable for deduction.
            if (mPosition == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }

            if (mAdapter.data[mPosition].status == 0) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if (mid == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if (oil == 0.0) {
                return@setOnClickListener
            }
            // Stops at zero, so each tap removes exactly 10 and the deduction never goes below 0.
            if (dikou_oil <= 0) {
                return@setOnClickListener
            }
            dikou_oil -= 10
            rtv_di_bucket.text = dikou_oil.toString()
            setConfimText()
        }

        rtv_up.setOnClickListener {
            if (mPosition == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }

            if (mAdapter.data[mPosition].status == 0) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if (mid == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if (oil == 0.0) {
                ToastUtils.show("余额不足")
                return@setOnClickListener
            }
            // Balance limit: with oil 25.0 the deduction goes 0, 10, 20; the next tap would reach
            // 30 > 25 and is refused.
            if (dikou_oil + 10 > oil) {
                ToastUtils.show("余额不足,无法继续抵扣")
                return@setOnClickListener
            }

            if (isFast) {
                var fastMax = mAdapter.data[mPosition].productPrice
                // Fast cap is the price rounded down to a multiple of 10, e.g. 47.5 - 7.5 = 40.0.
                // Because the check is dikou_oil < 40, the last allowed tap goes from 30 to 40.
                var maxDikou = fastMax - fastMax % 10
                if (dikou_oil < maxDikou) {
                    dikou_oil += 10
                    rtv_di_bucket.text = dikou_oil.toString()
                    setConfimText()
                } else {
                    ToastUtils.show("超过最大抵扣金额、不能继续抵扣")
                }
            } else {
                // Slow cap is the smaller of balance and cal(), rounded down to a multiple of 10,
                // e.g. oil 37.0 and price 100.0 gives 30.0.
                var max = cal()
                max = Math.min(oil, max)
                var maxDikou = max - max % 10
                if (dikou_oil < maxDikou) {
                    dikou_oil += 10
                    rtv_di_bucket.text = dikou_oil.toString()
                    setConfimText()
                } else {
                    ToastUtils.show("超过最大抵扣金额、不能继续抵扣")
                }
            }
        }

        // Both slow controls do the same thing. Passing 0 (View.VISIBLE) shows the slow-only views
        // and reloads the slow list.
        rfl_slow.setOnClickListener {
            isFast = false
            setViewStatus(0)

        }

        rtv_slow.setOnClickListener {
            isFast = false
            setViewStatus(0)
        }
        //快充
        rtv_fast.setOnClickListener {
            // 8 is View.GONE, so the fast tab hides iv_one and iv_three and retitles the sections.
            isFast = true
            setViewStatus(8)
        }

        // For one analytics channel the fast tab starts hidden; loadVivoStatus may show it again
        // on resume.
        val channelName = AnalyticsConfig.getChannel(mContext!!)

        if ("vivo" == channelName) {
            rtv_fast.visibility = View.GONE
        }else{
            rtv_fast.visibility = View.VISIBLE
        }


        // Opens the recharge history popup with type 1.
        iv_sel_history.setOnClickListener {
            rechargeNumber(1)

        }
    }

    /**
     * Last history list received; the popup is built from a mutable copy of it.
     */
    var mListEntity: List<PhoneChargeDataEntity.ProductList> = ArrayList()
    var mPop: EnectricHistoryRecordPop? = null

    /**
     * Fetches history entries and anchors a popup under view_line. Picking an entry only fills
     * et_phone; the text watcher then does the list reload.
     */
    private fun rechargeNumber(type: Int) {
        HttpRequestRepository.getInstance().rechargeNumber(type)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<List<PhoneChargeDataEntity.ProductList>>() {
                    override fun _onNext(entity: List<PhoneChargeDataEntity.ProductList>) {
                        mListEntity = entity
                        mPop = EnectricHistoryRecordPop(mContext!!, object : EnectricHistoryRecordPop.ClickSortCallBack {
                            override fun sort(bean: PhoneChargeDataEntity.ProductList, position: Int) {
                                val phone = bean!!.phone
                                et_phone.setText(phone)

                            }

                        }, mListEntity.toMutableList())
                        XPopup.Builder(mContext).atView(view_line).
                                asCustom(mPop).show()
                    }

                })
    }

    var softKeyBroadManager: SoftKeyBroadManager? = null

    override fun initData() {}
    /**
     * Starts the first load chain: the presenter's user info ends in getUserInfo, whose setText
     * fires the text watcher.
     */
    override fun getData() {
        mPresenter!!.getUserInfo()
    }

    /**
     * True while the fast tab is active. It selects the list endpoint, adapter type, cap rule,
     * confirm text style and order flow.
     */
    var isFast = false

    /**
     * Index of the selected row in mAdapter.data, -1 when none. cal and the plus/minus handlers
     * index with it.
     */
    var mPosition = -1

    override fun initPresenter(): MixChargePresenter {
        return MixChargePresenter()
    }

    /**
     * Presenter callback for both list types. It highlights the carrier tab from entity.carrier,
     * with anything other than the first two values falling to the third tab. Slow mode shows
     * carrier-specific hint texts; fast mode uses one fixed text.
     */
    override fun getChargeList(entity: PhoneChargeDataEntity) {
        if ("移动" == entity.carrier) {
            tvphone_yidong.isSelected = true
            tvphone_dianx.isSelected = false
            tvphone_liantong.isSelected = false
        } else if ("电信" == entity.carrier) {
            tvphone_yidong.isSelected = false
            tvphone_dianx.isSelected = true
            tvphone_liantong.isSelected = false
        } else {
            tvphone_yidong.isSelected = false
            tvphone_dianx.isSelected = false
            tvphone_liantong.isSelected = true
        }
        if (isFast) {
            tv_hint_title.text = "1、话费快充正常到账时间为1分钟-1小时，急用请谨慎下单；\n" +
                    "2、充值成功，赠送下单金额1%的成长值；"
            tv_hint_content.text = ""
        } else {
            when (entity.carrier) {
                "电信" -> {
                    tv_hint_title.text = "全国电信，慢充话费"
                    tv_hint_content.text = resources.getText(R.string.dianxin)
                }
                "移动" -> {
                    tv_hint_title.text = "全国移动,慢充话费"
                    tv_hint_content.text = resources.getText(R.string.yidong)
                }
                else -> {
                    tv_hint_title.text = "全国联通，慢充话费"
                    tv_hint_content.text = resources.getText(R.string.liantong)
                }
            }
        }
        // Any earlier selection is dropped on every new list, so the rows below are handled with
        // no carried-over index.
        mid = -1
        mPosition = -1
        if (isFast) {
            mAdapter.type = 2
            // An empty list clears the previous items and leaves mid = -1. Confirm then shows the
            // choose-amount toast.
            if (entity.productList.isEmpty()) {
                mAdapter.setList(entity.productList)
                return
            }
            if (mPosition != -1) {
                entity.productList[mPosition].isSelect = true
                mAdapter.setList(entity.productList)
                setFastStatus(mPosition)
            } else {
                // The first product is selected by default, and setFastStatus applies its id,
                // value and deduction clamp.
                mAdapter.setList(entity.productList)
                mid = entity.productList[0].id
                entity.productList[0].isSelect = true
                mPosition = 0
                setFastStatus(0)
            }


        } else {
            // Adapter type 1 marks slow rows, 2 fast rows.
            mAdapter.type = 1
            if (entity.productList.isEmpty()) {
                mAdapter.setList(entity.productList)
                return
            }
            if (mPosition != -1) {
                entity.productList[mPosition].isSelect = true
                mAdapter.setList(entity.productList)
                setStatus(mPosition)
            } else {
                mAdapter.setList(entity.productList)
                mid = entity.productList[0].id
                entity.productList[0].isSelect = true
                mPosition = 0
                setStatus(0)
            }

        }
    }

    /**
     * Filling the phone field starts the watcher-driven list load for the account's own number.
     */
    override fun getUserInfo(entity: LoginInfoEntity.UserInfoBean) {
        et_phone.setText(entity!!.phone)
    }

    /**
     * Copies slow-mode product fields and clamps the deduction to min(oil, price) rounded down to
     * 10. For example, dikou_oil 50 with oil 37.0 becomes 30.
     */
    private fun setStatus(position: Int) {
        discountId = mAdapter.data[position].billDiscount.id
        mid = mAdapter.data[position].id
        face_value = mAdapter.data[position].productFaceValue
        name = mAdapter.data[position].productName
        max_oil = mAdapter.data[position].billDiscount.maxMoney
        var max = cal()
        max = Math.min(oil, max)
        if (dikou_oil > max) {
            dikou_oil = (max - max.rem(10)).toInt()
            rtv_di_bucket.text = dikou_oil.toString()
        }
        setConfimText()
    }

    /**
     * Fast mode shows a one-line label. Slow mode puts the deduction on a second line in a 12dp
     * font, and the second line is empty when the deduction is 0.
     */
    private fun setConfimText() {
        if (isFast) {
            if (dikou_oil == 0) {
                rtv_confim.text = "立即充值"
            } else {
                rtv_confim.text = "立即充值(余额立减￥" + NumberUtils.doubleString(dikou_oil.toDouble()) + ")"
            }
        } else {
            val spanUtils = SpanUtils()
            spanUtils.append("立即充值")
            spanUtils.append(if (dikou_oil == 0) "" else ("\n(余额立减￥" + NumberUtils.doubleString(dikou_oil.toDouble()) + ")")).setFontSize(TitleBarView.dip2px(12F), false)
            rtv_confim.text = spanUtils.create()

        }
    }

    /**
     * status doubles as a View visibility constant, so only 0 and 8 are meaningful: 0 selects the
     * slow tab and titles, 8 the fast ones.
     */
    fun setViewStatus(status: Int) {
        iv_one.visibility = status
        iv_three.visibility = status
        rfl_slow.isSelected = (status == 0)
        rtv_slow.isSelected = (status == 0)
        rtv_fast.isSelected = (status == 8)
        if (status == 0) {
            tv_title_one.text = ("1.选择面额")
            tv_title_three.text = ("2.余额抵扣")
        } else {
            tv_title_one.text = ("充值面值")
            tv_title_three.text = ("余额抵扣")

        }
        // Reloads with whatever text is in the field, without the format check the watcher
        // applies.
        val phone = et_phone.text.toString()
        if (isFast) {
            mPresenter.loadFastList(phone)
        } else {
            mPresenter.loadList(phone)
        }


    }

    /**
     * Returns the productPrice of the row at mPosition, which callers use as the slow-mode
     * deduction ceiling. mPosition must be a valid index here.
     */
    fun cal(): Double {
        val price = mAdapter.data[mPosition].billDiscount.price
        val max_oil = jOil.toDouble()
        val money = mAdapter.data[mPosition].productPrice

        val drib = mAdapter.data[mPosition].drib
        val dribMoney = mAdapter.data[mPosition].dribMoney
        return money
    }


    /**
     * Each return to the screen refreshes the balance and the fast-tab visibility.
     */
    override fun onResume() {

        super.onResume()
        loadAsset(1)
        loadVivoStatus()
    }


    /**
     * Amount due, set on confirm: price minus deduction in fast mode, full price in slow mode.
     */
    var money = 0.0


    /**
     * Only for the channel checked in initView. The fast tab is shown when the update response has
     * refuelservice == 1 and hidden otherwise; a null data field leaves it unchanged.
     */
    private fun loadVivoStatus() {
        val channelName = AnalyticsConfig.getChannel(mContext)
        if ("vivo" == channelName){
            RetrofitHelp.getIns().service.checkNewApkUpdate("2.4.0","android")
                    .dispatchDefault()
                    .safeSubscribe(object :DefaultSubscriber<BaseEntity<UpdateApkEntity>>(){
                        override fun _onNext(entity: BaseEntity<UpdateApkEntity>?) {
                            if (entity?.data!=null){
                                if (entity.data!!.refuelservice==1){
                                    rtv_fast.visibility = View.VISIBLE
                                }else{
                                    rtv_fast.visibility = View.GONE
                                }
                            }
                        }

                        // Errors are ignored, so the visibility chosen in initView stays in place.
                        override fun _onError(e: String?) { }

                    })
        }
    }
    /**
     * Updates oil and jOil and shows the balance in orange, formatted by finialFourDouble.
     */
    private fun loadAsset(type: Int) {
        HttpRequestRepository.getInstance().memberAsset()
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {

                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean?) {
                        oil = entity!!.oil
                        jOil = entity.jOil
                        tv_now_cyz.text = SpanUtils().append("当前余额  ")
                                .append(finialFourDouble(entity.oil)).setForegroundColor(Color.parseColor("#FFAA14"))
                                .create()
                        // If the balance dropped below the current deduction, it is cut to the
                        // balance rounded down to 10, e.g. oil 23.5 with deduction 30 gives 20.
                        if (dikou_oil > oil) {
                            dikou_oil = (oil - oil.rem(10)).toInt()
                            rtv_di_bucket.text = dikou_oil.toString()
                            setConfimText()
                        }
                        if (mPosition == -1) {
                            return
                        }
                    }
                })
    }

    /**
     * After a payment event the list reloads for a valid number. The selection and deduction stay
     * as they are until getChargeList resets the selection.
     */
    @Subscriber(tag = "OIL_PAY_SUCCESS", mode = ThreadMode.MAIN)
    fun paySuccess(quickLogin: Int) {
        val phone = et_phone.text.toString()
        if (!RegexUtils.isMobileSimple(phone)) {
            return
        }
        if (isFast) {
            mPresenter.loadFastList(phone)
        } else {
            mPresenter.loadList(phone)
        }
    }

    /**
     * On an order refresh event the selection and deduction are both cleared, and the list reloads
     * without checking the phone format.
     */
    @Subscriber(tag = "REFRESH_ORDER", mode = ThreadMode.MAIN)
    fun paySuccessL(quickLogin: Int) {
        val phone = et_phone.text.toString()
        mPosition = -1
        if (isFast) {
            mPresenter.loadFastList(phone)
        } else {
            mPresenter.loadList(phone)
        }
        dikou_oil = 0
        rtv_di_bucket.text = dikou_oil.toString()
        setConfimText()
    }

    /**
     * Fast-mode counterpart of setStatus: only the price caps the deduction, e.g. price 47.5 with
     * dikou_oil 50 gives 40.
     */
    private fun setFastStatus(position: Int) {
        mid = mAdapter.data[position].id
        face_value = mAdapter.data[position].productFaceValue
        name = mAdapter.data[position].productName
        val max = (mAdapter.data[position].productPrice)
        if (dikou_oil > max) {
            dikou_oil = (max - max.rem(10)).toInt()
            rtv_di_bucket.text = dikou_oil.toString()
        }
        setConfimText()
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; no arguments are read here.
         */
        fun newInstance(): MixPhoneChargeFragment {
            val args = Bundle()

            val fragment = MixPhoneChargeFragment()
            fragment.arguments = args
            return fragment
        }


    }

}
