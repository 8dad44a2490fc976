/*
 * Shows the user's bound withdrawal accounts and lets them delete one or add a new one. loadData
 * fetches page 1 of the account list into the adapter, and an event bus tag triggers the same
 * reload. The title bar's right text first checks the real-name certification list. If that list
 * is empty, a hint popup is shown; otherwise getData fetches the accounts again and builds a
 * chooser popup of add options. Picking an option opens the matching bind screen. mAdapter is
 * shared by every path and is assigned only in getAdapter, so that must run before initDatas or
 * loadData use it.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.BankManageAdapter
import com.data.yjh.entity.AccountListEntity
import com.data.yjh.entity.RealNameMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.ChooseWithdrawalWayPop
import com.data.yjh.pop.ToRealNameHintPop
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class BankManageActivity : NewBaseRefActivity() {

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView() {
        val root = findViewById<View>(R.id.esv_main)
        setEasyStatus(root)
        loading()
        // The non-null assertion throws if the base class has no title bar for this layout.
        getTitleBar()!!
                .setRightText("添加")
                .setRightTextColor(ContextCompat.getColor(mContext, R.color.comm_FE8417))
                .setOnRightTextClickListener {
                    HttpRequestRepository.getInstance().umsCertificationList()
                            .compose(bindToLifecycle())
                            .safeSubscribe(object : DefaultLoadingSubscriber<List<RealNameMsgEntity>>() {
                                override fun _onNext(entity: List<RealNameMsgEntity>) {
                                    // An empty certification list is treated as "not verified":
                                    // the user sees the real-name hint instead of the add options.
                                    if (entity.isEmpty()) {
                                        XPopup.Builder(mContext)
                                                .asCustom(ToRealNameHintPop(mContext))
                                                .show()
                                    } else getData()
                                }
                            })
                }
    }

    override fun initDatas() {
        // Only the delete child view is handled, and any other child click does nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_del -> {
                    HttpRequestRepository.getInstance()
                            .deleteAccount(String.format("%s", (mAdapter.data[position] as AccountListEntity).id))
                            .compose(bindToLifecycle())
                            .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                                override fun _onNext(entity: Any) {
                                    ToastUtils.show("删除成功")
                                    // The row is removed at the position captured when it was
                                    // clicked, and only after the server confirms the delete.
                                    mAdapter.removeAt(position)
                                    // Deleting the last row switches the page to its empty state
                                    // rather than leaving a blank list.
                                    if (mAdapter.data.isEmpty()) {
                                        empty()
                                    }
                                }
                            })
                }
            }
        }
    }

    /**
     * Rebuilt on every getData call, and only assigned once the account list has loaded.
     */
    lateinit var pop: ChooseWithdrawalWayPop
    fun getData() {
        HttpRequestRepository.getInstance().getAccountList(1)
                .compose(bindToLifecycle())
                .safeSubscribe(object :
                        DefaultSubscriber<BaseListEntity<AccountListEntity>>() {
                    override fun _onNext(entity: BaseListEntity<AccountListEntity>) {
                        // These two entries are option rows, not real accounts. The negative types
                        // -2 (bank card) and -1 (Alipay) are what the chooser callback switches
                        // on.
                        val bankCard = AccountListEntity()
                        val aliPay = AccountListEntity()
                        bankCard.name = "添加银行卡提现"
                        bankCard.type = -2
                        bankCard.iconResource = R.mipmap.balance_bank_lable
                        aliPay.name = "添加支付宝账号提现"
                        aliPay.type = -1
                        aliPay.iconResource = R.mipmap.zfb_lable

                        // With no accounts bound, both options are offered, bank card first.
                        if (entity.list.isEmpty()) {
                            pop = ChooseWithdrawalWayPop(mContext, "添加账户", mutableListOf<AccountListEntity>().apply {
                                add(bankCard)
                                add(aliPay)
                            }, object : ChooseWithdrawalWayPop.CallBack {
                                override fun choose(entity: AccountListEntity) {
                                    // Any type other than -1 or -2 opens nothing.
                                    when {
                                        entity.type == -1 -> BindAlipayActivity.start(mContext)
                                        entity.type == -2 -> BindBankCardActivity.start(mContext)
                                    }
                                }
                            })
                        } else {
                            // With accounts bound, Alipay comes first and is offered only if
                            // absent. For example, if the list holds an account of type 1, only
                            // the bank card option remains.
                            pop = ChooseWithdrawalWayPop(mContext, "添加账户", mutableListOf<AccountListEntity>().apply {
                                // Alipay is offered only while no account of type 1 is bound
                                var haveAliPay = false
                                entity.list.forEach {
                                    if (it.type == 1) {
                                        haveAliPay = true
                                    }
                                }
                                if (!haveAliPay) {
                                    add(aliPay)
                                }
                                // The bank card option is always offered, so users can bind
                                // several cards.
                                add(bankCard)
                            }, object : ChooseWithdrawalWayPop.CallBack {
                                override fun choose(entity: AccountListEntity) {
                                    when {
                                        entity.type == -1 -> BindAlipayActivity.start(mContext)
                                        entity.type == -2 -> BindBankCardActivity.start(mContext)
                                    }
                                }
                            })
                        }
                        XPopup.Builder(mContext)
                                .asCustom(pop)
                                .show()
                    }
                })
    }

    /**
     * Runs on the main thread whenever an event with this tag is posted, and reloads the list from
     * page 1.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_ACCOUNT_LIST")
    fun refresh(position: Int) {
        loadData()
    }


    override fun loadData() {
        // Always requests page 1, and the entity's list is handed to the base class's loadMoreData
        // along with the adapter.
        HttpRequestRepository.getInstance().getAccountList(1)
                .compose(bindToLifecycle())
                .safeSubscribe(object :
                        DefaultSubscriber<BaseListEntity<AccountListEntity>>() {
                    override fun _onNext(entity: BaseListEntity<AccountListEntity>) {
                        loadMoreData(mAdapter, entity.list)
                    }
                })
    }

    lateinit var mAdapter: BankManageAdapter
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        // A new adapter is created on each call, and the field keeps the latest one for the click
        // and load handlers.
        mAdapter = BankManageAdapter(mContext)
        return mAdapter
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras or flags, so the caller's context must itself be able
            // to start an activity.
            val starter = Intent(context, BankManageActivity::class.java)
            context.startActivity(starter)
        }
    }
}
