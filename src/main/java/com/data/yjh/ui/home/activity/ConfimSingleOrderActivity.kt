/*
 * Shows an order-confirmation screen for a product list passed in through the intent, with a
 * delivery address and a price summary whose layout depends on an integer order type. Launch goes
 * through the companion start methods; initDatas then reads type, orderSn and list, and loadData
 * requests user info and the default address. setData is not called inside this class; it stores
 * the order entity, fills the goods list and writes the totals, and paySuccess later reads that
 * stored entity. EventBus subscribers keep the shown address in step with picks, edits and
 * deletions made on the address screens.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.adapter.ConfimGoodsAdapter
import com.data.yjh.entity.AddressEntity
import com.data.yjh.entity.ConfimOrderEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.MemberAssetBean
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.PaySuccessPop
import com.data.yjh.ui.mine.activity.order.OrderActivity
import com.data.yjh.ui.mine.activity.order.OrderDetailsActivity
import com.data.yjh.ui.mine.address.AddressManageActivity
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.GsonUtils
import com.zaltatia.libs.baselib.util.NumberUtils
import com.jakewharton.rxbinding4.view.clicks
import com.lxj.xpopup.XPopup

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_confim_order.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class ConfimSingleOrderActivity : NewBaseActivity() {

    /**
     * Built in initDatas with the order type and used with !! in setData, so setData must not run
     * before initDatas.
     */
    var mAdapter: ConfimGoodsAdapter? = null
    /**
     * The address currently on the card; null means the add-address button is showing instead. The
     * edit and delete subscribers compare incoming ids against it.
     */
    var mAddressEntity: AddressEntity? = null
    var oilMsgEntity: OilMsgEntity? = null

    /**
     * Set only in setData; paySuccess reads it, so a pay-success event arriving before setData
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mEntity: ConfimOrderEntity

    // 是否使用余额抵扣
    var isDiKou = false

    // 抵扣金额
    var diKouJoilMoney = 0.0

    /**
     * Taken from the "orderSn" extra; only the second start overload supplies it.
     */
    var orderSn: String = ""

    /**
     * Selects the branch in setData and which rows initDatas shows; read from the intent with a
     * default of 0.
     */
    var type: Int = 1

    /**
     * Points amount compared against the order total for types 3 and 7; it starts at 0.00 and
     * nothing in this class changes it.
     */
    var wing = 0.00

    /**
     * Plain-text copy of the points total built for types 3 and 7, e.g. "30积分 + ¥70" or "100积分".
     */
    var text = ""

    /**
     * The products handed in through the "list" extra.
     */
    lateinit var list: List<ConfimOrderEntity.ProductCountEntity>

    /**
     * Rebate formatted by finialFourDouble in setData, the same string shown on stv_rebate.
     */
    var joilMoney: String = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_confim_order
    }

    override fun initView() {

        // Called before any view setup; its effect is defined in NewBaseActivity.
        setNeedEdit()



        rv_goods.layoutManager = LinearLayoutManager(mContext)

        // Both the empty-state button and the filled address card open the same address screen
        // with mode 1; the chosen address comes back through the CHOOSE_ADDRESS subscriber.
        stv_add_address.setOnClickListener {
            AddressManageActivity.start(mContext, 1)
        }

        cv_address.setOnClickListener {
            AddressManageActivity.start(mContext, 1)
        }


        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap reaches PayClickConsumer only once.
        rtv_to_pay.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(PayClickConsumer(this))
    }

    /**
     * Receives the address picked on the address screen, and is also called directly by loadData
     * for the default address.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "CHOOSE_ADDRESS")
    fun refreshAddress(addressEntity: AddressEntity) {
        // Storing the entity first lets the edit and delete subscribers match later events by id.
        mAddressEntity = addressEntity
        stv_add_address.visibility = View.GONE
        cv_address.visibility = View.VISIBLE

        // SpanUtils styles apply to the most recently appended span, so only the phone number gets
        // size 13 and color_999; the name and the spacing keep the view's defaults.
        tv_name_phone.text = SpanUtils()
            .append(addressEntity.name)
            .append("     ")
            .append(addressEntity.phoneNumber)
            .setFontSize(13, true)
            .setForegroundColor(resources.getColor(R.color.color_999))
            .create()

        tv_details_city.text = (addressEntity.province + " " + addressEntity.city + " " + addressEntity.region)
        tv_details_address.text = addressEntity.detailAddress

    }

    /**
     * Edits to other addresses are ignored; only an edit to the address currently shown is
     * re-rendered, with the same layout as refreshAddress.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_EDIT_ADDRESS_LIST")
    fun refreshEditAddress(addressEntity: AddressEntity) {
        if (mAddressEntity != null && mAddressEntity?.id == addressEntity.id) {
            mAddressEntity = addressEntity
            stv_add_address.visibility = View.GONE
            cv_address.visibility = View.VISIBLE

            tv_name_phone.text = SpanUtils()
                .append(addressEntity.name)
                .append("     ")
                .append(addressEntity.phoneNumber)
                .setFontSize(13, true)
                .setForegroundColor(resources.getColor(R.color.color_999))
                .create()

            // After an edit, tv_details_city and tv_details_address are both refreshed.
            tv_details_city.text = (addressEntity.province + " " + addressEntity.city + " " + addressEntity.region)
            tv_details_address.text =
                addressEntity.detailAddress
        }
    }

    /**
     * When the address on screen is deleted, the card is hidden and the add-address button
     * returns, so the user has to pick again.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_DELETE_ADDRESS_STATUS")
    fun refresh(address: AddressEntity) {
        if (mAddressEntity != null && mAddressEntity?.id == address.id && mAddressEntity?.id == address.id) {
            mAddressEntity = null
            stv_add_address.visibility = View.VISIBLE
            cv_address.visibility = View.GONE
        }
    }

    override fun initDatas() {

        // With no "type" extra this is 0, which takes the type-0 branch in setData.
        type = intent.getIntExtra("type", 0)
        // Calling toString on a null String? yields the text "null", so when the extra is absent
        // orderSn holds "null", not an empty string.
        orderSn = (intent.getStringExtra("orderSn") as String?).toString()

        // The adapter receives the type so rows can render per order type; it must exist before
        // setData calls setList.
        mAdapter = ConfimGoodsAdapter(type)
        rv_goods.adapter = mAdapter
        // The cast is unchecked and non-null, so a missing "list" extra throws here; both start
        // overloads put it.
        list =
            (intent.getSerializableExtra("list") as List<ConfimOrderEntity.ProductCountEntity>)


        // The use-oil row is shown only for types 1 and 0. Type 0 can hide it again in setData
        // when a product name contains "全返".
        if (type == 1 || type == 0) {
            stv_use_oil.visibility = View.VISIBLE
        } else {
            stv_use_oil.visibility = View.GONE
        }
        // The rebate row stays visible for every type except 4 and 0.
        if (type == 4 || type == 0) {
            stv_rebate.visibility = View.GONE
        }

    }

    /**
     * Both requests are bound to the lifecycle, so results arriving after the screen is destroyed
     * are not delivered.
     */
    override fun loadData() {

        // 获取最新用户信息
        HttpRequestRepository.getInstance().userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(UserInfoObserver(this))



        // The server's default address is shown only when its province is non-empty; otherwise the
        // add-address button stays visible.
        HttpRequestRepository.getInstance().defaultAddress
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<AddressEntity>() {
                override fun _onNext(entity: AddressEntity) {
                    if (!TextUtils.isEmpty(entity.province)) {
                        refreshAddress(entity)
                    }

                   }

            })


    }

    /**
     * Writes the goods list and the price rows. The shared rows are written first and then
     * overwritten by the branch for the current type; types without a branch, such as 1 and 2,
     * keep only the shared rows and leave tv_total_price untouched.
     */
    internal fun setData(
        entity: ConfimOrderEntity,
        userInfoBean: LoginInfoEntity.UserInfoBean?
    ) {
        this.mEntity = entity
        // Also shown on stv_rebate below.
        joilMoney = NumberUtils.finialFourDouble(entity.rebate)

        // The adapter's data is what the type-0 branch searches for "全返".
        mAdapter!!.setList(entity.productCount)

        stv_total_goods_price.setRightString("¥" + NumberUtils.killling(entity.orderMoney)) //商品总价
        // The total is goods plus freight, e.g. orderMoney 100 and freight 10 give ¥ followed by
        // killling(110).
        stv_total.setRightString("¥" + NumberUtils.killling(entity.orderMoney + entity.freight)) //合计
        stv_rebate.setRightString(
            NumberUtils.finialFourDouble(entity.rebate)
        )

        when (type) {
            0 -> {

                // Finds the first product whose name contains "全返"; name is read with !!, so a
                // product with a null name throws here.
                val find = mAdapter!!.data.firstOrNull {
                    it.name!!.contains("全返")
                }

                // Type 0 replaces the killling figures written above with finialDouble formatting.
                stv_total_goods_price.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney)) //商品总价
                stv_total.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney + entity.freight)) //合计


                // Bottom bar: the item count in grey at 13, then "¥" at 13 and the amount at 16,
                // both in red. This is the full price before any balance lookup.
                tv_total_price.text = SpanUtils()
                    .append("共" + entity.productSum + "件，")
                    .setForegroundColor(resources.getColor(R.color.color_999))
                    .setFontSize(13, true)
                    .append("共计:")
                    .append("¥")
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(13, true)
                    .append(NumberUtils.finialDouble(entity.orderMoney + entity.freight))
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(16, true)
                    .create()

                // The use-oil row gets an empty left label in type 0.
                stv_use_oil.setLeftString("")


                // A "全返" product switches the rebate label and turns balance deduction off, and no
                // balance request is made.
                find?.let {
                    stv_rebate.setLeftString("赠送国联油滴")
                    stv_use_oil.visibility = View.GONE
                    isDiKou = false
                    diKouJoilMoney = 0.0
                } ?: kotlin.run {
                    stv_rebate.setLeftString("赠送余额")
                    HttpRequestRepository.getInstance().memberAsset()
                        .safeSubscribe(object :
                            DefaultLoadingSubscriber<MemberAssetBean>() {
                            override fun _onNext(data: MemberAssetBean) {
                                val predeposit = data.predeposit
                                if (!TextUtils.isEmpty(predeposit)) {
                                    // Only orderMoney is compared with the balance; freight is not
                                    // part of this check.
                                    val finialDouble =
                                        entity.orderMoney - NumberUtils.StringToDouble(predeposit)
                                    // The balance covers the goods, e.g. orderMoney 50 and
                                    // predeposit "80" give -30, so the deduction is the whole 50
                                    // and the bar shows 0.00.
                                    if (finialDouble <= 0) {
                                        isDiKou = true
                                        diKouJoilMoney = entity.orderMoney
                                        tv_total_price.text = SpanUtils()
                                            .append("共" + entity.productSum + "件，")
                                            .setForegroundColor(resources.getColor(R.color.color_999))
                                            .setFontSize(13, true)
                                            .append("共计:")

                                            .append("¥")
                                            .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                                            .setFontSize(13, true)
                                            .append("0.00")
                                            .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                                            .setFontSize(16, true)
                                            .create()
                                    } else {
                                        // Partial balance: isDiKou stays false while
                                        // diKouJoilMoney holds the balance, so setNormalOrderPrice
                                        // would not subtract it.
                                        isDiKou = false
                                        diKouJoilMoney = NumberUtils.StringToDouble(predeposit)

                                        // The bar shows total minus balance, e.g. 100 + 10 freight
                                        // - 30 balance = 80.
                                        tv_total_price.text = SpanUtils()
                                            .append("共" + entity.productSum + "件，")
                                            .setForegroundColor(resources.getColor(R.color.color_999))
                                            .setFontSize(13, true)
                                            .append("共计:")

                                            .append("¥")
                                            .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                                            .setFontSize(13, true)
                                            .append(
                                                NumberUtils.finialDouble(
                                                    entity.orderMoney + entity.freight - NumberUtils.StringToDouble(
                                                        predeposit
                                                    )
                                                )
                                            )
                                            .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                                            .setFontSize(16, true)
                                            .create()
                                    }

                                }
                            }
                        })
                }

            }
            // Points orders: the total row is labelled in 积分, while the goods price row keeps ¥.
            3, 7 -> {
                stv_total_goods_price.setRightString("¥ ${NumberUtils.killling(entity.orderMoney)}") //商品总价
                stv_total.setRightString("${NumberUtils.killling(NumberUtils.doubleToDouble(entity.orderMoney + entity.freight))}积分") //合计


                // If the total is above wing, the bar shows wing points plus the rest in cash,
                // e.g. total 100 with wing 30 gives "30积分 + ¥70". With wing at its initial 0.00,
                // every positive total takes this branch.
                if (entity.orderMoney + entity.freight > wing) {

                    tv_total_price.text = SpanUtils()
                        .append("共" + entity.productSum + "件，")
                        .setForegroundColor(resources.getColor(R.color.color_999))
                        .setFontSize(13, true)
                        .append("共计:")
                        .append(NumberUtils.killling(NumberUtils.doubleToDouble(wing)))
                        .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                        .setFontSize(16, true)
                        .append("积分 + ")

                        .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                        .setFontSize(13, true)
                        .append("¥")
                        .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                        .setFontSize(13, true)
                        .append(NumberUtils.killling(NumberUtils.doubleToDouble(entity.orderMoney + entity.freight - wing)))
                        .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                        .setFontSize(16, true)

                        .create()

                    text =
                        "${NumberUtils.killling(NumberUtils.doubleToDouble(wing))}积分 + ¥${
                            NumberUtils.killling(
                                NumberUtils.doubleToDouble(
                                    entity.orderMoney + entity.freight - wing
                                )
                            )
                        }"

                } else {
                    // When wing covers the whole total, the bar shows the total entirely in points
                    // with no cash part.
                    tv_total_price.text = SpanUtils()
                        .append("共" + entity.productSum + "件，")
                        .setForegroundColor(resources.getColor(R.color.color_999))
                        .setFontSize(13, true)
                        .append("共计:")
                        .append(NumberUtils.killling(NumberUtils.doubleToDouble(entity.orderMoney + entity.freight)))
                        .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                        .setFontSize(16, true)
                        .append("积分")
                        .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                        .setFontSize(13, true)
                        .create()

                    text =
                        "${NumberUtils.killling(NumberUtils.doubleToDouble(entity.orderMoney + entity.freight))}积分"

                }
                // For both points types the use-oil row shows the full total, whichever branch ran
                // above.
                stv_use_oil.setRightString(
                    NumberUtils.killling(
                        NumberUtils.doubleToDouble(
                            entity.orderMoney + entity.freight
                        )
                    )
                )
            }
            // Cash order using killling formatting; the bar puts "共计:¥" in one span and only the
            // amount is styled red at 16.
            4 -> {

                stv_total_goods_price.setRightString("¥ ${NumberUtils.killling(entity.orderMoney)}") //商品总价
                stv_total.setRightString("¥${NumberUtils.killling(NumberUtils.doubleToDouble(entity.orderMoney + entity.freight))}") //合计

                tv_total_price.text = SpanUtils()
                    .append("共" + entity.productSum + "件，")
                    .setForegroundColor(resources.getColor(R.color.color_999))
                    .setFontSize(13, true)
                    .append("共计:¥")
                    .append(NumberUtils.killling(NumberUtils.doubleToDouble(entity.orderMoney + entity.freight)))
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(16, true)
                    .create()
                stv_use_oil.setRightString(
                    NumberUtils.killling(
                        NumberUtils.doubleToDouble(
                            entity.orderMoney + entity.freight
                        )
                    )
                )

            }

            // Types 5, 14, 15 and 16 each build the same rows and bar as the full-price type-0
            // case.
            5 -> {

                stv_total_goods_price.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney)) //商品总价
                stv_total.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney + entity.freight)) //合计


                tv_total_price.text = SpanUtils()
                    .append("共" + entity.productSum + "件，")
                    .setForegroundColor(resources.getColor(R.color.color_999))
                    .setFontSize(13, true)
                    .append("共计:")
                    .append("¥")
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(13, true)
                    .append(NumberUtils.finialDouble(entity.orderMoney + entity.freight))
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(16, true)
                    .create()
            }

            15, 14 -> {

                stv_total_goods_price.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney)) //商品总价
                stv_total.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney + entity.freight)) //合计


                tv_total_price.text = SpanUtils()
                    .append("共" + entity.productSum + "件，")
                    .setForegroundColor(resources.getColor(R.color.color_999))
                    .setFontSize(13, true)
                    .append("共计:")
                    .append("¥")
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(13, true)
                    .append(NumberUtils.finialDouble(entity.orderMoney + entity.freight))
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(16, true)
                    .create()
            }
            // Type 6 shows the goods and total rows at full price, but the bar always reads 0.00.
            6 -> {

                stv_total_goods_price.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney)) //商品总价
                stv_total.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney + entity.freight)) //合计


                tv_total_price.text = SpanUtils()
                    .append("共" + entity.productSum + "件，")
                    .setForegroundColor(resources.getColor(R.color.color_999))
                    .setFontSize(13, true)
                    .append("共计:")
                    .append("¥")
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(13, true)
                    .append("0.00")
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(16, true)
                    .create()
            }
            16 -> {

                stv_total_goods_price.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney)) //商品总价
                stv_total.setRightString("¥" + NumberUtils.finialDouble(entity.orderMoney + entity.freight)) //合计


                tv_total_price.text = SpanUtils()
                    .append("共" + entity.productSum + "件，")
                    .setForegroundColor(resources.getColor(R.color.color_999))
                    .setFontSize(13, true)
                    .append("共计:")
                    .append("¥")
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(13, true)
                    .append(NumberUtils.finialDouble(entity.orderMoney + entity.freight))
                    .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
                    .setFontSize(16, true)
                    .create()

            }


        }
    }

    /**
     * Rebuilds the bar from the deduction state set in setData: it subtracts diKouJoilMoney only
     * when isDiKou is true. For example, orderMoney 50, freight 10 and a full deduction of 50 give
     * 10.
     */
    internal fun setNormalOrderPrice(entity: ConfimOrderEntity) {

        tv_total_price.text = SpanUtils()
            .append("共" + entity.productSum + "件，")
            .setForegroundColor(resources.getColor(R.color.color_999))
            .setFontSize(13, true)
            .append("共计:")
            .append("¥")
            .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
            .setFontSize(13, true)
            .append(
                NumberUtils.finialDouble(
                    if (isDiKou) {
                        entity.orderMoney + entity.freight - diKouJoilMoney
                    } else {
                        entity.orderMoney + entity.freight
                    }
                )
            )
            .setForegroundColor(resources.getColor(R.color.comm_D30B0B))
            .setFontSize(16, true)
            .create()

    }

    /**
     * Handles the OIL_PAY_SUCCESS event. It reads mEntity, so setData must have run first.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "OIL_PAY_SUCCESS")
    fun paySuccess() {

        // The popup ignores outside touches and the back key, so the user has to pick one of its
        // two actions; it displays goods plus freight.
        XPopup.Builder(mContext)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                PaySuccessPop(
                    mContext,
                    NumberUtils.killling(NumberUtils.doubleToDouble(mEntity.orderMoney + mEntity.freight)),
                    object : PaySuccessPop.ClickCallBack {
                        override fun onRight() {
                            finish()
                        }

                        override fun onLeft() {
                            // Opens the order list with mode 2 only when neither the order list
                            // nor an order detail screen is already in AppManager's record;
                            // otherwise it just closes this screen so the user returns to the
                            // existing one.
                            if (!AppManager.getInstance().existActivity(OrderActivity::class.java.name) && !AppManager.getInstance().existActivity(
                                    OrderDetailsActivity::class.java.name
                                )
                            ) {
                                OrderActivity.start(mContext, 2)
                                finish()
                            } else {
                                finish()
                            }
                        }

                    })
            ).show()
    }

    companion object {
        /**
         * @param list 商品集合
         */
        @JvmStatic
        fun start(
            context: Context,
            type: Int,
            list: MutableList<ConfimOrderEntity.ProductCountEntity>,
        ) {
            // Casting the MutableList to Serializable throws ClassCastException when the list
            // implementation is not Serializable; an ArrayList passes.
            context.startActivity(
                Intent(
                    context,
                    ConfimSingleOrderActivity::class.java
                ).putExtra("type", type).putExtra("list", list as Serializable)
            )
        }


        /**
         * @param list 商品集合
         * *
         * @param orderSn 订单号
         */
        @JvmStatic
        fun start(
            context: Context,
            type: Int,
            list: MutableList<ConfimOrderEntity.ProductCountEntity>,
            orderSn: String
        ) {
            // Same as the first overload, plus an orderSn extra that initDatas reads.
            context.startActivity(
                Intent(
                    context,
                    ConfimSingleOrderActivity::class.java
                ).putExtra("type", type).putExtra("orderSn", orderSn)
                    .putExtra("list", list as Serializable)
            )
        }
    }


    /**
     * Serializes the map to JSON with Gson and wraps it as a UTF-8 JSON OkHttp body;
     * toMediaTypeOrNull gives null only for a malformed type string, and this string is fixed.
     */
    fun getRequestBody(js_request: Map<String, Any>): RequestBody {

        val jsonString = GsonUtils.getInstance().toJson(js_request)
        return jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    }

}
