/*
 * Loads one goods by its id and lets the user act on it. start passes goodsId as an extra, and
 * initDatas reads it. loadData then fires two independent requests: the signed details request,
 * whose answer TBGoodsDetailsActivityLoadData3 renders into this screen (storing mEntity and
 * filling imgAdapter), and the favourite check, which sets isCollect and the collect button's
 * selected state. Each bottom-bar button gets its own listener object built with this activity.
 * The buying path runs from loginTb through toBuy to openTb.
 */
package com.data.yjh.ui.dtktb.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebViewClient
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.utilcode.util.EncryptUtils
import com.data.yjh.R
import com.data.yjh.adapter.TbGoodsDetailsImgAdapter
import com.data.yjh.entity.TBGoodsDetailsEntity
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.dispatchDefault
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

/**
 * 淘宝商品详情: pictures, prices, coupon, shop and description pictures of one Taobao goods (from the
 * goods partner), with favourite, share, member centre and "领券购买" (Taobao login, then the
 * privilege link opened through Baichuan).
 */
class TBGoodsDetailsActivity : NewBaseActivity() {
    val appKey = "YOUR_DTK_APP_KEY"
    val key = "YOUR_DTK_APP_SECRET"
    var goodsId = ""
    /**
     * Mirrors the server's favourite answer. It is false until tbIsCollect answers and stays false
     * if that request fails, because its error handler does nothing.
     */
    var isCollect = false
    /**
     * Set only when the details answer comes back with code 0; it stays null before that and for a
     * goods the partner does not know.
     */
    var mEntity: TBGoodsDetailsEntity? = null
    val imgAdapter: TbGoodsDetailsImgAdapter by lazy { TbGoodsDetailsImgAdapter(mContext) }

    companion object {
        @JvmStatic
        fun start(context: Context, goodsId: String) {
            val starter = Intent(context, TBGoodsDetailsActivity::class.java)
                .putExtra("goodsId", goodsId)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_tb_goods_details

    override fun initView() {
        titleBar!!.setTitleMainText("商品详情")
        setEasyStatus(findViewById(R.id.esv_main))
        // The loading state stays until the details answer switches the view to content, empty or
        // error.
        easyStatusView!!.loading()
        val rvDetails = findViewById<RecyclerView>(R.id.rv_details)
        rvDetails.layoutManager = LinearLayoutManager(mContext)
        // With nested scrolling off, this list does not take scroll gestures on its own.
        rvDetails.isNestedScrollingEnabled = false
        rvDetails.adapter = imgAdapter

        val home = findViewById<View>(R.id.rtv_home)
        home.setOnClickListener(MainClickListener(home, 1000, this))
        findViewById<RadiusTextView>(R.id.rtv_collect).setOnClickListener(CollectClickListener(this))
        val share = findViewById<View>(R.id.rtv_share)
        share.setOnClickListener(ShareClickListener(share, 1000, this))
        val buy = findViewById<View>(R.id.rtv_buy)
        buy.setOnClickListener(LoginTbClickListener(buy, 1000, this))
        val vip = findViewById<View>(R.id.rll_vip)
        vip.setOnClickListener(VipCenterClickListener(vip, 1000, this))
        // the bar takes the taps between its buttons, so they don't reach the page below
        findViewById<View>(R.id.ll_bottom).setOnClickListener(DetailsEmptyClickListener)
    }

    override fun initDatas() {
        goodsId = intent.getStringExtra("goodsId").toString()
    }

    override fun loadData() {
        val timer = System.currentTimeMillis().toString()
        // six-digit random nonce for the request signature
        val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
        val sign = "appKey=$appKey&timer=$timer&nonce=$nonce&key=$key"
        val signRan = EncryptUtils.encryptMD5ToString(sign).uppercase()
        // Signed the same way as the other partner calls: the upper-cased MD5 of appKey, timer,
        // nonce and key, joined in that order. In this call's arguments the nonce comes before the
        // sign.
        DTKRetrofitHelp.getIns().service.getGoodsDetails(appKey, "v1.2.3", nonce, signRan, timer, goodsId)
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(TBGoodsDetailsActivityLoadData3(this))

        // whether this goods is already among my favourites (1 = yes)
        RetrofitHelp.getIns().service.tbIsCollect(goodsId)
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseEntity<Int>>() {
                override fun _onNext(entity: BaseEntity<Int>) {
                    // Any data other than 1, a null data included, counts as not a favourite.
                    isCollect = entity.data == 1
                    findViewById<RadiusTextView>(R.id.rtv_collect).isSelected = isCollect
                }

                override fun _onError(msg: String) {
                }
            })
    }

    /**
     * Buys through Taobao: signs in to Taobao first when needed (the session token is kept), then
     * for type 2 asks the server for the goods' privilege link and opens it.
     */
    fun loginTb(type: Int) {
        val alibcLogin = AlibcLogin.getInstance()
        // With a live Taobao session, the token saved in SPHelper at an earlier login is used and
        // no login is shown.
        if (alibcLogin.isLogin) {
            toBuy(type, SPHelper.getInstence(mContext).topAccessToken)
        } else {
            alibcLogin.showLogin(object : AlibcLoginCallback {
                override fun onSuccess(i: Int, s: String?, s1: String?) {
                    // The token is saved before buying, so later purchases in the same session can
                    // read it from SPHelper.
                    val sessionKey = AlibcLogin.getInstance().session.topAccessToken
                    SPHelper.getInstence(mContext).putTopAccessToken(sessionKey)
                    toBuy(type, sessionKey)
                }

                override fun onFailure(i: Int, s: String?) {
                    // A failed or cancelled login only shows the message; nothing is bought.
                    ToastUtils.show(s)
                }
            })
        }
    }

    private fun toBuy(type: Int, sessionKey: String?) {
        // Only type 2 goes on to fetch the privilege link. Any other type stops here, after the
        // login step has run.
        if (type != 2) return
        RetrofitHelp.getIns().service.getPrivilegeLink(goodsId, sessionKey, "APP")
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<BaseEntity<String>>() {
                override fun _onNext(entity: BaseEntity<String>) {
                    // This server marks success with code 200, while the partner answers handled
                    // elsewhere use 0.
                    if (entity.code == 200) {
                        openTb(entity.data)
                    } else {
                        ToastUtils.show(entity.message)
                    }
                }
            })
    }

    private fun openTb(url: String) {
        val showParams = AlibcShowParams()
        showParams.setOpenType(OpenType.Native)
        showParams.setBackUrl("alisdk://")
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD)
        AlibcTrade.openByUrl(mContext, "", url, null, WebViewClient(), DetailsWebChromeClient(), showParams,
            AlibcTaokeParams("", "", ""), HashMap(), object : AlibcTradeCallback {
                // Success needs no handling here; a failure shows a fixed toast whatever the code.
                override fun onTradeSuccess(result: AlibcTradeResult?) {
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.show("打开淘宝失败")
                }
            })
    }
}
