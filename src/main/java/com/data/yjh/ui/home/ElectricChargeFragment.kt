/*
 * Lets the user pay an electricity bill. It lists power products in a three-column grid, prefills
 * the last used account number, and offers a city picker fed by a separately fetched city list.
 * getData starts both requests. Tapping the city row either fetches the list again while it is
 * still empty or shows the picker, whose choice sets city. Tapping a product's child view checks
 * that an account and a city are present, stores the account, and opens PayActivity with an order
 * built from that product.
 */
package com.data.yjh.ui.home

import android.graphics.Color
import android.text.TextUtils
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperTextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.data.yjh.R
import com.data.yjh.adapter.ElectricChargeListAdapter
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.entity.PhoneChargeDataEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.SPHelper
import com.data.yjh.ui.home.activity.PayActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText

//电费充值
class ElectricChargeFragment : NewBaseFragment() {

    /**
     * Assigned in initData; the child-click handler reads product rows from it by position.
     */
    lateinit var mAdapter: ElectricChargeListAdapter
    /**
     * Created on the first picker request and reused afterwards, so it keeps the city options it
     * was given when it was built.
     */
    var pvOptions: OptionsPickerView<Any>? = null
    /**
     * Empty until a city is picked in the picker; the product click stops with a prompt while it
     * is empty.
     */
    var city: String = ""
    var listCity: List<String> = ArrayList()

    companion object {
        fun newInstance(): MargeElectricChargeFragment {
            val args = Bundle()
            val fragment = MargeElectricChargeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_electric_charge
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        val view = requireView()
        val mStvCity = view.findViewById<SuperTextView>(R.id.stv_city)
        mStvCity.setOnClickListener {
            // An empty list means the request from getData has not delivered yet or returned
            // nothing, so this click only fetches it again and the user must tap once more to see
            // the picker.
            if (listCity.isEmpty()) {
                getCityList()
            } else {
                showPickerView()
            }
        }
    }

    override fun initData() {
        mAdapter = ElectricChargeListAdapter(mContext!!)
        requireView().findViewById<RecyclerView>(R.id.rv_content).layoutManager =
            GridLayoutManager(mContext, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val mEtPhone = requireView().findViewById<RadiusEditText>(R.id.et_phone)
                val phone = mEtPhone.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入电费户号")
                    return
                }
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.show("请选择城市")
                    return
                }
                // Saving the account lets getData prefill the input field on the next visit.
                SPHelper.getInstence(getMContext()).putElectricNum(phone)
                val entity = OrderMsgEntity()
                entity.type = 9
                entity.account = phone
                entity.city = city
                // Product id and price both come from the tapped row, so position must index the
                // adapter's current data.
                entity.product_id = (mAdapter.data[position] as PhoneChargeDataEntity.ProductList).id
                entity.sumTwoMoney = (mAdapter.data[position] as PhoneChargeDataEntity.ProductList).productPrice
                PayActivity.start(mContext!!, entity)
            }
        })
    }

    override fun getData() {
        // Prefills the account field with the stored number before either list is requested.
        requireView().findViewById<RadiusEditText>(R.id.et_phone).setText(SPHelper.getInstence(mContext).electricNum)
        loadList()
        getCityList()
    }

    private fun loadList() {
        HttpRequestRepository.getInstance().powerProduct
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<List<PhoneChargeDataEntity.ProductList>>() {
                override fun _onNext(t: List<PhoneChargeDataEntity.ProductList>) {
                    // Loading is hidden only when products arrive, so on failure the indicator
                    // stays as the subscriber leaves it.
                    hideLoading()
                    mAdapter.setList(t)
                }
            })
    }

    //获取城市列表
    private fun getCityList() {
        HttpRequestRepository.getInstance().electricCityList
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<List<String>>() {
                override fun _onNext(t: List<String>) {
                    // Replaces the whole list, but an already built picker keeps its old options,
                    // because setPicker runs only when pvOptions is first created.
                    listCity = t
                }
            })
    }

    private fun showPickerView() {
        if (pvOptions == null) {
            pvOptions = OptionsPickerBuilder(getMContext(),
                OnOptionsSelectListener { options1, option2, options3, v ->
                    city = listCity[options1]
                    requireView().findViewById<SuperTextView>(R.id.stv_city).setCenterString(listCity[options1])
                }).setTitleText("城市选择")
                .setDividerColor(mContext!!.resources.getColor(R.color.color_f2))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build()
            pvOptions?.setPicker(listCity)
        }
        pvOptions!!.show()
    }
}
