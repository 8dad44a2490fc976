/*
 * A balance-withdrawal screen: the user picks a preset amount from a three-column grid, picks or
 * adds a payout account, confirms the fee split in a popup, and the screen then makes that account
 * the default and creates the withdrawal. loadData starts four independent requests (amount
 * options, balance, fee rate, account list), and their responses can arrive in any order. For this
 * reason the click handlers check that rate is no longer -1.0 and that pop has been initialized.
 * On success the screen posts REFRESH_CASH_DATA and closes. A REFRESH_ACCOUNT_LIST event reloads
 * everything, which rebuilds the account chooser.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.WithDrawalBalanceAdapter
import com.data.yjh.entity.AccountListEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.PlatfornConfigEntity
import com.data.yjh.entity.WalletConfigEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.ChooseWithdrawalWayPop
import com.data.yjh.pop.StorageOilLessPop
import com.data.yjh.pop.TxConfimPop
import com.data.yjh.pop.WithdrawalHintPop
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 余额提现
 */
class BalanceOfWithdrawalActivity : NewBaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context){
            // Takes no extras; all data is fetched in loadData.
            val starter = Intent(context,BalanceOfWithdrawalActivity::class.java)
            context.startActivity(starter)
        }
    }


    /**
     * The payout account the withdrawal goes to, set from the server's default account or from the
     * chooser. Null means no account is usable yet, so commit shows WithdrawalHintPop instead of
     * withdrawing. The synthetic "add" entries (type -1 or -2) are never stored here.
     */
    var mEntity: AccountListEntity?=null
    var mWalletConfigEntity: WalletConfigEntity?=null

    var type="1"
    /**
     * Gross amount of the selected grid item; 0.0 means nothing is selected yet, and commit
     * refuses to continue.
     */
    var moneyValue=0.0 //提现金额
    /**
     * Fee as a fraction: it is shown as rate*100 percent, so 0.06 means 6%. Only getRate changes
     * it.
     */
    var rate=-1.0//默认-1，表示尚未获取

    /**
     * Assigned only inside the account-list response and replaced on every reload, so it stays
     * uninitialized until that first response arrives.
     */
    lateinit var pop:ChooseWithdrawalWayPop //选择账号弹窗
    lateinit var mAdapter: WithDrawalBalanceAdapter

    override fun getLayoutId(): Int {
        return R.layout.act_balance_of_withdrawal
    }

    override fun initDatas() {
    }

    override fun initView() {
        // The right-hand title text opens the withdrawal records screen.
        titleBar!!.setLeftTextDrawable(R.mipmap.balance_back_black)
            .setRightText("提现记录").setRightTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            .setRightTextColor(Color.parseColor("#4d4d4d"))
            .setOnRightTextClickListener(object :View.OnClickListener{
                override fun onClick(it: View?) {
                    //提现记录
                    CashRecordActivity.start(mContext)
                }
            })


        //选择账号
        findViewById<SuperTextView>(R.id.stv_choose_way).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                // Reading a lateinit property before it is assigned throws, so the tap is ignored
                // until the account list has loaded.
                if (!this@BalanceOfWithdrawalActivity::pop.isInitialized){
                    return
                }
                XPopup.Builder(mContext).asCustom(pop).show()
            }
        })

        // Once an account is chosen, the result row replaces the choose row, and tapping it opens
        // the same chooser to switch accounts.
        findViewById<LinearLayout>(R.id.llayout_choose_result).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                if (!this@BalanceOfWithdrawalActivity::pop.isInitialized){
                    return
                }
                XPopup.Builder(mContext).asCustom(pop).show()
            }
        })

        //提现
        findViewById<RadiusTextView>(R.id.rtv_commit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                // Checks run in order (amount, account, fee rate), and each one stops at the first
                // thing missing.
                if (moneyValue==0.0){
                    ToastUtils.show("请选择提现金额")
                    return
                }
                if (mEntity == null){//还没有提现账号
                    XPopup.Builder(mContext).asCustom(WithdrawalHintPop(mContext)).show()
                    return
                }
                if (rate == -1.0){
                    ToastUtils.show("请稍后...")
                    // Asks for the rate again; the user has to tap once more after it arrives.
                    getRate()
                    return
                }
                //提现

                val providerAmount = moneyValue*rate
                // This is moneyValue*(1-rate), and providerAmount is the fee part. Example:
                // moneyValue 100 and rate 0.06 give providerAmount 6 and myAmount 100*94/100 = 94.
                val myAmount = moneyValue*(100-rate*100)/100
                // Only the popup's left button acts; onRight is empty, so that button just
                // dismisses.
                XPopup.Builder(mContext).asCustom(TxConfimPop(mContext,rate,providerAmount, myAmount,object :StorageOilLessPop.ClickCallBack{
                    override fun onRight() {
                    }

                    // Two chained requests: the withdrawal is created only in the onNext of the
                    // set-default call, so if that call fails, no withdrawal is made.
                    override fun onLeft() {
                        //设置为默认提现账号
                        HttpRequestRepository.getInstance().updateDefaultAccountList(mEntity!!.id).compose(bindToLifecycle())
                            .safeSubscribe(object : DefaultSubscriber<Any>(){
                                override fun _onNext(entity: Any) {
                                    // The amount is formatted by finialDouble; the account id and
                                    // type go as strings.
                                    HttpRequestRepository.getInstance()
                                        .createWithdraw(finialDouble(moneyValue), mEntity!!.id.toString(),mEntity!!.type.toString())
                                        .compose(bindToLifecycle())
                                        .safeSubscribe(object : DefaultLoadingSubscriber<Any>(){
                                            override fun _onNext(entity: Any) {
                                                //刷新现金列表
                                                ToastUtils.show("提现成功，预计24小时到账")
                                                // Tells other subscribers of REFRESH_CASH_DATA to
                                                // reload cash data before this screen closes.
                                                EventBus.getDefault().post(1,"REFRESH_CASH_DATA")
                                                //关闭本页面
                                                finish()
                                            }
                                        })

                                }
                            })

                    }
                })).show()


            }
        })
        mAdapter = WithDrawalBalanceAdapter(mContext)
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = GridLayoutManager(mContext,3)
        findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter
        // Amount selection is ignored until the rate is known, because the net amount shown below
        // depends on it.
        mAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (rate == -1.0){
                    ToastUtils.show("请稍后...")
                    getRate()
                    return
                }
                // Single selection: every flag is cleared, then only the tapped item is set.
                // notifyDataSetChanged redraws all cells, and the cast assumes every item is a
                // PlatfornConfigEntity.
                mAdapter.data.forEach {
                    (it as PlatfornConfigEntity).isSelect = false
                }
                (mAdapter.data[position] as PlatfornConfigEntity).isSelect = true
                mAdapter.notifyDataSetChanged()
                moneyValue = (mAdapter.data[position]as PlatfornConfigEntity).money
                // Shows the net amount after the fee. For example, money 50 and rate 0.1 give
                // 50*90/100 = 45, shown as "45元".
                findViewById<SuperTextView>(R.id.stv_withdrawal_money).setRightString(NumberUtils.doubleString(((mAdapter.data[position]as PlatfornConfigEntity).money)*(100-rate*100)/100)+"元")
            }
        })
    }

    /**账号列表更新**/
    @Subscriber(mode = ThreadMode.MAIN,tag = "REFRESH_ACCOUNT_LIST")
    fun refresh(value:Int){
        // The posted value is ignored; any event with this tag reruns the full load, which also
        // rebuilds pop with the new accounts.
        loadData()
    }

    /**
     * The requests below are not chained, so any of them can finish first.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance().getWithConfig()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<MutableList<PlatfornConfigEntity>>(){
                override fun _onNext(entity: MutableList<PlatfornConfigEntity>) {
                    // Replaces the grid items but leaves moneyValue as it was.
                    mAdapter.setList(entity)
                }
            })
        //数据
        HttpRequestRepository.getInstance().memberAsset()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>(){
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    // The balance comes from the oil field and is formatted to four decimals.
                    findViewById<TextView>(R.id.tv_balance).text = "余额共计${NumberUtils.finialFourDouble(entity.oil)}"

                }
            })

        getRate()

        //提现账号列表
        getAccountList()

    }

    /**
     * Picks the default account for display and builds the chooser list. Real accounts come first,
     * then synthetic "add" entries marked type -1 (Alipay) or type -2 (bank).
     */
    private fun getAccountList(){
        HttpRequestRepository.getInstance()
            .getAccountList(1)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<AccountListEntity>>(){
                override fun _onNext(entity: BaseListEntity<AccountListEntity>?) {
                    if (!entity!!.list.isEmpty()){

                        //添加银行卡和支付宝
                        //type为银行时为-2，type为支付宝时为-1
                        val drawableCard = R.mipmap.balance_bank_lable
                        val drawableZfb = R.mipmap.zfb_lable
                        val entitybank=AccountListEntity()
                        entitybank.name="添加银行卡提现"
                        entitybank.type=-2
                        entitybank.iconResource = drawableCard
                        var entityali= AccountListEntity()
                        entityali.name="添加支付宝账号提现"
                        entityali.type=-1
                        entityali.iconResource = drawableZfb
                        var boolean=false
                        val list = mutableListOf<AccountListEntity>()//选择的列表数据
                        list.addAll(entity.list)

                        //显示第一个默认账号
                           for (item in entity.list) {
                               // The first account flagged default wins, and the loop stops there.
                               // If none is flagged, mEntity keeps its previous value and the
                               // choose row stays visible.
                               if (item.isDefault){
                                   mEntity = item

                                   findViewById<LinearLayout>(R.id.llayout_choose_result).visibility = View.VISIBLE
                                   findViewById<SuperTextView>(R.id.stv_choose_way).visibility = View.GONE

                                   // Type 1 is Alipay; every other real type is displayed as a
                                   // bank card.
                                   if (item.type == 1){
                                       //支付宝
                                       findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.zfb_lable)
                                       findViewById<TextView>(R.id.tv_acount_title).text = "支付宝账号"
                                       // The tail is the last four characters when the account is
                                       // longer than four, otherwise the whole string. For
                                       // example, "1234567890" gives "7890" and "123" stays "123".
                                       findViewById<TextView>(R.id.tv_acount_num).text="（尾号${if (mEntity!!.alipayAccount.length>4){mEntity!!.alipayAccount.substring(mEntity!!.alipayAccount.length-4,mEntity!!.alipayAccount.length)}else{mEntity!!.alipayAccount}}）"
                                   }else{
                                       //银行
                                       GlideManager.loadRoundImg(mContext,mEntity!!.headImg,findViewById(R.id.iv_icon))
                                       findViewById<TextView>(R.id.tv_acount_title).text = mEntity!!.bankAbbreviation
                                       findViewById<TextView>(R.id.tv_acount_num).text="（尾号${if (mEntity!!.bankAccount.length>4){mEntity!!.bankAccount.substring(mEntity!!.bankAccount.length-4,mEntity!!.bankAccount.length)}else{mEntity!!.bankAccount}}）"
                                   }
                                   break
                               }
                           }
                        // Offers "add Alipay" only when no type-1 account exists; "add bank card"
                        // is always appended last.
                        entity.list.forEach {
                            if (it.type==1){
                                boolean=true
                            }
                        }
                        if (!boolean){
                            list.add(entityali)
                        }
                        list.add(entitybank)
                         // Dispatch by type: 1 selects an Alipay account, -2 and -1 open the bind
                         // screens without changing mEntity, and anything else selects a bank
                         // account.
                         pop= ChooseWithdrawalWayPop(mContext,"",list,object :ChooseWithdrawalWayPop.CallBack{
                            override fun choose(entity: AccountListEntity) {
                                if (entity.type==1){
                                    mEntity = entity
                                    findViewById<LinearLayout>(R.id.llayout_choose_result).visibility = View.VISIBLE
                                    findViewById<SuperTextView>(R.id.stv_choose_way).visibility = View.GONE

                                    findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.zfb_lable)
                                    findViewById<TextView>(R.id.tv_acount_title).text = "支付宝账号"
                                    findViewById<TextView>(R.id.tv_acount_num).text="（尾号${if (entity.alipayAccount.length>4){entity.alipayAccount.substring(entity.alipayAccount.length-4,entity.alipayAccount.length)}else{entity.alipayAccount}}）"
                                }else if (entity.type == -2){
                                    //打开添加银行卡页面
                                    BindBankCardActivity.start(mContext)
                                }else if (entity.type == -1){
                                    BindAlipayActivity.start(mContext)
                                }else{
                                    //银行
                                    mEntity = entity
                                    findViewById<LinearLayout>(R.id.llayout_choose_result).visibility = View.VISIBLE
                                    findViewById<SuperTextView>(R.id.stv_choose_way).visibility = View.GONE

                                    GlideManager.loadRoundImg(mContext,entity.headImg,findViewById(R.id.iv_icon))
                                    findViewById<TextView>(R.id.tv_acount_title).text = entity.bankAbbreviation
                                    findViewById<TextView>(R.id.tv_acount_num).text="（尾号${if (entity.bankAccount.length>4){entity.bankAccount.substring(entity.bankAccount.length-4,entity.bankAccount.length)}else{entity.bankAccount}}）"
                                }
                            }
                        })
                    }else{

                        //添加银行卡和支付宝
                        //type为银行时为-2，type为支付宝时为-1
                        val drawableCard = R.mipmap.balance_bank_lable
                        val drawableZfb = R.mipmap.zfb_lable
                        val entitybank=AccountListEntity()
                        entitybank.name="添加银行卡提现"
                        entitybank.type=-2
                        entitybank.iconResource = drawableCard
                        val entityali=AccountListEntity()
                        entityali.name="添加支付宝账号提现"
                        entityali.type=-1
                        entityali.iconResource = drawableZfb
                        // With no accounts, only the two add entries are listed (bank first), and
                        // mEntity keeps its previous value.
                        val list = mutableListOf<AccountListEntity>()
                        list.add(entitybank)
                        list.add(entityali)

                         pop= ChooseWithdrawalWayPop(mContext,"",list,object :ChooseWithdrawalWayPop.CallBack{
                            override fun choose(entity: AccountListEntity) {
                                // Only synthetic entries exist here, so choosing one just opens a
                                // bind screen.
                                if (entity.type==-1){
                                    BindAlipayActivity.start(mContext)
                                }else if (entity.type==-2){
                                    //打开添加银行卡页面
                                    BindBankCardActivity.start(mContext)
                                }
                            }
                        })
                    }
                }
            })
    }

    /**
     * 获取提现税率
     */
    internal fun getRate(){
        // Also called from the click handlers whenever rate is still -1.0. If the request fails,
        // rate stays -1.0 and those handlers keep asking for it again.
        HttpRequestRepository.getInstance()
            .withdrawalRate
            .compose(bindToLifecycle())
            .safeSubscribe(object: DefaultSubscriber<PlatfornConfigEntity>(){
                override fun _onNext(entity: PlatfornConfigEntity) {
                    rate = entity.rate
                    // The percentage is rate*100 passed through finialDouble, so rate 0.006 shows
                    // as a fee of about 0.6%. The role text comes from the same response.
                    findViewById<TextView>(R.id.tv_sxf).text = "·当前为${entity.role}，提现将收取${finialDouble(rate*100)}%的手续费\n·每日可提现一次"
                }
            })
    }

}
