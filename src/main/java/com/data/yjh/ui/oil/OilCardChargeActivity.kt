/*
 * Shows a fuel-card top-up screen. loadData fetches a details entity, fills in the two gold
 * balances, the instructions and the card area, and loads the top-up products into a three-column
 * grid with the product at selPosition marked as selected. Tapping a product or one of the two
 * gold toggles updates the selection, and setPrice then recomputes both deduction labels, the
 * charge button text and goldMoney. The charge button builds an order for PayActivity from cardNo,
 * oilType, goldType, goldMoney and the selected product. Two event-bus subscribers keep cardNo and
 * oilType in step when a card is added or unbound on another screen.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.data.yjh.R
import com.data.yjh.adapter.OilCardChargeGoodsAdapter
import com.data.yjh.entity.OIlCardChargeDetailsEntity
import com.data.yjh.entity.OilCardListBean
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble
import com.data.yjh.ui.home.activity.PayActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_oil_card_charge.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class OilCardChargeActivity : NewBaseActivity() {
    /**
     * Stays null until loadData's response arrives, and every handler that needs it returns early
     * before then.
     */
    var mEntity: OIlCardChargeDetailsEntity? = null
    /**
     * Indexes both mAdapter.data and mEntity.oilProducts, so those two lists must stay in step;
     * starting at 0 preselects the first product on load.
     */
    var selPosition = 0
    val mAdapter by lazy {
        OilCardChargeGoodsAdapter(mContext)
    }

    var cardNo: String = ""
    var oilType = -1   //0：无加油卡 ，1 中石油  2 中石化
    var goldType = 0 //0 不使用加油金  1 使用加油金  2 使用超级加油金
    /**
     * Subtracted from the product price when the order is built; only setPrice sets it for a
     * selected toggle, and the toggle handlers reset it to 0.0 when one is turned off.
     */
    var goldMoney = 0.0//使用金额

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilCardChargeActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_oil_card_charge
    }


    override fun initView() {
        titleBar!!.setRightText("充值明细")
            .setOnRightTextClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    OilCardChargeRecordActivity.start(mContext)
                }
            })
        rv_charge_list.adapter = mAdapter
        rv_charge_list.layoutManager = GridLayoutManager(mContext, 3)
        tv_bind.setOnClickListener {
            // The branch depends on the label text: only this exact unbound label opens the add
            // screen with argument 1, and any other text opens card management.
            if (tv_bind.text.toString() == "暂未绑定加油卡，立即绑定>") {
                AddOilCardActivity.start(mContext, 1)
            } else {//管理加油卡
                OilCardManageActivity.start(mContext)
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (mEntity == null) return@setOnItemChildClickListener
            // Keeps a single selection: all flags are cleared, the tapped one is set, and
            // notifyDataSetChanged redraws the grid.
            for (bean in mAdapter.data) {
                bean.isSelect = false
            }
            mAdapter.data[position].isSelect = true
            selPosition = position
            setPrice(mEntity!!)
            mAdapter.notifyDataSetChanged()

        }
        rtv_to_charge.setOnClickListener {
            // Catches an empty product list; with no products the indices range is empty, so even
            // position 0 fails.
            if (selPosition !in mAdapter.data.indices) {
                ToastUtils.show("请选择充值金额")
                return@setOnClickListener
            }

            // A card must have come from loadData or from the ADD_OIL_CARD_SUCCESS event.
            if (oilType == -1 || TextUtils.isEmpty(cardNo)) {
                ToastUtils.show("请选择油卡")
                return@setOnClickListener
            }
            val order = OrderMsgEntity()

            order.type = 30
            order.account = cardNo
            order.joil = goldType
            order.oil = oilType
            order.id = mAdapter.data[selPosition].id
            // The amount to pay is the price minus the deduction; for example, a price of 100 with
            // goldMoney 10 gives 90.
            order.sumTwoMoney = (mAdapter.data[selPosition].price - goldMoney)
            PayActivity.start(mContext, order)

        }

        tv_exchange.setOnClickListener {
            OilCardManageActivity.start(mContext)
        }
        rtv_oil_sel.setOnClickListener {
            if (mEntity == null) return@setOnClickListener
            // Only an exactly zero balance blocks selection.
            if (mEntity!!.oilGold == 0.0) {
                ToastUtils.show("加油金余额不足")
                return@setOnClickListener
            }
            // Tapping again turns the toggle off and clears the deduction; turning it on deselects
            // super gold, so at most one gold kind is active, and setPrice fills in goldMoney.
            if (rtv_oil_sel.isSelected) {
                goldType = 0
                goldMoney = 0.0
                rtv_oil_sel.isSelected = false
                setPrice(mEntity!!)
            } else {
                rtv_oil_sel.isSelected = true
                rtv_super_oil_sel.isSelected = false
                goldType = 1
                setPrice(mEntity!!)
            }

        }
        // Mirrors the plain-gold toggle with goldType 2, deselecting the plain-gold toggle.
        rtv_super_oil_sel.setOnClickListener {

            if (mEntity == null) return@setOnClickListener
            if (mEntity!!.superOilGold == 0.0) {
                ToastUtils.show("超级加油金余额不足")
                return@setOnClickListener

            }

            if (rtv_super_oil_sel.isSelected) {
                goldType = 0
                goldMoney = 0.0
                rtv_super_oil_sel.isSelected = false
                setPrice(mEntity!!)
            } else {
                rtv_super_oil_sel.isSelected = true
                rtv_oil_sel.isSelected = false
                goldType = 2
                setPrice(mEntity!!)
            }
        }

    }


    /**
     * Runs on the main thread for events posted with this tag; it stores the type and number so
     * the charge button's card check passes.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "ADD_OIL_CARD_SUCCESS")
    fun setCardData(bean: OilCardListBean) {
        tv_bind.visibility = View.GONE
        cl_card.visibility = View.VISIBLE
        tv_name.text = (if (bean.type == 1) {
            "中石油特约卡"
        } else {
            "中石化特约卡"
        })
        tv_card_num.text = bean.cardNo
        oilType = bean.type
        cardNo = bean.cardNo
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "OIL_CARD_MANAGE_UNBIND")
    fun setUnBindCardData(bean: OilCardListBean) {
        // Clears the card only when the unbound card matches both the number and the type
        // currently shown.
        if (cardNo == bean.cardNo && bean.type == oilType) {
            tv_bind.visibility = View.VISIBLE
            cl_card.visibility = View.GONE
            cardNo = ""
            oilType = -1
        }
    }

    override fun initDatas() {}

    override fun loadData() {
        // bindToLifecycle ties the request to the activity lifecycle, so the callback does not
        // touch views after teardown.
        HttpRequestRepository.getInstance().oilCardDetails()
            .compose(bindToLifecycle())
            .safeSubscribe(object :
                DefaultLoadingSubscriber<OIlCardChargeDetailsEntity>() {
                override fun _onNext(entity: OIlCardChargeDetailsEntity) {
                    mEntity = entity
                    tv_super_oil_money.text = doubleToDoubleStr(entity.superOilGold) + "元"
                    tv_oil_money.text = doubleToDoubleStr(entity.oilGold) + "元"
                    tv_hint.text = entity.instructions
                    if (TextUtils.isEmpty(entity.instructions)) {
                        tv_hint_title.visibility = View.GONE
                    } else {
                        tv_hint_title.visibility = View.VISIBLE
                    }
                    // When stock is 1 the card area is shown first, and then visibility is decided
                    // again from the type and number: type 0 or an empty number falls back to the
                    // bind prompt.
                    if (entity.stock == 1) {
                        tv_bind.text = "暂未添加加油卡，立即添加>"
                        tv_bind.visibility = View.GONE
                        cl_card.visibility = View.VISIBLE
                        oilType = entity.type
                        cardNo = entity.cardNo
                        if (oilType == 0 || TextUtils.isEmpty(cardNo)) {
                            tv_bind.visibility = View.VISIBLE
                            cl_card.visibility = View.GONE
                        } else {
                            tv_bind.visibility = View.GONE
                            cl_card.visibility = View.VISIBLE
                            tv_name.text = (if (oilType == 1) {
                                "中石油特约卡"
                            } else {
                                "中石化特约卡"
                            })
                            tv_card_num.text = cardNo
                        }
                    } else {
                        tv_bind.visibility = View.VISIBLE
                        cl_card.visibility = View.GONE
                        tv_bind.text = "暂未绑定加油卡，立即绑定>"
                    }
                    // The product at the current selPosition is flagged before setList, and
                    // setPrice then shows the initial deductions for it.
                    if (entity.oilProducts.isNotEmpty()) {
                        entity.oilProducts[selPosition].isSelect = true
                        mAdapter.setList(entity.oilProducts)
                        setPrice(entity)
                    }
                }
            })
    }

    /**
     * Each gold kind's deduction is the price times its ratio, capped at the balance. For example,
     * a price of 100 with ratio 0.1 gives 10, and a balance of 5 caps it at 5. Both labels are
     * always refreshed, but goldMoney and the button text change only for the selected toggle.
     */
    private fun setPrice(entity: OIlCardChargeDetailsEntity) {
        val oilGld = entity.oilProducts[selPosition].price * entity.oilGoldRatio

        val superOilGld = entity.oilProducts[selPosition].price * entity.superOilGoldRatio

        if (oilGld > entity.oilGold) {
            tv_oil_dikou.text = "-¥" + finialDouble(entity.oilGold)
            if (rtv_oil_sel.isSelected) {
                goldMoney = entity.oilGold
                rtv_to_charge.text = "立即充值:已抵扣￥" + finialDouble(entity.oilGold)
            }
        } else {
            tv_oil_dikou.text = "-¥" + finialDouble(oilGld)
            if (rtv_oil_sel.isSelected) {
                goldMoney = oilGld
                rtv_to_charge.text = "立即充值:已抵扣￥" + finialDouble(oilGld)
            }
        }

        if (superOilGld > entity.superOilGold) {
            tv_super_oil_dikou.text = "-¥" + finialDouble(entity.superOilGold)
            if (rtv_super_oil_sel.isSelected) {
                goldMoney = entity.superOilGold
                rtv_to_charge.text = "立即充值:已抵扣￥" + finialDouble(entity.superOilGold)
            }
        } else {
            tv_super_oil_dikou.text = "-¥" + finialDouble(superOilGld)
            if (rtv_super_oil_sel.isSelected) {
                rtv_to_charge.text = "立即充值:已抵扣￥" + finialDouble(superOilGld)
                goldMoney = superOilGld
            }
        }

        // With neither toggle selected the label loses its deduction text; goldMoney is not
        // touched here, so it relies on the toggle handlers having reset it.
        if (!rtv_super_oil_sel.isSelected && !rtv_oil_sel.isSelected) {
            rtv_to_charge.text = "立即充值"
        }

    }

}
