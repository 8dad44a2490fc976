/*
 * Lets the user convert part of a held balance into droplets. onResume fetches the member's assets
 * into mEntity and oil, the text watcher previews the converted amount while typing, and the
 * confirm button checks the input against oil before calling bucketConvert. oil starts at -1.0 as
 * a not-loaded marker, so confirming before the asset request returns only shows a wait toast.
 * After a successful conversion, a refresh event is posted on the event bus and a success popup is
 * shown whose left action closes the screen.
 */
package com.data.yjh.ui.mine.two

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.ExchangeSuccessPop
import com.data.yjh.tools.MoneyValueFilter
import com.zaltatia.libs.baselib.util.EmojiFilter
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_storage_oil_to_oil_droplets.*

import org.simple.eventbus.EventBus

class StorageOilToOilDropletsActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, StorageOilToOilDropletsActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_storage_oil_to_oil_droplets
    }

    /**
     * -1.0 means the balance has not arrived yet; onResume replaces it with the fetched value.
     */
    var oil = -1.0
    lateinit var mEntity: LoginInfoEntity.UserInfoBean
    override fun initView() {
        // The base title bar is hidden and the layout's own title_bar is used instead, with its
        // left text closing the screen.
        titleBar!!.visibility = View.GONE

        title_bar.setTitleMainText("充值油滴").setOnLeftTextClickListener {
            finish()
        }
    }

    override fun initDatas() {
        // Filters run in this order on each edit, and the length filter caps the text at 8
        // characters including any decimal point.
        et_money.setFilters(
            arrayOf<InputFilter>(
                EmojiFilter(),
                MoneyValueFilter(),
                InputFilter.LengthFilter(8)
            )
        )
        et_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val editMoney = et_money.text.toString()
                if (!TextUtils.isEmpty(editMoney)) {
                    // Text that does not parse, such as a lone ".", previews as 0.0 instead of
                    // throwing.
                    val input: Double = editMoney.toDoubleOrNull() ?: 0.0
                    // Adds a tenth on top of the input times 100, so the result equals input times
                    // 110; for example 5 gives 500 + 50 = 550.
                    val output: Double = input * 100 + input * 0.1 * 100
                    tv_show.setText(NumberUtils.finialDouble(output))
                } else {
                    tv_show.setText("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        rtv_confim.setOnClickListener {
            val editMoney = et_money.text.toString()
            // Blocks the conversion until onResume has delivered the asset data, because oil is
            // the limit checked below.
            if (oil!=-1.0&&mEntity!=null){
                if (TextUtils.isEmpty(editMoney)) {
                    ToastUtils.show("请输入要转化的余额")
                    return@setOnClickListener
                }
                // Compares numerically against the loaded balance; with oil 12.5, an input of 13
                // is rejected and 12.5 is allowed.
                if (editMoney.toDouble()>oil){
                    ToastUtils.show("超过持有余额")
                    return@setOnClickListener
                }
                HttpRequestRepository.getInstance()
                    .bucketConvert(editMoney.toDouble())
                    .compose(
                        bindToLifecycle()
                    ).safeSubscribe(object :DefaultLoadingSubscriber<Any>(){
                        override fun _onNext(entity: Any) {
                            // Posts the value 1 under this tag so subscribers registered for it
                            // can reload the balance data.
                            EventBus.getDefault().post(1,"REFRESH_CASH_DATA")
                            // The popup cannot be closed with back or an outside touch, so the
                            // user must pick one of its actions.
                            XPopup.Builder(mContext)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(ExchangeSuccessPop(mContext, object : ExchangeSuccessPop.ClickCallBack {
                                    override fun onLeft() {
                                        finish()
                                    }

                                    override fun onRight() {

                                    }
                                }))
                                .show();
                        }
                    })
            }else{
                ToastUtils.show("请稍后。。。")
            }
        }
    }

    override fun loadData() {

    }

    /**
     * Runs on every resume, so the shown balance and the oil limit are reloaded whenever the user
     * returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        HttpRequestRepository.getInstance()
            .memberAsset()
            .safeSubscribe(object :DefaultSubscriber<LoginInfoEntity.UserInfoBean>(){
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    mEntity=entity
                    oil=entity.oil
                    tv_joil.setText(NumberUtils.finialDouble(entity.oil))
                }


            })
    }
}
