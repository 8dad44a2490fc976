/*
 * Lets the user pick a video membership category and product, see its price with and without an
 * offset drawn from their jOil balance, enter a recharge account, and pass the order to
 * PayActivity. start puts a category name and id in the intent, and initDatas reads them. loadData
 * first fetches the user's asset info, then the top-level list for that id. Choosing a top item
 * runs getList, which loads its child products, selects the first one and calls setPrice. setPrice
 * stores money and moneyOrigin, which the checkbox listener and the buy button read when they show
 * or order a price.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.data.yjh.R
import com.data.yjh.adapter.VideoVipChildAdapter
import com.data.yjh.adapter.VideoVipTopAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.entity.PlatfornConfigEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble
import com.data.yjh.tools.finialFourDouble
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusCheckBox
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class VideoVipChargeAvtivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_video_vip_charge
    }

    /**
     * Read from the "id" extra in initDatas and sent to getVideoVipList. It is 0 if the extra is
     * missing.
     */
    var id = 0
    /**
     * Product id of the selected child item. A value of 0 means nothing is chosen yet and blocks
     * the buy button.
     */
    var selid = 0
    var price = 0.0
    var name = ""
    /**
     * Index in mTopAdapter of the top item whose children were last requested. getList uses it to
     * mark that item as selected again.
     */
    var parentPosition = 0
    lateinit var mTopAdapter: VideoVipTopAdapter
    lateinit var mChildAdapter: VideoVipChildAdapter
    /**
     * Assigned only after memberAsset succeeds. setPrice reads it, and setPrice is reached only
     * through getList or a child tap. Both need lists that are loaded after this assignment.
     */
    lateinit var mUserInfoEntity: LoginInfoEntity.UserInfoBean
    var money = 0.0
    var moneyOrigin = 0.0
    override fun initView() {
        mTopAdapter = VideoVipTopAdapter(this)
        mChildAdapter = VideoVipChildAdapter(this)
        findViewById<RecyclerView>(R.id.rv_parent).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_parent).adapter = mTopAdapter
        findViewById<RecyclerView>(R.id.rv_child).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.rv_child).adapter = mChildAdapter
        // Clears every top selection without redrawing. The tapped item is marked and redrawn only
        // when getList receives a non-empty child list.
        mTopAdapter.setOnItemChildClickListener { adapter, view, position ->
            mTopAdapter.data.forEach {
                it.isSelect = false
            }
            parentPosition = position
            getList(mTopAdapter.data[position].name)
        }
        // Leaves exactly one child with isSelect set, and makes selid and the displayed prices
        // follow the tapped entry.
        mChildAdapter.setOnItemChildClickListener { adapter, view, position ->
            mChildAdapter.data.forEach {
                it.isSelect = false
            }
            mChildAdapter.data[position].isSelect = true
            mChildAdapter.notifyDataSetChanged()
            selid = mChildAdapter.data[position].id
            setPrice(mChildAdapter.data[position])
        }
    }

    override fun initDatas() {
        // Checked before the listener below is attached, so this does not rewrite the button text.
        // setPrice sets the text once a product is chosen.
        findViewById<RadiusCheckBox>(R.id.rcb_sel).isChecked = true
        name = intent.getStringExtra("name").toString()
        id = intent.getIntExtra("id", 0)
        titleBar!!.setTitleMainText(name)
        findViewById<RadiusTextView>(R.id.rtv_buy).setOnClickListener {
            val account = findViewById<EditText>(R.id.et_conent).text.toString()
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show("请输入充值账号")
                return@setOnClickListener
            }
            // selid is set by tapping a child item and by the automatic first-item highlight in
            // getList.
            if (selid == 0) {
                ToastUtils.show("请选择充值类型")
                return@setOnClickListener
            }
            val orderMsgEntity = OrderMsgEntity()
            orderMsgEntity.type = 7
            orderMsgEntity.account = account
            orderMsgEntity.product_id = selid
            // With the box checked, the order carries the deducted price money and joil 1.
            // Unchecked, it carries the full productPrice and joil 0.
            orderMsgEntity.sumTwoMoney = if (findViewById<RadiusCheckBox>(R.id.rcb_sel).isChecked) money else moneyOrigin
            orderMsgEntity.joil = if (findViewById<RadiusCheckBox>(R.id.rcb_sel).isChecked) 1 else 0
            PayActivity.start(mContext, orderMsgEntity)
        }
        // Only swaps the button label between the two stored prices and does not recompute them.
        // Before setPrice has run, both are still 0.0.
        findViewById<RadiusCheckBox>(R.id.rcb_sel).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    findViewById<RadiusTextView>(R.id.rtv_buy).text = "立即充值(限时￥${doubleToDoubleStr(money)})"
                } else {
                    findViewById<RadiusTextView>(R.id.rtv_buy).text = "立即充值(限时￥${doubleToDoubleStr(moneyOrigin)})"
                }
            }
        })
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().memberAsset().compose(bindToLifecycle()).safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
            override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                mUserInfoEntity = entity
                // Nested so that the category list, and therefore any price calculation, starts
                // only after mUserInfoEntity is assigned.
                HttpRequestRepository.getInstance().getVideoVipList(id).compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<MutableList<PlatfornConfigEntity>>() {
                    override fun _onNext(entity: MutableList<PlatfornConfigEntity>) {
                        if (entity!!.isNotEmpty()) {
                            // parentPosition is still 0 here, so the getList callback marks the
                            // same first item that the next line flags as selected.
                            getList(entity!![0].name)
                            entity[0].isSelect = true
                        }
                        mTopAdapter.setList(entity)
                    }

                })
            }

        })

    }

    /**
     * Loads the products under one category name and selects the first one, so a price and selid
     * exist without a tap. An empty reply leaves the child list, selid and prices unchanged and
     * only shows a toast.
     */
    fun getList(name: String) {
        showLoading()
        HttpRequestRepository.getInstance().getVideoVipChildList(name).compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<MutableList<PlatfornConfigEntity>>() {
            override fun _onNext(entity: MutableList<PlatfornConfigEntity>) {
                hideLoading()
                if (entity!!.isNotEmpty()) {
                    entity[0].isSelect = true
                    setPrice(entity[0])
                    selid = entity[0].id
                    mTopAdapter.data[parentPosition].isSelect = true
                    mTopAdapter.notifyDataSetChanged()
                    mChildAdapter.setList(entity)
                    mChildAdapter.loadMoreModule.loadMoreComplete()
                    // Passing true marks the list as fully loaded with the end view hidden,
                    // because the whole product list arrives in one response.
                    mChildAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    ToastUtils.show("暂未开放")
                }
            }
        })
    }

    private fun setPrice(platfornConfigEntity: PlatfornConfigEntity) {
        // The deduction is joilPrice when the balance covers it at 100 jOil per unit; otherwise it
        // is the whole balance converted. For example, joilPrice 2.0 with jOil 150 gives 200 <
        // 150, which is false, so diKou is 1.5. With jOil 300 it is 2.0. With jOil exactly 200 the
        // balance branch is taken and still gives 2.0.
        val diKou = if (platfornConfigEntity.joilPrice * 100 < mUserInfoEntity.jOil) platfornConfigEntity.joilPrice else mUserInfoEntity.jOil / 100.toDouble()
        // money always holds the deducted price. The buy button and the checkbox listener later
        // pick between money and moneyOrigin.
        money = platfornConfigEntity.productPrice - diKou
        moneyOrigin = platfornConfigEntity.productPrice
        findViewById<TextView>(R.id.tv_send).text = "立返¥${finialDouble(platfornConfigEntity.sendDrib)}"
        findViewById<TextView>(R.id.tv_di_price).text = "¥${finialFourDouble(diKou)}"
        // Matches the checkbox listener, so the label reflects the current checkbox state as soon
        // as a new product is picked.
        findViewById<RadiusTextView>(R.id.rtv_buy).text = "立即充值(限时￥${doubleToDoubleStr(if (findViewById<RadiusCheckBox>(R.id.rcb_sel).isChecked) money else moneyOrigin)})"
    }

    companion object {
        /**
         * Launch entry point. The name becomes the title bar text, and the id chooses which
         * categories loadData requests.
         */
        @JvmStatic
        fun start(context: Context, name: String, id: Int) {
            context.startActivity(
                    Intent(context, VideoVipChargeAvtivity::class.java).putExtra("name", name)
                            .putExtra("id", id)
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
