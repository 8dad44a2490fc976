/*
 * Shows one type of the user's orders as a paged list, and shows a grid of recommended goods below
 * it once every order has been loaded. getAdapter reads the "type" argument and builds mAdapter,
 * and initData then loads order page 1 through getData. A single load-more listener pages the
 * orders while some remain, and pages the goods after that. Each button in a row goes to a screen
 * or sends a request. A payment either opens PayActivity or follows the chain getDribPayNo, then
 * orientDribPay, then toOilPay, then toPayWeb, which ends in a signed web page. The REFRESH_ORDER
 * and OIL_PAY_SUCCESS events reset page to 1 and reload, which also clears selectList and payType.
 */
package com.data.yjh.ui.mine.activity.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.adapter.CategoryGoodsAdapter
import com.data.yjh.adapter.OrdersAdapter
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilOrderMsgEntity
import com.data.yjh.entity.OrderEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.http.RetrofitOilHelp
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.pop.GroupSharePop
import com.data.yjh.tools.ConstStaticUtils
import com.data.yjh.tools.HmacSha1Sign
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.ui.home.activity.GoodsDetailsActivity
import com.data.yjh.ui.home.activity.GroupGoodsDetailsActivity
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.data.yjh.ui.home.activity.PayActivity
import com.data.yjh.ui.mine.activity.order.CheckLogisticsActivity
import com.data.yjh.ui.mine.activity.order.SpellOrderDetailsActivity
import com.data.yjh.ui.mine.two.GetWaterActivity
import com.data.yjh.ui.mine.two.NewOilStorageBarrelActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class OrdersFragment : NewBaseRefFragment() {
    /**
     * Becomes true in getData when the number of loaded rows equals the server total; it decides
     * whether load-more advances goodsPage or page.
     */
    var orderIsAll = false
    /**
     * Backs the two-column recommended goods grid under the orders; its data comes from
     * getRecommendGoods.
     */
    lateinit var categoryGoodsAdapter: CategoryGoodsAdapter
    lateinit var emptyView: View
    /**
     * Order type filter, read from the arguments in getAdapter and sent with every getOrderList
     * call; it stays 0 until getAdapter runs.
     */
    var type = 0
    lateinit var mAdapter: OrdersAdapter
    /**
     * orderType of the order most recently ticked for combined payment; -1 means no order is
     * selected. The combined pay button only checks whether it is 0 or something else.
     */
    var payType = -1

    override fun getLayoutId() = R.layout.layout_order_ref_and_load

    /**
     * Orders currently ticked for combined payment, in the order they were ticked; getData clears
     * it whenever page 1 is reloaded.
     */
    var selectList: MutableList<OrderEntity.ListEntity> = ArrayList()

    /**
     * 1-based page of recommended goods; getData puts it back to 1 whenever order page 1 arrives.
     */
    var goodsPage = 1
    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // The goods adapter's own load-more is marked finished and at its end, so paging of the
        // goods is driven only by the refresh layout listener below.
        categoryGoodsAdapter = CategoryGoodsAdapter().apply {
            this.loadMoreModule.loadMoreComplete()
            this.loadMoreModule.loadMoreEnd()
        }

        emptyView = View.inflate(mContext, R.layout.order_null_view, null)
        emptyView.findViewById<ImageView>(R.id.no_data_img).setImageResource(R.mipmap.order_no_data)
        // mAdapter is lateinit and is assigned in getAdapter, so getAdapter must have run before
        // this line, or this line throws.
        mAdapter.setEmptyView(emptyView)

        categoryGoodsAdapter.addHeaderView(View.inflate(mContext, R.layout.order_recommend_header, null))
        //推荐商品列表
        convertView!!.findViewById<RecyclerView>(R.id.rv_goods).apply {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = categoryGoodsAdapter
        }
        mRefreshLayout!!.setEnableLoadMore(true)
        mRefreshLayout!!.setEnableAutoLoadMore(true)
        // One load-more gesture serves both lists. For example, with a total of 25 orders and all
        // 25 loaded, orderIsAll is true, so the next pull asks for goods page 2 and not for
        // another order page.
        mRefreshLayout!!.setOnLoadMoreListener {
            if (orderIsAll) {
                goodsPage++
                getRecommendGoods()
            } else {
                page++
                getData()
            }
        }

        // Reuses the shared bottom bar for combined payment: it clears the count text, relabels
        // the button as "combined payment" and removes all of its drawables.
        requireView().findViewById<TextView>(R.id.tv_choose_num).text = ""
        requireView().findViewById<RadiusTextView>(R.id.rtv_delete).text = "合并支付"
        requireView().findViewById<RadiusTextView>(R.id.rtv_delete).delegate.setLeftDrawable(null)
        requireView().findViewById<RadiusTextView>(R.id.rtv_delete).delegate.setLeftDrawable(-1)
        requireView().findViewById<RadiusTextView>(R.id.rtv_delete).delegate.setLeftDrawableWidth(0)
        requireView().findViewById<RadiusTextView>(R.id.rtv_delete)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

        requireView().findViewById<RadiusTextView>(R.id.rtv_delete).setOnClickListener {
            // For payType 0, the ids of all selected orders go to PayActivity with their summed
            // payAmount. Any other type first asks the server for one pay number that covers all
            // the selected ids.
            when (payType) {
                0 -> {
                    var orderMsgEntity = OrderMsgEntity()
                    orderMsgEntity.ids = ArrayList()
                    for (item in selectList) {
                        orderMsgEntity.ids!!.add(item.id)
                        // Running total of payAmount, for example two orders of 10.5 and 4.5 give
                        // a sumTwoMoney of 15.0.
                        orderMsgEntity.sumTwoMoney = orderMsgEntity.sumTwoMoney + item.payAmount
                    }

                    PayActivity.start(mContext!!, orderMsgEntity)
                }
                else -> {
                    val idsList = ArrayList<Int>()
                    for (item in selectList) {
                        idsList.add(item.id)
                    }
                    var map = hashMapOf<String, Any>()
                    map["ids"] = idsList
                    map["payType"] = "DRIB"
                    // The two requests are nested: getDribPayNo returns a payNo, and only then
                    // does orientDribPay run with it and return the amount still to pay.
                    HttpRequestRepository.getInstance().getDribPayNo(map).compose(bindToLifecycle())
                        .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                            override fun _onNext(entity: OrderMsgEntity) {
                                HttpRequestRepository.getInstance().orientDribPay(entity.payNo)
                                    .compose(bindToLifecycle())
                                    .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                                        override fun _onNext(entity: OrderMsgEntity) {
                                            //待付金额为0时直接提示支付成功并刷新订单
                                            if (entity.payMoney.toDouble() == 0.0) {
                                                hideLoading()
                                                ToastUtils.show("支付成功")
                                                EventBus.getDefault().post(1, "REFRESH_ORDER")
                                            } else {
                                                // The amount is sent in whole cents, rounded to
                                                // remove float error; 19.9 becomes 1989.999… after
                                                // multiplying, which Math.round turns into 1990.
                                                toOilPay(entity.payNo, Math.round(entity.payMoney * 100).toInt())
                                            }
                                        }
                                    })
                            }

                        })
                }
            }
        }

        // Dispatches button taps in an order row by view id; position indexes mAdapter.data.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //打开商品详情
                R.id.orders_img_civ -> {
                    // The detail screen depends on orderType. Types 5 to 8, and any type not
                    // listed, open OilGoodsDetailsActivity with a fixed int chosen per type. Each
                    // product branch reads the first entry of orderItemList, so that list must be
                    // non-null and non-empty.
                    when (mAdapter.getItem(position).orderType) {
                        0 -> {
                            GoodsDetailsActivity.start(
                                mContext,
                                mAdapter.getItem(position).orderItemList!![0].productId
                            )
                        }
                        2 -> {
                            GroupGoodsDetailsActivity.start(
                                mContext,
                                mAdapter.getItem(position).orderItemList!![0].productId
                            )
                        }
                        3 -> {
                            // Types 3 and 4 open fixed screens and do not read the order's items.
                            NewOilStorageBarrelActivity.start(mContext!!)
                        }
                        4 -> {
                            GetWaterActivity.start(mContext!!)
                        }

                        5 -> {
                            OilGoodsDetailsActivity.start(
                                mContext,
                                mAdapter.getItem(position).orderItemList!![0].productId,
                                71
                            )
                        }
                        6 -> {
                            OilGoodsDetailsActivity.start(
                                mContext,
                                mAdapter.getItem(position).orderItemList!![0].productId,
                                73
                            )
                        }
                        7 -> {
                            OilGoodsDetailsActivity.start(
                                mContext,
                                mAdapter.getItem(position).orderItemList!![0].productId,
                                67
                            )
                        }
                        8 -> {
                            OilGoodsDetailsActivity.start(
                                mContext,
                                mAdapter.getItem(position).orderItemList!![0].productId,
                                60
                            )
                        }
                        else -> {
                            OilGoodsDetailsActivity.start(
                                mContext,
                                mAdapter.getItem(position).orderItemList!![0].productId,
                                64
                            )
                        }

                    }
                }
                //打开支付页面
                R.id.rtv_to_buy -> {
                    // Paying one order takes one of five routes chosen by orderType; each of the
                    // first four builds a different OrderMsgEntity for PayActivity.
                    var item = mAdapter.data[position]

                    if (item.orderType == 2) {
                        // For type 2 orders, PayActivity gets the order id, the amount, the oil
                        // value passed through finialFourDouble, and type 14.
                        PayActivity.start(
                            mContext!!,
                            OrderMsgEntity().apply {
                                sumTwoMoney = item.payAmount
                                id = item.id
                                joilMoney = finialFourDouble(item.oil)
                                type = 14
                            }
                        )
                    } else {
                        if (item.orderType == 0) {
                            // For type 0 orders, the same ids form as combined payment is used,
                            // with a single id.
                            val idsList = ArrayList<Int>()
                            idsList.add(item.id)
                            PayActivity.start(
                                mContext!!,
                                OrderMsgEntity().apply {
                                    ids = idsList
                                    sumTwoMoney = item.payAmount
                                }
                            )
                        } else if (item.orderType == 5) {
                            // For type 5 orders, orderSn is passed as paySn, with type 22 and the
                            // amount in both money fields.
                            PayActivity.start(
                                mContext!!,
                                OrderMsgEntity().apply {
                                    sumTwoMoney = item.payAmount
                                    payMoney = item.payAmount
                                    paySn = item.orderSn
                                    type = 22
                                }
                            )
                        } else if (item.orderType == 7 || item.orderType == 8) {
                            // For types 7 and 8, orderSn is passed directly, and the PayActivity
                            // type is mapped as 7 to 3 and 8 to 7.
                            PayActivity.start(
                                mContext!!,
                                OrderMsgEntity().apply {
                                    sumTwoMoney = item.payAmount
                                    payMoney = item.payAmount
                                    orderSn = item.orderSn
                                    type = if (item.orderType == 7) 3 else 7
                                }
                            )
                        } else {
                            // Every other type uses the pay-number chain. The loading shown here
                            // is hidden in the zero-amount branch, in toPayWeb, or when toOilPay
                            // gets a nonzero status.
                            showLoading()
                            var idsList = ArrayList<Int>()
                            idsList.add(item.id)
                            var map = hashMapOf<String, Any>()
                            map["ids"] = idsList
                            map["payType"] = "DRIB"
                            HttpRequestRepository.getInstance().getDribPayNo(map)
                                .compose(bindToLifecycle())
                                .safeSubscribe(object : DefaultSubscriber<OrderMsgEntity>() {
                                    override fun _onNext(entity: OrderMsgEntity) {
                                        HttpRequestRepository.getInstance()
                                            .orientDribPay(entity.payNo)
                                            .compose(bindToLifecycle())
                                            .safeSubscribe(object :
                                                DefaultSubscriber<OrderMsgEntity>() {
                                                override fun _onNext(entity: OrderMsgEntity) {
                                                    //待付金额为0时直接提示支付成功并刷新订单
                                                    if (entity.payMoney.toDouble() == 0.0) {
                                                        hideLoading()
                                                        ToastUtils.show("支付成功")
                                                        EventBus.getDefault()
                                                            .post(1, "REFRESH_ORDER")
                                                    } else {
                                                        toOilPay(
                                                            entity.payNo,
                                                            Math.round(entity.payMoney * 100).toInt()
                                                        )
                                                    }

                                                }

                                            })
                                    }

                                })
                        }


                    }
                }
                //确认收货
                R.id.rtv_confim_order -> {
                    // Asks for confirmation before marking the order received; on success it posts
                    // REFRESH_ORDER, which refresh() listens for, to reload from page 1.
                    XPopup.Builder(mContext).asConfirm(
                        "提示",
                        "是否确认收货"
                        , "取消"
                        , "确认", {
                            HttpRequestRepository.getInstance()
                                .receiveOrder(mAdapter.getItem(position).id)
                                .compose(bindToLifecycle())
                                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                                    override fun _onNext(entity: Any?) {
                                        ToastUtils.show("已确认收货")
                                        EventBus.getDefault().post(1, "REFRESH_ORDER")
                                    }

                                    // Errors are left to the subscriber base class; this branch
                                    // adds no handling of its own.
                                    override fun _onError(e: String?) {
                                    }

                                })
                        }, {}, false
                    ).show()


                }
                //查看物流
                R.id.rtv_check_logistics -> {
                    // Passes the row's delivery number and company to the logistics screen.
                    CheckLogisticsActivity.start(
                        mContext!!,
                        mAdapter.getItem(position).deliverySn,
                        mAdapter.getItem(position).deliveryCompany
                    )
                }
                //提示发货
                R.id.rtv_remind_send -> {
                    // Only a local toast is shown; no request is made.
                    ToastUtils.show("提醒卖家发货消息发送成功")
                }
                //切换到主页对应标签
                R.id.rtv_spell_again -> {
                    MainActivity.start(mContext, 2)
                }
                //拼团订单详情
                R.id.rtv_spell_details -> {
                    SpellOrderDetailsActivity.start(
                        mContext!!,
                        mAdapter.data[position].orderSn
                    )
                }
                //取消订单
                R.id.rtv_cancel_order -> {

                    // Both success and failure post REFRESH_ORDER, so the list is reloaded from
                    // the server either way. On failure the server message is shown, or "cancel
                    // failed" when it is null.
                    XPopup.Builder(mContext).asConfirm(
                        "提示",
                        "确定取消订单"
                        , "取消"
                        , "确认", {
                            HttpRequestRepository.getInstance()
                                .cancelOrder(mAdapter.getItem(position).id)
                                .compose(bindToLifecycle())
                                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                                    override fun _onNext(entity: Any) {
                                        ToastUtils.show("取消成功")
                                        EventBus.getDefault().post(1, "REFRESH_ORDER")
                                    }

                                    override fun _onError(e: String?) {
                                        ToastUtils.show(e ?: "取消失败")
                                        EventBus.getDefault().post(1, "REFRESH_ORDER")
                                    }

                                })
                        }, {}, false
                    ).show()

                }
                // Deletion asks for confirmation before sending the request.
                R.id.rtv_delete_order -> {

                    XPopup.Builder(mContext).asConfirm(
                        "提示",
                        "是否删除该订单"
                        , "取消"
                        , "确认", {
                            HttpRequestRepository.getInstance()
                                .deleteOrder(mAdapter.getItem(position).id)
                                .compose(bindToLifecycle())
                                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                                    override fun _onNext(entity: Any?) {
                                        ToastUtils.show("删除成功")
                                        // The row is removed at once and the empty view switched
                                        // on when nothing remains; the REFRESH_ORDER that follows
                                        // still reloads page 1.
                                        mAdapter.removeAt(position)
                                        mAdapter.isUseEmpty = mAdapter.data.isEmpty()
                                        EventBus.getDefault().post(1, "REFRESH_ORDER")
                                    }

                                    override fun _onError(e: String?) {
                                    }

                                })
                        }, {}, false
                    ).show()

                }
                //勾选订单用于合并支付
                R.id.rtv_oil_to_buy -> {
                    // Toggles this order's selection and redraws its row. payType takes this
                    // order's type on every tap and goes back to -1 when the selection becomes
                    // empty. The bottom pay bar is visible only while at least one order is
                    // selected.
                    payType = mAdapter.data[position].orderType
                    mAdapter.data[position].orderSelect = !mAdapter.data[position].orderSelect
                    mAdapter.notifyItemChanged(position)
                    if (!mAdapter.data[position].orderSelect) {
                        selectList.remove(mAdapter.data[position])
                    } else {
                        selectList.add(mAdapter.data[position])
                    }

                    if (selectList.isEmpty()) {
                        payType = -1
                        requireView()
                            .findViewById<LinearLayout>(R.id.llayout_goods_collect).visibility =
                            View.GONE
                    } else {
                        requireView()
                            .findViewById<LinearLayout>(R.id.llayout_goods_collect).visibility =
                            View.VISIBLE
                    }
                }

                //拼团分享
                R.id.orders_share_tv -> {
                    // Loads the current user, then opens GroupSharePop with the member's id,
                    // nickname and avatar, and with the order's first item, its order number and
                    // its join count.
                    HttpRequestRepository.getInstance().userInfo.compose(bindToLifecycle())
                        .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                            override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                                XPopup.Builder(mContext)
                                    .asCustom(
                                        GroupSharePop(
                                            mContext!!,
                                            entity.umsMember!!.id.toString(),
                                            entity.umsMember!!.nickName,
                                            entity.umsMember!!.headImg,
                                            mAdapter.data[position].orderItemList!![0].productId.toString(),
                                            mAdapter.data[position].orderSn,
                                            mAdapter.data[position].orderItemList!![0].productPic,
                                            mAdapter.data[position].joinNumber,
                                            mAdapter.data[position].orderItemList!![0].productPrice,
                                            mAdapter.data[position].orderItemList!![0].productName,
                                            2
                                        )
                                    )
                                    .show()
                            }

                        })
                }

            }
        }
    }

    override fun initData() {
        // The first load uses the page held by the base fragment; refresh paths set it to 1 before
        // calling getData.
        getData()
    }

    companion object {
        /**
         * The only way the order type reaches the fragment; getAdapter reads the "type" key back
         * with requireArguments.
         */
        fun newInstance(type: Int): OrdersFragment {
            val args = Bundle()
            val fragment = OrdersFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reloads order page 1 whenever REFRESH_ORDER is posted on the main thread; the posted value
     * is not used.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_ORDER")
    fun refresh(value: Int) {
        page = 1
        getData()
    }

    /**
     * Fetches one order page for this type. Page 1 replaces the list and clears the selection
     * state, and later pages are appended. After either one, getData checks whether every order is
     * now loaded.
     */
    override fun getData() {
        HttpRequestRepository.getInstance().getOrderList(this.page, 0, type)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OrderEntity>() {
                override fun _onNext(entity: OrderEntity) {
                    if (this@OrdersFragment.page == 1) {
                        // a refresh also starts the recommended goods again from their first page
                        goodsPage = 1
                        mRefreshLayout!!.finishRefresh()
                        mAdapter.setList(entity.list)
                        selectList.clear()
                        payType = -1
                        // requireView throws when the fragment has no view, which can happen if
                        // the response arrives at that moment, so the exception is swallowed here.
                        try {
                            requireView().findViewById<LinearLayout>(R.id.llayout_goods_collect).visibility =
                                View.GONE
                        } catch (e: Exception) {
                        }
                    } else entity.list?.let { mAdapter.addData(it) }
                    // Load-more is always finished here, whichever page was loaded.
                    mRefreshLayout!!.finishLoadMore()
                    // Compares rows held with the server total, for example 12 of 12 gives true.
                    // An empty result with a total of 0 also gives true, so the empty view and
                    // recommended goods then show together.
                    orderIsAll = mAdapter.data.size == entity.total
                    mAdapter.isUseEmpty = mAdapter.data.isEmpty()
                    if (orderIsAll) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                        mAdapter.loadMoreModule.loadMoreEnd()
                        // Only reached after the last order page, so the recommended goods start
                        // loading once the orders run out; goodsPage is 1 here only after a page-1
                        // load.
                        getRecommendGoods()
                    }
                }

            })
    }

    /**
     * Loads one page of recommended goods with fixed query arguments; page 1 replaces the grid and
     * later pages are appended, mirroring getData.
     */
    fun getRecommendGoods() {
        HttpRequestRepository.getInstance().getProductGoodsList("65", -1, goodsPage)
            .compose(bindToLifecycle())
            .safeSubscribe(object :
                DefaultSubscriber<BaseListEntity<HomeGoodsEntity.ListEntity>>() {
                override fun _onNext(entity: BaseListEntity<HomeGoodsEntity.ListEntity>) {
                    if (goodsPage == 1) {
                        // Ends the refresh animation too, since a pull-to-refresh can finish here
                        // when the goods load last.
                        mRefreshLayout!!.finishRefresh()
                        categoryGoodsAdapter.setList(entity.list)
                    } else entity.list?.let { categoryGoodsAdapter.addData(it) }
                    mRefreshLayout!!.finishLoadMore()

                }

            })
    }

    /**
     * Reads the type argument before building the adapter, because OrdersAdapter takes the type in
     * its constructor and getData also needs it.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        type = requireArguments().getInt("type")
        mAdapter = OrdersAdapter(requireContext(), type)
        return mAdapter
    }

    /**
     * Creates an external payment order for payNo, with amount in cents, then opens its payment
     * page. The signed PAYLOAD lists method, path, merchant id, a timestamp in seconds and a
     * nonce, then the body parameters with their keys in alphabetical order. The values in PAYLOAD
     * must match those passed to createOilOrder, or the signature will not match them.
     */
    internal fun toOilPay(payNo: String, amount: Int) {
        var RETURN_URL = ConstStaticUtils.KEY_OIL_TO_PAY_ROUTE_URL
        var MERCHANT_ID = "YOUR_MERCHANT_ID"
        // X_T is in seconds; X_R adds the current milliseconds to a fixed prefix, so the two calls
        // differ by time only.
        var X_T = System.currentTimeMillis() / 1000
        var X_R = "random" + System.currentTimeMillis()
        var PAYLOAD =
            "POST|/api/ydpay/order/create|$MERCHANT_ID|$X_T|" + X_R + "|{amount=" + amount +
                    "&business_num=" + payNo + "&desc=兑换商品&expire_seconds=900&ext=GOODS&notify_url=" + RetrofitHelp.URL_BASE + "portal/guoTong/notifyUrl&point_id=100029&return_url=" + RETURN_URL + "&title_id=4}"
        var X_S = ""
        try {
            // If signing throws, X_S stays empty and the request is still sent with it.
            X_S = HmacSha1Sign.getSignature(PAYLOAD, HmacSha1Sign.SIGN_KEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The arguments follow the same values as the payload: the id, amount, point, title,
        // description, return URL, notify URL, ext and the 900-second expiry.
        RetrofitOilHelp.getIns().service.createOilOrder(
            MERCHANT_ID,
            X_T.toString(),
            X_R,
            X_S, payNo, amount.toString(), "100029", "4", "兑换商品",
            RETURN_URL, RetrofitHelp.URL_BASE + "portal/guoTong/notifyUrl", "GOODS", "900"
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OilOrderMsgEntity>() {
                override fun _onNext(entity: OilOrderMsgEntity) {
                    // Status 0 means the order was created; the user's phone is then fetched and
                    // passed with the returned order_id to toPayWeb. Any other status hides the
                    // loading and shows the server message.
                    if (entity.status == 0) {
                        HttpRequestRepository.getInstance().userInfo.compose(bindToLifecycle())
                            .safeSubscribe(object :
                                DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                                override fun _onNext(entity1: LoginInfoEntity.UserInfoBean) {
                                    toPayWeb(entity1.umsMember!!.phone, entity.data.order_id)
                                }
                            })
                    } else {
                        hideLoading()
                        ToastUtils.show(entity.message)
                    }
                }
            })
    }

    /**
     * Skips creating an order and opens the payment page directly, using payNo as the order id and
     * the user's phone from the user info request.
     */
    private fun toOilPay(payNo: String) {
        HttpRequestRepository.getInstance().userInfo.compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(userInfoBean: LoginInfoEntity.UserInfoBean) {
                    toPayWeb(userInfoBean.umsMember!!.phone, payNo)
                }
            })
    }

    /**
     * Builds a signed URL for the payment entry page and opens it in WebViewActivity. This second
     * signature covers a GET with mobile, order_id, sign_r, sign_t and sign_u in key order, and
     * the query string repeats those same values plus the signature.
     */
    internal fun toPayWeb(phone: String, order_id: String) {
        var X_T = System.currentTimeMillis() / 1000
        var X_R = "random" + System.currentTimeMillis()
        var MERCHANT_ID = "YOUR_MERCHANT_ID"
        var USERURL = ConstStaticUtils.KEY_OIL_AUTH_ROUTE_URL
        var PAYLOAD =
            "GET|/ydpay/entry|$MERCHANT_ID|$X_T|" + X_R + "|{mobile=" + phone + "&order_id=" + order_id +
                    "&sign_r=" + X_R + "&sign_t=" + X_T + "&sign_u=$MERCHANT_ID}"
        var X_S = ""
        try {
            X_S = HmacSha1Sign.getSignature(PAYLOAD, HmacSha1Sign.SIGN_KEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Hides the loading started by the pay flows before the web page opens; this is the normal
        // end of that loading.
        hideLoading()
        var url =
            "https://bolepipe.petroun.com/ydpay/entry?mobile=" + phone + "&order_id=$order_id&sign=" + X_S + "&sign_r=" + X_R + "&sign_t=" + X_T + "&sign_u=" + MERCHANT_ID

        WebViewActivity.start(mContext, 1, url)
    }

    /**
     * Handles OIL_PAY_SUCCESS on the main thread by showing a success toast and reloading order
     * page 1; the posted value is not used.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "OIL_PAY_SUCCESS")
    fun paySuccess(value: Int) {
        ToastUtils.show("支付成功")
        page = 1
        getData()
    }
}
