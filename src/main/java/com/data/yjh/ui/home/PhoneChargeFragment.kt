/*
 * Lets a user top up a mobile number: it checks the number, loads that carrier's products into a
 * grid and keeps one product selected along with a deduction amount dikou_oil that moves in steps
 * of 10. initView wires the buttons, initData builds the grid whose taps call setStatus, getData
 * fills in the user's own number and loads its list, and onResume refreshes the balances oil and
 * jOil that cal and the clamping logic read. The selected state of rll_fl and rll_gl picks one of
 * three modes that decide how cal prices the product, and that price together with oil caps
 * dikou_oil. Confirm opens a hint popup built from these values, while the exchange path for
 * products whose drib is not 1 creates an order, signs a request with HMAC-SHA1 and opens a web
 * payment page. Event-bus messages tagged OIL_PAY_SUCCESS and REFRESH_ORDER reload the list
 * afterward.
 */
package com.data.yjh.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.data.yjh.R
import com.data.yjh.adapter.PhoneChargeListAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilOrderMsgEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.entity.PhoneChargeDataEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.http.RetrofitOilHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.pop.PhoneChargeHintPop
import com.data.yjh.tools.ConstStaticUtils
import com.data.yjh.tools.HmacSha1Sign
import com.data.yjh.tools.finialFourDouble
import com.zaltatia.libs.baselib.framework.tools.SoftKeyBroadManager
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_phone_charge.view.*

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * Selection state lives in these fields and in the selected flags of rll_fl and rll_gl, so any
 * handler that reads mAdapter.data[mPosition] first needs mPosition to be a valid index.
 */
class PhoneChargeFragment : NewBaseFragment() {
    /**
     * Set from the selected product's productPrice only when confirm passes its checks.
     */
    var money: Double = 0.0
    /**
     * Balance from memberAsset; together with cal() it is the upper bound for dikou_oil.
     */
    var oil: Double = 0.0
    /**
     * Second balance from memberAsset; cal compares it with yjbMoney * 100 in mode 1.
     */
    var jOil: Int = 0
    var softKeyBroadManager: SoftKeyBroadManager? = null
    lateinit var mAdapter: PhoneChargeListAdapter
    /**
     * Index into mAdapter.data; -1 means nothing is selected, and every handler that reads the
     * product checks for it first.
     */
    var mPosition: Int = -1
    /**
     * Id of the selected product; -1 means none, and confirm and the step buttons refuse to act
     * while it is -1.
     */
    var mid: Int = -1
    var discountId: Int = 0
    /**
     * Passed to the popup as the charged amount; confirm also takes 5% of it as tableMoney.
     */
    var face_value: Double = 0.0
    var max_oil: Double = 0.0
    var name: String = ""
    /**
     * Deduction amount. Every write in this class keeps it a multiple of 10: it starts at 0,
     * changes by ±10, and each clamp rounds down with x - x % 10.
     */
    var dikou_oil: Int = 0

    companion object {
        /**
         * Builds the fragment with an empty argument bundle.
         */
        fun newInstance(): PhoneChargeFragment {
            val args = Bundle()
            val fragment = PhoneChargeFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_phone_charge
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // Starts in mode 1 (rll_fl selected) until setStatus picks a mode for the first product.
        requireView().rll_fl.setSelected(true)
        requireView().rll_gl.setSelected(false)
        // Checks run in order: empty number, number format, no selection, product status 0, then
        // no product id. The first failing check shows a toast and stops the click.
        requireView().rtv_confim.setOnClickListener {
            val phone = requireView().et_phone.text.toString()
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
            if (mAdapter.data[mPosition].status == 0) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if (mid == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            money = mAdapter.data[mPosition].productPrice
            val chargeMoney = face_value
            // For example, a face value of 100 gives a tableMoney of 5.0.
            val tableMoney = face_value * 0.05
            val yjbMoney = mAdapter.data[mPosition].billDiscount.price
            val payMoney = money
            // Fetches the asset again instead of using the jOil field, so the popup shows the
            // balance as of this click.
            HttpRequestRepository.getInstance().memberAsset()
                .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        val yjbTotal = entity.jOil
                        XPopup.Builder(mContext).asCustom(
                            PhoneChargeHintPop(
                                mContext!!,
                                chargeMoney,
                                tableMoney,
                                yjbMoney.toDouble(),
                                yjbTotal.toDouble(),
                                payMoney,
                                requireView().rll_fl.isSelected, phone, mid
                                , mAdapter.data[mPosition].type,
                                mAdapter.data[mPosition].drib,
                                if (requireView().rll_fl.isSelected) {
                                    1
                                } else {
                                    if (requireView().rll_gl.isSelected) {
                                        2
                                    } else {
                                        3
                                    }
                                },
                                requireView().rll_gl.isSelected,
                                mAdapter.data[mPosition].dribMoney, dikou_oil, name
                            )
                        ).show()
                    }
                })

        }
        // Reloads products only once the text matches the simple mobile pattern, so partial input
        // sends no request.
        requireView().et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phone = s.toString()
                if (RegexUtils.isMobileSimple(phone)) {
                    loadList(phone)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Clicking rll_fl while it is selected clears it and hides both ticks, which leaves mode 3
        // if rll_gl is also clear. Otherwise it switches to mode 1 and re-clamps dikou_oil to the
        // new price.
        requireView().rll_fl.setOnClickListener {
            if (requireView().rll_fl.isSelected) {
                requireView().rll_fl.setSelected(false)
                requireView().iv_fl.visibility = View.GONE
                requireView().iv_gl.visibility = View.GONE
                return@setOnClickListener

            }
            requireView().iv_fl.visibility = View.VISIBLE
            requireView().iv_gl.visibility = View.GONE
            requireView().rll_fl.setSelected(true)
            requireView().rll_gl.setSelected(false)
            if (mPosition == -1) {
                return@setOnClickListener
            }
            // The cap is min(cal(), oil) rounded down to a multiple of 10. For example, cal 38.6
            // and oil 100 give a cap of 38.6, and a dikou_oil of 50 drops to 30.
            var maxprice = cal()
            maxprice = if (oil > maxprice) {
                maxprice
            } else {
                oil
            }
            if (dikou_oil > maxprice) {
                dikou_oil = (maxprice - maxprice % 10).toInt()
                requireView().rtv_di_bucket.text = "${dikou_oil}"
                val dikouOil = NumberUtils.doubleString((dikou_oil.toDouble()))
                requireView().rtv_confim.text = "立即充值(已抵扣￥${dikouOil})"
            }
        }
        requireView().rll_gl.setOnClickListener {
            toExchange()
        }
        requireView().rtv_to_change.setOnClickListener {
            toExchange()
        }
        // Lowers the deduction by 10. The dikou_oil <= 0 check stops it at 0, and oil == 0.0 makes
        // the button do nothing.
        requireView().rtv_down.setOnClickListener {//-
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
            if (dikou_oil <= 0) {
                return@setOnClickListener
            }
            dikou_oil -= 10
            requireView().rtv_di_bucket.text = "${dikou_oil}"
            val dikouOil = NumberUtils.doubleString((dikou_oil.toDouble()))
            requireView().rtv_confim.text = "立即充值(已抵扣￥${dikouOil})"
        }
        // Raises the deduction by 10, but only while the result stays within oil and within the
        // price cap.
        requireView().rtv_up.setOnClickListener {//+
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
            // For example, oil 25 and dikou_oil 20 give 30 > 25, so the click is refused.
            if (dikou_oil + 10 > oil) {
                ToastUtils.show("余额不足,无法继续抵扣")
                return@setOnClickListener
            }
            var maxprice = cal()
            maxprice = if (oil > maxprice) {
                maxprice
            } else {
                oil
            }
            // The limit is the cap rounded down to a multiple of 10. With a cap of 47.5 the
            // remainder is 7.5 and the limit is 40, so 30 becomes 40, and at 40 the toast appears.
            val yushu = maxprice % 10
            if (dikou_oil < maxprice - yushu) {
                dikou_oil += 10
                requireView().rtv_di_bucket.text = "${dikou_oil}"
                val dikouOil = NumberUtils.doubleString((dikou_oil.toDouble()))
                requireView().rtv_confim.text = "立即充值(已抵扣￥${dikouOil})"

            } else {
                ToastUtils.show("超过最大抵扣金额、不能继续抵扣")
            }
        }
    }

    /**
     * Clicking while rll_gl is selected only clears it. Otherwise a product with drib 1 switches
     * to mode 2 and re-clamps dikou_oil, and any other product starts the separate exchange
     * payment.
     */
    private fun toExchange() {
        if (requireView().rll_gl.isSelected) {
            requireView().rll_gl.setSelected(false)
            requireView().iv_fl.visibility = View.GONE
            requireView().iv_gl.visibility = View.GONE
            return
        }
        if (mPosition == -1) {
            ToastUtils.show("请选择需要充值的金额")
            return
        }
        if (mAdapter.data[mPosition].drib == 1) {
            requireView().iv_fl.visibility = View.GONE
            requireView().iv_gl.visibility = View.VISIBLE
            requireView().rll_fl.setSelected(false)
            requireView().rll_gl.setSelected(true)
            var maxprice = cal()
            maxprice = if (oil > maxprice) {
                maxprice
            } else {
                oil
            }
            if (dikou_oil > maxprice) {
                dikou_oil = (maxprice - maxprice % 10).toInt()
                requireView().rtv_di_bucket.text = "${dikou_oil}"
                val dikouOil = NumberUtils.doubleString((dikou_oil.toDouble()))
                requireView().rtv_confim.text = "立即充值(已抵扣￥${dikouOil})"
            }
        } else {
            // Creates a server order for the product, then pays dribMoney converted to cents, for
            // example 12.34 becomes 1234.
            HttpRequestRepository.getInstance()
                .phoneCarhgeCreateOilPay(mAdapter.data[mPosition].id)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                    override fun _onNext(entity: OrderMsgEntity) {
                        toOilPay(
                            entity.orderSn, Math.round(mAdapter.data[mPosition].dribMoney * 100).toInt()
                        )
                    }
                })

        }
    }

    /**
     * Price after the current mode's discount. It reads mAdapter.data[mPosition], so callers must
     * first make sure mPosition is valid.
     */
    fun cal(): Double {
        val currentType = if (requireView().rll_fl.isSelected) {
            1
        } else {
            if (requireView().rll_gl.isSelected) {
                2
            } else {
                3
            }
        }
        val isFlSelect = requireView().rll_fl.isSelected
        val yjbMoney = mAdapter.data[mPosition].billDiscount.price
        val yjbTotal = jOil
        val payMoney = mAdapter.data[mPosition].productPrice
        val drib = mAdapter.data[mPosition].drib
        val dribMoney = mAdapter.data[mPosition].dribMoney
        // Mode 1 subtracts whichever is smaller, yjbMoney or jOil/100. For example, payMoney 100
        // with yjbMoney 5 and jOil 300 gives 500 > 300, so the result is 100 - 3 = 97. With jOil
        // 800 the result is 95.
        if (currentType == 1) {
            return if (isFlSelect) {
                if ((yjbMoney * 100) > yjbTotal) {
                    NumberUtils.doubleToDouble(payMoney - (yjbTotal.toDouble() / 100))
                } else {
                    NumberUtils.doubleToDouble(payMoney - (yjbMoney.toDouble()))
                }

            } else {
                payMoney
            }

        } else if (currentType == 2) {
            return if (drib == 1) {//可抵扣
                NumberUtils.doubleToDouble(payMoney - (dribMoney.toDouble()))
            } else {
                NumberUtils.doubleToDouble(payMoney)
            }
        } else {

            return payMoney
        }
    }

    override fun initData() {
        // Three-column grid. Products are filled in later by loadList.
        mAdapter = PhoneChargeListAdapter(mContext!!)
        requireView().rv_content.layoutManager = GridLayoutManager(mContext, 3)
        requireView().rv_content.adapter = mAdapter
        // A tap clears isSelect on every item and marks only the tapped one. setStatus then loads
        // that product's fields, and notifyDataSetChanged redraws the grid so the old highlight
        // goes away.
        mAdapter.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            for (data in mAdapter.data) {
                data.isSelect = false
            }
            mAdapter.data[position].isSelect = true
            mPosition = position
            setStatus(position)
            mAdapter.notifyDataSetChanged()
        })
    }

    override fun getData() {
        // Loading is hidden in _onError here, or by loadList's success callback.
        showLoading()
        HttpRequestRepository.getInstance()
            .getUserInfo()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean?) {
                    // setText also fires the TextWatcher, which calls loadList for a number that
                    // matches the pattern, in addition to the explicit call below.
                    requireView().et_phone.setText(entity!!.phone)
                    loadList(entity.phone)
                }

                override fun _onError(e: String?) {
                    super._onError(e)
                    hideLoading()
                }
            })
    }

    /**
     * Fetches the products and carrier for a number and always resets the selection.
     */
    private fun loadList(phone: String) {
        HttpRequestRepository.getInstance().phoneBillList(phone)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<PhoneChargeDataEntity>() {
                override fun _onNext(entity: PhoneChargeDataEntity) {
                    hideLoading()
                    // Any carrier other than 移动 or 电信 falls into the 联通 branch.
                    if ("移动" == entity.carrier) {
                        requireView().tvphone_yidong.setSelected(true)
                        requireView().tvphone_dianx.setSelected(false)
                        requireView().tvphone_liantong.setSelected(false)
                        requireView().tv_hint_title.setText("全国移动,慢充话费")
                        requireView().tv_hint_content.setText(resources.getText(R.string.yidong))
                    } else if ("电信" == entity.carrier) {
                        requireView().tvphone_yidong.setSelected(false)
                        requireView().tvphone_dianx.setSelected(true)
                        requireView().tvphone_liantong.setSelected(false)
                        requireView().tv_hint_title.setText("全国电信，慢充话费")
                        requireView().tv_hint_content.setText(resources.getText(R.string.dianxin))
                    } else {// "联通"
                        requireView().tvphone_yidong.setSelected(false)
                        requireView().tvphone_dianx.setSelected(false)
                        requireView().tvphone_liantong.setSelected(true)
                        requireView().tv_hint_title.setText("全国联通，慢充话费")
                        requireView().tv_hint_content.setText(resources.getText(R.string.liantong))
                    }
                    // The selection is cleared before new data arrives, so a non-empty list always
                    // ends with its first product selected through setStatus.
                    mid = -1
                    mPosition = -1
                    if (!entity.productList.isEmpty()) {
                        if (mPosition != -1) {
                            entity.productList[mPosition].isSelect = true
                            mAdapter.setList(entity.productList)
                            setStatus(mPosition)
                        } else {
                            mAdapter.setList(entity.productList)
                            mid = entity.productList[0].id
                            entity.productList[0].isSelect = true
                            mPosition = 0
                            setStatus(mPosition)
                        }
                    } else {
                        // An empty list leaves mPosition and mid at -1, so confirm and the step
                        // buttons show the selection toast.
                        mAdapter.setList(entity.productList)
                    }

                }
            })
    }

    /**
     * Copies the product's id, face value, name and discount limits into the fields, then updates
     * the two deduction labels.
     */
    private fun setStatus(position: Int) {
        discountId = mAdapter.data[position].billDiscount.id
        mid = mAdapter.data[position].id
        face_value = mAdapter.data[position].productFaceValue
        name = mAdapter.data[position].productName
        max_oil = mAdapter.data[position].billDiscount.maxMoney
        requireView().tv_gl_dikou.text =
            "${finialFourDouble((mAdapter.data[position]!!.dribMoney))}元"
        // minMoney and maxMoney are divided by 100 before display, for example 150 and 500 show as
        // 1.5~5.
        requireView().tv_fl_dikou.text =
            "${NumberUtils.finialDouble((mAdapter.data[position]!!.billDiscount.minMoney / 100.0))}" + "~" + "${
                NumberUtils.finialDouble(
                    (mAdapter!!.data[position].billDiscount.maxMoney / 100.0)
                )
            }元"
        // Products with drib 1 start in mode 2 and hide rtv_to_change. Other products start in
        // mode 1 and show rtv_to_change.
        if (mAdapter.data[position].drib == 1) {//可抵扣
            requireView().rll_gl.setSelected(true)
            requireView().rll_fl.setSelected(false)
            requireView().iv_gl.visibility = View.VISIBLE
            requireView().iv_fl.visibility = View.GONE
            requireView().rtv_to_change.visibility = View.GONE
        } else {
            requireView().rll_gl.setSelected(false)
            requireView().rll_fl.setSelected(true)
            requireView().iv_gl.visibility = View.GONE
            requireView().iv_fl.visibility = View.VISIBLE
            requireView().rtv_to_change.visibility = View.VISIBLE
        }
        // The clamp must run after the mode flags are set, because cal reads them.
        var maxprice = cal()
        maxprice = if (oil > maxprice) {
            maxprice
        } else {
            oil
        }
        if (dikou_oil > maxprice) {
            dikou_oil = (maxprice - maxprice % 10).toInt()
            requireView().rtv_di_bucket.text = "${dikou_oil}"
            val dikouOil = NumberUtils.doubleString((dikou_oil.toDouble()))
            requireView().rtv_confim.text = "立即充值(已抵扣￥${dikouOil})"
        }
    }

    /**
     * Reloads products for the number currently in the field.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "OIL_PAY_SUCCESS")
    fun paySuccess(value: Int) {
        val phone = requireView().et_phone.text.toString()
        loadList(phone)
    }

    /**
     * Clears the selection and the deduction after an order refresh. The second text assignment
     * below replaces the first.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_ORDER")
    fun paySuccessL(value: Int) {
        val phone = requireView().et_phone.text.toString()
        requireView().rtv_confim.text = "立即充值"
        mPosition = -1
        loadList(phone)
        dikou_oil = 0
        requireView().rtv_di_bucket.text = "${dikou_oil}"
        val dikouOil = NumberUtils.doubleString((dikou_oil.toDouble()))
        requireView().rtv_confim.text = "立即充值(已抵扣￥${dikouOil})"
    }

    /**
     * Creates the exchange payment order. amount is in cents, X_T is in seconds and X_R is a nonce
     * built from the millisecond clock.
     */
    private fun toOilPay(payNo: String, amount: Int) {
        val return_url = ConstStaticUtils.KEY_OIL_TO_PAY_ROUTE_URL
        val merchant_id = "1061"
        val X_T = System.currentTimeMillis() / 1000
        val X_R = "random${System.currentTimeMillis()}"
        // signing input: method|path|merchant|time|nonce|{sorted params}
        val body: String =
            "POST" +
                    "|" + "/api/ydpay/order/create" +
                    "|" + merchant_id +
                    "|" + X_T +
                    "|" + X_R +
                    "|{amount=" + amount +
                    "&business_num=" + payNo +
                    "&desc=兑换商品" +
                    "&expire_seconds=900" +
                    "&ext=BILL" +
                    "&notify_url=" + RetrofitHelp.URL_BASE + "portal/guoTong/notifyUrl" +
                    "&point_id=100029" +
                    "&return_url=" + return_url +
                    "&title_id=4}"
        LogUtils.e(">>> ${body}")
        var hmac_sha1 = ""
        try {
            hmac_sha1 =
                HmacSha1Sign.getSignature(body, HmacSha1Sign.SIGN_KEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The arguments must carry the same merchant, time, nonce and parameter values that went
        // into the signed string.
        RetrofitOilHelp.getIns().service
            .createOilOrder(
                merchant_id,
                X_T.toString(),
                X_R,
                hmac_sha1,//签名
                payNo,//订单号
                amount.toString(),//分
                "100029",
                "4",
                "兑换商品",
                return_url,
                RetrofitHelp.URL_BASE + "portal/guoTong/notifyUrl",
                "BILL",
                "900"
            )
            .subscribeOn(Schedulers.io())//把请求网络的这个动作扔到后台的子线程中
            .observeOn(AndroidSchedulers.mainThread())//然后通过线程通信，把请求回来的数据回到主线程
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OilOrderMsgEntity>() {
                override fun _onNext(entity: OilOrderMsgEntity) {
                    // Status 0 is treated as success: the user's phone is fetched and the payment
                    // page opens. Any other status shows the server message.
                    if (entity.status == 0) {
                        HttpRequestRepository.getInstance()
                            .getUserInfo()
                            .compose(bindToLifecycle())
                            .safeSubscribe(object :
                                DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                                override fun _onNext(userInfoBean: LoginInfoEntity.UserInfoBean) {
                                    toPayWeb(
                                        userInfoBean.umsMember!!.phone, entity.data.order_id
                                    )
                                }
                            })

                    } else {
                        ToastUtils.show(entity.message)
                    }
                }

            })
    }

    /**
     * Opens the payment page for an order. The signed string repeats the nonce, time and merchant
     * as sign_r, sign_t and sign_u, and the URL query must use the same values.
     */
    private fun toPayWeb(phone: String?, order_id: String) {
        val X_T = System.currentTimeMillis() / 1000
        val X_R = "random${System.currentTimeMillis()}"
        val hkc_merchant_id = "1061"
        val key = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL
        var hmac_sha1 = ""
        val body: String = "GET" +
                "|" + "/ydpay/entry" +
                "|" + hkc_merchant_id +
                "|" + X_T +
                "|" + X_R +
                "|{mobile=" + phone +
                "&order_id=" + order_id +
                "&sign_r=" + X_R +
                "&sign_t=" + X_T +
                "&sign_u=" + hkc_merchant_id + "}"
        try {
            hmac_sha1 = HmacSha1Sign.getSignature(body, HmacSha1Sign.SIGN_KEY)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Hides the loading state started in getData or by the subscribers before handing control
        // to the web page.
        hideLoading()
        WebViewActivity.start(
            mContext, 1,
            "https://bolepipe.petroun.com/ydpay/entry?mobile=" + phone + "&order_id=" + order_id + "&sign=" + hmac_sha1 + "&sign_r=" + X_R + "&sign_t=" + X_T + "&sign_u=" + hkc_merchant_id
        )
    }

    /**
     * Refreshes the balances each time the fragment resumes, for example after returning from the
     * payment page.
     */
    override fun onResume() {
        super.onResume()
        loadAsset(1)
    }

    /**
     * Stores oil and jOil for cal and the clamps, and shows the balance in an orange span.
     */
    private fun loadAsset(value: Int) {
        HttpRequestRepository.getInstance()
            .memberAsset()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    oil = entity.oil
                    jOil = entity.jOil
                    requireView().tv_now_cyz.text =
                        SpanUtils().append("当前余额  ").append("${finialFourDouble(entity.oil)}")
                            .setForegroundColor(Color.parseColor("#FFAA14")).create()
                    // This clamp checks oil only, not the product price. For example, oil 25.3 and
                    // dikou_oil 40 give 20.
                    if (dikou_oil > oil) {
                        dikou_oil = (oil - oil % 10).toInt()
                        requireView().rtv_di_bucket.text = "${dikou_oil}"
                        val dikouOil = NumberUtils.doubleString((dikou_oil.toDouble()))
                        requireView().rtv_confim.text = "立即充值(已抵扣￥${dikouOil})"
                    }
                    if (mPosition == -1) {
                        return
                    }

                }
            })
    }
}
