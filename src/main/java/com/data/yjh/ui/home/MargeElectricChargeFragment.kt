/*
 * Runs an electricity top-up screen with two tabs. The first tab (type 4) needs a city and loads
 * products with code 1. The second tab (type 5) hides the city row and loads products with code 2.
 * Tapping a grid item records mPosition and the item's isSelect flag. The city picker fills city
 * from listCity, which getData fetches up front. The charge button checks the account, the city
 * (type 4 only) and mPosition, then passes the chosen product's id and price in an OrderMsgEntity
 * to PayActivity. The history button loads records for the current type into a popup that can fill
 * the account field.
 */
package com.data.yjh.ui.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.data.yjh.R
import com.data.yjh.adapter.ElectricChargeListAdapter
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.entity.PhoneChargeDataEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.pop.EnectricHistoryRecordPop
import com.data.yjh.ui.home.activity.PayActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.fragment_electric_marge_charge.*

import java.util.ArrayList

class MargeElectricChargeFragment : NewBaseFragment() {
    lateinit var mAdapter: ElectricChargeListAdapter
    var mPop: EnectricHistoryRecordPop? = null
    var pvOptions: OptionsPickerView<Any>? = null
    var city = ""
    /**
     * While this is -1 the charge button stops with a toast, and each tab switch sets it back to
     * -1 because the grid contents are replaced.
     */
    var mPosition = -1  //选中的充值金额位置

    /**
     * This is 4 for the first tab and 5 for the second; it decides whether a city is required and
     * is passed to rechargeNumber to choose which history to load.
     */
    var type = 4
    /**
     * Overwritten by every history response and then handed to a newly built popup.
     */
    var mListEntity: List<PhoneChargeDataEntity.ProductList> = ArrayList()
    /**
     * It starts empty, so a city tap before getCityList has returned only starts a fetch.
     */
    var listCity: List<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_electric_marge_charge
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        stv_city.setOnClickListener {
            // While the list is empty the tap only requests it, and the user has to tap again
            // after it arrives to see the picker.
            if (listCity.isEmpty()) {
                getCityList()
            } else {
                showPickerView()
            }
        }
        iv_sel_history.setOnClickListener {
            rechargeNumber(type)
        }
        // Tapping the selected tab again clears its selection, so later checks test type
        // rather than isSelected.
        rtv_one.setOnClickListener {
            rtv_one.isSelected = !rtv_one.isSelected
            rtv_two.isSelected = false
            view_line_area.visibility=View.VISIBLE
            stv_city.visibility = View.VISIBLE
            tv_area.visibility = View.VISIBLE
            tv_hint.text = "注：欠费或电费余额低于当天使用请勿下单，否则将会充值失败。"
            et_phone.hint = "请输入电费户号"
            mPosition=-1
            type=4
            loadList()
        }
        rtv_two.setOnClickListener {
            rtv_two.isSelected = !rtv_two.isSelected
            rtv_one.isSelected = false
            view_line_area.visibility=View.GONE
            stv_city.visibility = View.GONE
            tv_area.visibility = View.GONE
            tv_hint.text =
                "南方电网提单要求：住宅私户需要提供户主身份证后六位，企业工业户号需要提供开户营业执照编码后六位，如12345678@092416"
            et_phone.hint = "输入格式：缴费户号@户主编号后6位"
            mPosition=-1
            type=5
            loadTwoList()
        }

        rtv_charge.setOnClickListener {
            val account = et_phone.text.toString()
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show("请输入电费户号")
                return@setOnClickListener
            }
            // Only the first tab needs a city; a type 5 order is built with an empty city instead.
            if(type==4&&TextUtils.isEmpty(city)){
                ToastUtils.show("请选择城市")
                return@setOnClickListener
            }
            if(mPosition==-1){
                ToastUtils.show("请选择充值金额")
                return@setOnClickListener
            }

            val orderMsgEntity = OrderMsgEntity()
            orderMsgEntity.type = 9
            orderMsgEntity.account = account
            orderMsgEntity.city = if (type==4)city else ""
            // mPosition indexes the adapter's current data because it is set by that adapter's
            // item click, and every tab switch that replaces the data also resets it to -1.
            orderMsgEntity.product_id = (mAdapter.data.get(mPosition)).id
            orderMsgEntity.sumTwoMoney = (mAdapter.data.get(mPosition)).productPrice
            PayActivity.start(mContext!!, orderMsgEntity)
        }
    }

    override fun initData() {
        mAdapter = ElectricChargeListAdapter(mContext!!)
        rv_content.layoutManager = GridLayoutManager(mContext, 3)
        rv_content.adapter = mAdapter
        // Keeps a single selection: every item's isSelect is cleared before the tapped one is set,
        // then the whole grid redraws. For example, tapping position 2 after position 0 leaves
        // only item 2 marked and mPosition at 2.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            mPosition = position
            for (item in mAdapter.data) {
                item.isSelect = false
            }
            mAdapter.data.get(position).isSelect = true
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        fun newInstance(): MargeElectricChargeFragment {
            val args = Bundle()

            val fragment = MargeElectricChargeFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Loads the product list that matches the default type 4 and prefetches cities, so the first
     * city tap can open the picker straight away.
     */
    override fun getData() {
        loadList()
        getCityList()
    }


    private fun rechargeNumber(type: Int) {

        HttpRequestRepository.getInstance().rechargeNumber(type)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<List<PhoneChargeDataEntity.ProductList>>() {
                override fun _onNext(entity: List<PhoneChargeDataEntity.ProductList>) {
                    mListEntity = entity
                    // A new popup is built for each response, so it always shows the list that was
                    // just fetched.
                    mPop = EnectricHistoryRecordPop(mContext!!, object :
                        EnectricHistoryRecordPop.ClickSortCallBack {
                        override fun sort(sort: PhoneChargeDataEntity.ProductList, position: Int) {
                            // Choosing a record only fills the account field; the tab, city and
                            // amount stay as they were.
                            et_phone.setText(sort.phone)
                        }
                    }, mListEntity.toMutableList())
                    XPopup.Builder(mContext)
                        .atView(view_line)
                        .asCustom(mPop)
                        .show()

                }
            })
    }


    /**
     * 获取列表电费
     */
    private fun loadList() {
        HttpRequestRepository.getInstance().getPowerProduct(1)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<List<PhoneChargeDataEntity.ProductList>>() {
                override fun _onNext(entity: List<PhoneChargeDataEntity.ProductList>) {
                    hideLoading()
                    // setList replaces the whole grid, so the old items' isSelect flags go with
                    // them.
                    mAdapter.setList(entity)
                }
            })
    }

    /**
     * 获取列表-南网
     */
    private fun loadTwoList() {
        HttpRequestRepository.getInstance().getPowerProduct(2)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<List<PhoneChargeDataEntity.ProductList>>() {
                override fun _onNext(entity: List<PhoneChargeDataEntity.ProductList>) {
                    hideLoading()
                    mAdapter.setList(entity)
                }
            })
    }


    private fun getCityList() {
        HttpRequestRepository.getInstance().getElectricCityList()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<List<String>>() {
                override fun _onNext(entity: List<String>) {
                    listCity = entity
                }
            })
    }

    private fun showPickerView() {
        // The picker is built only once, with listCity as it is at that moment; later calls only
        // show it again.
        if (pvOptions == null) {
            pvOptions = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                val opt1tx = listCity.get(options1)
                city = opt1tx
                stv_city.setLeftString(opt1tx)
            })
                .setTitleText("城市选择")
                .setDividerColor(mContext!!.resources.getColor(R.color.color_f2))
                .setTextColorCenter(-0x1000000) //设置选中项文字颜色
                .setContentTextSize(20)
                .build()

            pvOptions?.setPicker(listCity)
        }
        pvOptions!!.show()
    }


}
