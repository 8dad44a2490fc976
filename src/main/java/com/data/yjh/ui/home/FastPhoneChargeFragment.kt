/*
 * Lets the user pick a phone top-up product for a number, optionally knock part of the price off
 * with the oil balance in steps of 10, and then either create the order at once or pass it to
 * PayActivity. initData builds a three-column grid and loads the user's details, which fill the
 * phone field and call loadList. loadList fetches the products and carrier for that number and
 * preselects the first product through setStatus. onResume calls loadBalance, which keeps the
 * balance in oil. mPosition, mid, face_value, name, oil and dikou_oil are shared by the click
 * handlers and the network callbacks, and setStatus must follow any selection change so mid,
 * face_value and name match mPosition.
 */
package com.data.yjh.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.adapter.FastPhoneChargeListAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.entity.PhoneChargeDataEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.pop.FastPhoneChargeHintPop
import com.data.yjh.pop.UnicomScreenStatusPop
import com.data.yjh.tools.NumUtilsKt
import com.data.yjh.ui.home.activity.PayActivity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class FastPhoneChargeFragment : NewBaseFragment() {
    lateinit var mAdapter: FastPhoneChargeListAdapter

    //面值
    var face_value = 0.0

    /**
     * Id of the selected product, or -1 when nothing is selected. loadList resets it and setStatus
     * fills it in. The confirm, up and down handlers all refuse to act while it is -1.
     */
    var mid = -1

    /**
     * Name of the selected product, copied by setStatus and sent as product_name.
     */
    var name = ""

    /**
     * Balance from memberAsset, set in loadBalance. It is the upper bound for dikou_oil and stays
     * 0.0 until the first balance response arrives, so the up button refuses to deduct before
     * then.
     */
    var oil = 0.0

    /**
     * Amount still to pay, recomputed on every confirm tap. A value of exactly 0.0 picks the
     * direct-order branch in the popup callback.
     */
    var money = 0.0

    //抵扣金额，每次增减10
    var dikou_oil = 0

    //选中的item位置，-1为未选中
    var mPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_fast_phone_charge
    }

    /**
     * Each of the three button handlers runs its own copy of the selection checks, because any of
     * them can be tapped before a product list has loaded.
     */
    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RadiusTextView>(R.id.rtv_confim).setOnClickListener {
            val phone = requireView().findViewById<RadiusEditText>(R.id.et_phone).text.toString()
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
            // A product whose status is 0 is treated as not selected, so the same "choose an
            // amount" toast is shown.
            if ((mAdapter.data[mPosition] as PhoneChargeDataEntity.ProductList).status == 0) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if (mid == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }

            // Price minus deduction. For example, a price of 50.0 with dikou_oil 20 gives 30.0,
            // which goes to PayActivity. A price of 20.0 with dikou_oil 20 gives 0.0, which
            // creates the order directly.
            money = (mAdapter.data[mPosition] as PhoneChargeDataEntity.ProductList).productPrice.toDouble() - dikou_oil

            // The popup receives the product price, a fixed 0.0, the deduction, the amount to pay
            // and the phone number. The status string later passed to onStatus is not read.
            XPopup.Builder(mContext).asCustom(
                FastPhoneChargeHintPop(
                    mContext!!, (mAdapter.data[mPosition] as PhoneChargeDataEntity.ProductList).productPrice.toDouble(),
                    0.0,
                    dikou_oil.toDouble(),
                    money,
                    phone,
                    object : UnicomScreenStatusPop.ClickCallBack {
                        override fun onStatus(status: String) {
                            // The deduction covers the whole price, so the order request is sent
                            // from here with the "ALIPAY" pay type and PayActivity is not opened.
                            if (money == 0.0) {
                                val orderMsgEntity = OrderMsgEntity()
                                orderMsgEntity.type = 8
                                orderMsgEntity.face_value = face_value
                                orderMsgEntity.product_name = name
                                orderMsgEntity.account = phone
                                orderMsgEntity.product_id = mid
                                orderMsgEntity.sumTwoMoney = money
                                // joil is always sent as 0 from this screen, in both branches.
                                orderMsgEntity.joil = 0

                                // The oil flag is 1 only when a deduction is applied, and only
                                // then is oilPrice filled in. With no deduction, oilPrice keeps
                                // whatever default OrderMsgEntity has.
                                if (dikou_oil == 0) {
                                    orderMsgEntity.oil = 0
                                } else {
                                    orderMsgEntity.oil = 1
                                    orderMsgEntity.oilPrice = dikou_oil
                                }
                                HttpRequestRepository.getInstance().phoneKcCarhgeCreatePay(
                                    orderMsgEntity.face_value, "ALIPAY",
                                    orderMsgEntity.account,
                                    orderMsgEntity.product_id,
                                    orderMsgEntity.product_name,
                                    orderMsgEntity.sumTwoMoney,
                                    orderMsgEntity.joil,
                                    orderMsgEntity.oil,
                                    orderMsgEntity.oilPrice
                                ).compose(bindToLifecycle())
                                    .safeSubscribe(object :
                                        DefaultLoadingSubscriber<OrderMsgEntity>() {
                                        override fun _onNext(entity: OrderMsgEntity) {
                                            // Only code 200 resets the deduction to 0, refreshes
                                            // the balance and updates both labels. Any other code
                                            // leaves the screen unchanged.
                                            if (entity.code == 200) {
                                                ToastUtils.show("充值成功")
                                                dikou_oil = 0
                                                requireView().findViewById<RadiusTextView>(R.id.rtv_di_bucket).text = "${dikou_oil}"
                                                loadBalance()
                                                requireView().findViewById<RadiusTextView>(R.id.rtv_confim)
                                                    .setText(
                                                        "立即充值(已抵扣￥${
                                                            NumberUtils.doubleString(
                                                                dikou_oil.toDouble()
                                                            )
                                                        })"
                                                    )
                                            }
                                        }
                                    })

                            } else {
                                // The order is built the same way as in the zero-cost branch, but
                                // payment is left to PayActivity. dikou_oil is not reset here.
                                val orderMsgEntity = OrderMsgEntity()
                                orderMsgEntity.type = 8
                                orderMsgEntity.face_value = face_value
                                orderMsgEntity.product_name = name
                                orderMsgEntity.account = phone
                                orderMsgEntity.product_id = mid
                                orderMsgEntity.sumTwoMoney = money
                                orderMsgEntity.joil = 0

                                if (dikou_oil == 0) {
                                    orderMsgEntity.oil = 0
                                } else {
                                    orderMsgEntity.oil = 1
                                    orderMsgEntity.oilPrice = dikou_oil
                                }
                                PayActivity.start(mContext!!, orderMsgEntity)
                            }

                        }

                    })
            ).show()
        }
//减少抵扣
        requireView().findViewById<RadiusTextView>(R.id.rtv_down).setOnClickListener {

            if (mPosition == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if ((mAdapter.data[mPosition] as PhoneChargeDataEntity.ProductList).status == 0) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if (mid == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }

            // With no balance there is nothing to give back, so the tap is ignored without a
            // toast.
            if (oil == 0.0) {
                return@setOnClickListener
            }
            //可以使用的抵扣
            if (dikou_oil <= 0) {
                return@setOnClickListener
            }
            // dikou_oil is only ever set to multiples of 10 (by the up button, setStatus and
            // loadBalance). Since it is above 0 here, it is at least 10, and subtracting 10 keeps
            // it at 0 or more.
            dikou_oil -= 10

            requireView().findViewById<RadiusTextView>(R.id.rtv_di_bucket).text = "${dikou_oil}"

            requireView().findViewById<RadiusTextView>(R.id.rtv_confim).setText("立即充值(已抵扣￥${NumberUtils.doubleString(dikou_oil.toDouble())})")
        }
//增加抵扣
        requireView().findViewById<RadiusTextView>(R.id.rtv_up).setOnClickListener {
            if (mPosition == -1) {
                ToastUtils.show("请选择需要充值的金额")
                return@setOnClickListener
            }
            if ((mAdapter.data[mPosition] as PhoneChargeDataEntity.ProductList).status == 0) {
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
            // The next step must fit in the balance. For example, with oil 25.0 and dikou_oil 20,
            // the sum 30 exceeds 25, so the tap is refused.
            if (dikou_oil + 10 > oil) {
                ToastUtils.show("余额不足,无法继续抵扣")
                return@setOnClickListener
            }

            val maxCanCharge =
                (mAdapter.data[mPosition] as PhoneChargeDataEntity.ProductList).productPrice.toDouble()
            // The deduction cap is the price rounded down to a multiple of 10. A price of 35.5
            // gives a remainder of 5.5 and a cap of 30.0.
            val maxCHargeYs = maxCanCharge % 10

            // With that cap, dikou_oil 20 rises to 30, and the next tap fails because 30 < 30 is
            // false. A price under 10 gives a cap of 0, so no deduction is possible.
            if (dikou_oil < maxCanCharge - maxCHargeYs) {
                dikou_oil += 10
                requireView().findViewById<RadiusTextView>(R.id.rtv_di_bucket).text = "${dikou_oil}"
                requireView().findViewById<RadiusTextView>(R.id.rtv_confim).setText("立即充值(已抵扣￥${NumberUtils.doubleString(dikou_oil.toDouble())})")
            } else {
                ToastUtils.show("超过最大抵扣金额、不能继续抵扣")
            }

        }

        requireView().findViewById<RadiusEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The product list reloads only when the text forms a valid mobile number, so partial
            // input triggers no request.
            override fun afterTextChanged(s: Editable?) {

                val phone = s.toString()
                if (RegexUtils.isMobileSimple(phone)) {
                    loadList(phone)
                }
            }
        })
    }

    override fun initData() {
        mAdapter = FastPhoneChargeListAdapter(mContext!!)
        // The product grid shows three items per row.
        requireView().findViewById<RecyclerView>(R.id.rv_content).layoutManager = GridLayoutManager(mContext, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter

        // Clears every item's flag so that exactly one item stays selected, then calls setStatus
        // to copy its id, face value and name. setStatus may also lower the deduction to fit the
        // new price.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            for (item in mAdapter.data) {
                item.isSelect = false
            }
            mAdapter.data[position].isSelect = true
            mPosition = position
            setStatus(mPosition)
            mAdapter.notifyDataSetChanged()
        }

        // The loading indicator is hidden by loadList's response or by the error path of the
        // user-info request below.
        showLoading()

        HttpRequestRepository.getInstance().userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    // Prefills the phone field with the account's number and loads products for it
                    // without waiting for user input.
                    requireView().findViewById<RadiusEditText>(R.id.et_phone).setText(entity.phone)
                    loadList(entity.phone)
                }

                override fun _onError(e: String?) {
                    super._onError(e)
                    hideLoading()
                }
            })

    }

    override fun getData() {

    }

    /**
     * Fetches the carrier and product list for the given number. It clears the selection on every
     * response, so each reload starts over from the first product.
     */
    private fun loadList(phone: String) {
        HttpRequestRepository.getInstance().phoneKcBillList(
            phone
        )
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<PhoneChargeDataEntity>() {
                override fun _onNext(entity: PhoneChargeDataEntity) {
                    hideLoading()
                    mid = -1
                    mPosition = -1
                    // Carrier names other than the two compared here, including an empty or
                    // missing one, highlight the third carrier label.
                    if ("移动" == (entity.carrier)) {
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_yidong).isSelected = true
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_dianx).isSelected =
                            false
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_liantong).isSelected =
                            false
                    } else if ("电信" == (entity.carrier)) {
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_yidong).isSelected =
                            false
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_dianx).isSelected = true
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_liantong).isSelected =
                            false
                    } else {
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_yidong).isSelected =
                            false
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_dianx).isSelected =
                            false
                        requireView().findViewById<RadiusTextView>(R.id.tvphone_liantong).isSelected =
                            true
                    }

                    // An empty list clears the grid and the selection stays at -1, so confirm, up
                    // and down all stop at the "choose an amount" toast.
                    if (entity.productList.isNotEmpty()) {
                        if (mPosition != -1) {
                            entity.productList[mPosition].isSelect = true
                            mAdapter.setList(entity.productList)
                            setStatus(mPosition)
                        } else {
                            // Preselects the first product and records its id, so confirm works
                            // without the user tapping the grid.
                            mAdapter.setList(entity.productList)
                            mid = entity.productList[0].id
                            entity.productList[0].isSelect = true
                            mPosition = 0

                            setStatus(mPosition)

                        }

                    } else {
                        mAdapter.setList(entity.productList)
                    }
                }

            })
    }

    /**
     * Copies the product at position into mid, face_value and name. If the current deduction is
     * above this product's price, it is cut to the price rounded down to a multiple of 10. For
     * example, dikou_oil 50 with price 25.0 becomes 20. With price 35.0, dikou_oil 30 stays as it
     * is, because it is not above 35.
     */
    private fun setStatus(position: Int) {
        mid = mAdapter.data[position].id
        face_value = mAdapter.data[position].productFaceValue
        name = mAdapter.data[position].productName

        val maxprice = mAdapter.data[position].productPrice

        if (dikou_oil > maxprice) {
            dikou_oil = ((maxprice - maxprice % 10).toInt())
            requireView().findViewById<RadiusTextView>(R.id.rtv_di_bucket).text = "${dikou_oil}"
            requireView().findViewById<RadiusTextView>(R.id.rtv_confim)
                .setText("立即充值(已抵扣￥${NumberUtils.doubleString(dikou_oil.toDouble())})")
        }
    }


    /**
     * Runs on the main thread when a REFRESH_ORDER event is posted. The Int argument is not read.
     * It reloads the list for the current number and zeroes the deduction. The second setText on
     * the confirm button replaces the first, so the label ends up showing a deduction of 0.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_ORDER")
    fun paySuccessL(a: Int) {

        val phone = requireView().findViewById<RadiusEditText>(R.id.et_phone).text.toString()

        requireView().findViewById<RadiusTextView>(R.id.rtv_confim).setText("立即充值")

        mPosition = -1
        loadList(phone)
        dikou_oil = 0

        requireView().findViewById<RadiusTextView>(R.id.rtv_di_bucket).text = "${dikou_oil}"

        requireView().findViewById<RadiusTextView>(R.id.rtv_confim)
            .setText("立即充值(已抵扣￥${NumberUtils.doubleString(dikou_oil.toDouble())})")
    }

    /**
     * The balance is reloaded each time the fragment resumes, so a deduction made elsewhere is
     * reflected before the next tap.
     */
    override fun onResume() {
        super.onResume()
        loadBalance()
    }

    /**
     * Stores the balance in oil and shows it with four-decimal formatting in an orange span.
     */
    private fun loadBalance() {
        HttpRequestRepository.getInstance().memberAsset()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    oil = entity.oil

                    requireView().findViewById<TextView>(R.id.tv_now_cyz)
                        .setText(
                            SpanUtils()
                                .append("当前余额  ")
                                .append(NumUtilsKt.finialFourDouble(entity.oil))
                                .setForegroundColor(Color.parseColor("#FFAA14"))
                                .create()
                        )
                    // Keeps the deduction within the new balance, rounded down to a multiple of
                    // 10. For example, oil 47.3 gives 47.3 − 7.3 = 40.0, so dikou_oil becomes 40.
                    if (dikou_oil > oil) {
                        dikou_oil = (oil - oil % 10).toInt()
                        requireView().findViewById<RadiusTextView>(R.id.rtv_di_bucket).text = "${dikou_oil}"
                        requireView().findViewById<RadiusTextView>(R.id.rtv_confim)
                            .setText("立即充值(已抵扣￥${NumberUtils.doubleString(dikou_oil.toDouble())})")
                    }

                }
            })
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle, since nothing is read from its
         * arguments.
         */
        fun newInstance(): FastPhoneChargeFragment {
            val args = Bundle()
            val fragment = FastPhoneChargeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
