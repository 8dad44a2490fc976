/*
 * Shows a product fetched by the id passed in at launch and lets the user pick a type in one grid
 * and then an item of that type in a second grid before paying. The start method puts the id, img
 * and name extras and initDatas reads them. loadData requests the details and preselects the first
 * type and its first item. The click listeners in initView move that selection. product_id and
 * price are written by the load callback and by both listeners, and are read by the charge button
 * to build the order passed to PayActivity.
 */
package com.data.yjh.ui.video.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.data.yjh.R
import com.data.yjh.adapter.NumberMallContentAdapter
import com.data.yjh.adapter.NumberMallTypeAdapter
import com.data.yjh.entity.NewNumbermallDetailsEntity
import com.data.yjh.entity.NumbermallDetailsBean
import com.data.yjh.entity.NumbermallDetailsEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.GlideManager
import com.data.yjh.ui.home.activity.PayActivity
import com.data.yjh.ui.mine.activity.ChargeOrderActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class NumberMallDetailsActivity: NewBaseActivity() {
    /**
     * Sent to getFuluDetailDto in loadData, so it must be set by initDatas before the request
     * runs.
     */
    var id: String = ""
    var img: String = ""
    var name: String = ""
    /**
     * Id of the chosen item; an empty value blocks the charge button.
     */
    var product_id: String = ""
    var price :Double = 0.0
    override fun getLayoutId(): Int {
        return R.layout.activity_number_mall_details
    }

    val mTypeAdapter by lazy {
        NumberMallTypeAdapter(mContext)
    }
    val mContentAdapter by lazy {
        NumberMallContentAdapter(mContext)
    }

    override fun initView() {
        // Both grids use three columns: types on top, items of the selected type below.
        findViewById<RecyclerView>(R.id.rv_type).layoutManager = GridLayoutManager(mContext,3)
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = GridLayoutManager(mContext,3)
        findViewById<RecyclerView>(R.id.rv_type).adapter = mTypeAdapter
        findViewById<RecyclerView>(R.id.rv_content).adapter = mContentAdapter

        val emptyView = View.inflate(mContext, R.layout.null_view, null)
        // The empty view only appears while isUseEmpty is true, which the type listener and the
        // load callback set from the list size.
        mContentAdapter.setEmptyView(emptyView)

        // Marks only the clicked type as selected, then selects that type's first item. For
        // example, clicking a type whose list has three items flags item 0 and copies its id and
        // productPrice into product_id and price.
        mTypeAdapter.setOnItemChildClickListener { adapter, _, position ->
            mTypeAdapter.data.forEach {
                (it as NumbermallDetailsEntity).isSelect = false
            }
            (mTypeAdapter.data[position] as NumbermallDetailsEntity).isSelect = true
            mTypeAdapter.notifyDataSetChanged()
            if ((mTypeAdapter.data[position] as NumbermallDetailsEntity).list.isNotEmpty()){
                (mTypeAdapter.data[position] as NumbermallDetailsEntity).list.forEach {
                    (it as NumbermallDetailsBean).isSelect = false
                }
                ((mTypeAdapter.data[position] as NumbermallDetailsEntity).list[0] as NumbermallDetailsBean).isSelect = true
                product_id = ((mTypeAdapter.data[position]as NumbermallDetailsEntity).list[0] as NumbermallDetailsBean).id
                price =  ((mTypeAdapter.data[position]as NumbermallDetailsEntity).list[0] as NumbermallDetailsBean).productPrice
                mContentAdapter.setList((mTypeAdapter.data[position] as NumbermallDetailsEntity).list)
            } else {
                // The type has no items, so the selection is cleared and the charge button will
                // refuse to continue.
                product_id = ""
                price = 0.0
                mContentAdapter.setList((mTypeAdapter.data[position] as NumbermallDetailsEntity).list)
            }
            mContentAdapter.isUseEmpty = (mTypeAdapter.data[position] as NumbermallDetailsEntity).list.isEmpty()
        }

        // Changes selection only among the items of the currently shown type and updates
        // product_id and price to the clicked item.
        mContentAdapter.setOnItemChildClickListener { adapter, _, position ->
            mContentAdapter.data.forEach {
                (it as NumbermallDetailsBean).isSelect = false
            }
            (mContentAdapter.data[position] as NumbermallDetailsBean).isSelect = true
            product_id = (mContentAdapter.data[position] as NumbermallDetailsBean).id
            price =  (mContentAdapter.data[position] as NumbermallDetailsBean).productPrice
            mContentAdapter.notifyDataSetChanged()
        }

        findViewById<RadiusTextView>(R.id.rtv_details).setOnClickListener {
            ChargeOrderActivity.start(mContext,2)
        }

        findViewById<RadiusTextView>(R.id.rtv_charge).setOnClickListener {
            // product_id is empty while no type with at least one item is selected.
            if (TextUtils.isEmpty(product_id)){
                ToastUtils.show("请选择规格")
                return@setOnClickListener
            }
            // Whatever is typed here is sent as the order's account; only emptiness is checked.
            val count = findViewById<RadiusEditText>(R.id.ret_count).text.toString()
            if (TextUtils.isEmpty(count)){
                ToastUtils.show("请输入充值号码")
                return@setOnClickListener
            }
            val msgEntity = OrderMsgEntity()
            // The fixed value 100 is passed through to PayActivity as is.
            msgEntity.type = 100
            msgEntity.account = count
            msgEntity.productId = product_id
            // price is the productPrice of the selected item, stored as sumTwoMoney.
            msgEntity.sumTwoMoney = price
            PayActivity.start(mContext,msgEntity)
        }
    }

    override fun initDatas() {
        // getStringExtra returns null for a missing extra, and Kotlin's toString on null yields
        // the text "null" rather than an empty string.
        id = intent.getStringExtra("id").toString()
        img = intent.getStringExtra("img").toString()
        name = intent.getStringExtra("name").toString()
    }

    override fun loadData() {
        HttpRequestRepository.getInstance()
            .getFuluDetailDto(id)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<NewNumbermallDetailsEntity>() {
                override fun _onNext(entity: NewNumbermallDetailsEntity) {
                    // If there are no products, neither adapter gets data and product_id stays
                    // empty. The title, instructions and image are still filled in.
                    if (entity.products.isNotEmpty()){
                        (entity.products[0] as NumbermallDetailsEntity).isSelect = true
                        mTypeAdapter.setList(entity.products)
                        // When the first type has no items, the content adapter is not given a
                        // list and product_id is not set, but isUseEmpty below still turns on the
                        // empty view.
                        if ((entity.products[0] as NumbermallDetailsEntity).list.isNotEmpty()){
                            ((entity.products[0] as NumbermallDetailsEntity).list[0] as NumbermallDetailsBean).isSelect = true
                            product_id = ((entity.products[0] as NumbermallDetailsEntity).list[0] as NumbermallDetailsBean).id
                            price =  ((entity.products[0] as NumbermallDetailsEntity).list[0] as NumbermallDetailsBean).productPrice
                            mContentAdapter.setList((entity.products[0] as NumbermallDetailsEntity).list)
                        }
                        mContentAdapter.isUseEmpty = (entity.products[0] as NumbermallDetailsEntity).list.isEmpty()
                    }
                    findViewById<TextView>(R.id.tv_content_hint).text = entity.instructions
                    findViewById<TextView>(R.id.tv_title).text = entity.title
                    GlideManager.loadRectImg(mContext, entity.headImg, findViewById<ImageView>(R.id.iv_src))
                }
            })

    }

    companion object{
        @JvmStatic
        fun start(context: Context,name:String, id: String, img:String) {
            val starter = Intent(context, NumberMallDetailsActivity::class.java)
                .putExtra("img",img)
                .putExtra("name", name)
                .putExtra("id",id)
            context.startActivity(starter)
        }
    }
}
