/*
 * Shows one group purchase identified by an order number. start() passes orderSn as an Intent
 * extra, initDatas reads it, initView builds the three-column member grid and the button handlers,
 * and loadData fetches the group and redraws the screen. Each load hides all five action buttons,
 * then shows some of them and sets the countdown according to groupon.status (WAIT, SUCCESS, LOCK
 * or END). When the countdown runs out it calls loadData again, so a pending group is refreshed
 * once its deadline passes. The click handlers read spellGroupEntity, set by each successful load,
 * and the response handler needs mAdapter from initView to exist first.
 */
package com.data.yjh.ui.mine.activity.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.adapter.SpellDetailsPerAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.SpellGroupEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.GroupSharePop
import com.data.yjh.tools.lastClickTime
import com.data.yjh.ui.mine.TotalEarningsActivity
import com.data.yjh.view.countdownview.CountdownView
import com.data.yjh.view.countdownview.DynamicConfig
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_spell_order_details.*

class SpellOrderDetailsActivity : NewBaseActivity() {
    // Order number read from the "orderSn" extra; it is the lookup key for loadData and is also
    // passed to the share popup.
    var orderSn = "";
    lateinit var mAdapter: SpellDetailsPerAdapter
    // Set only by a non-empty response in loadData; handlers that read it before the first
    // successful load hit an uninitialized lateinit property.
    lateinit var spellGroupEntity: SpellGroupEntity

    companion object {
        @JvmStatic
        fun start(context: Context, orderSn: String) {
            val starter = Intent(context, SpellOrderDetailsActivity::class.java)
                .putExtra("orderSn", orderSn)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_spell_order_details
    }

    override fun loadData() {
        // Only the first group in the returned page is used; the empty string and the numeric
        // arguments are passed to the repository unchanged.
        HttpRequestRepository.getInstance()
            .getGrouponPageByProduct("", 1, orderSn, 2)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<SpellGroupEntity>>() {
                override fun _onNext(entity: BaseListEntity<SpellGroupEntity>) {
                    // An empty list shows a toast and closes the screen, so nothing below runs and
                    // spellGroupEntity stays as it was.
                    if (entity.list.isEmpty()) {
                        ToastUtils.show("该拼团已关闭")
                        finish()
                        return
                    }
                    spellGroupEntity = entity.list[0]
                    val groupon = spellGroupEntity.groupon
                    // Adds one blank UserListBean per missing member, so the grid has a cell for
                    // every slot; with poorPerson = 2 two blank entries are appended after the
                    // real members.
                    for (i in 0 until spellGroupEntity.poorPerson) {
                        val userListBean = SpellGroupEntity.UserListBean()
                        spellGroupEntity.mapList.add(userListBean)
                    }
                    tv_oil.text = NumberUtils.finialFourDouble(spellGroupEntity.oil)
                    tv_joil.text = spellGroupEntity.joil.toString()
                    // All buttons start hidden so that a reload after a status change does not
                    // leave buttons from the previous status visible.
                    rtv_check_order.visibility = View.GONE
                    rtv_check_refund.visibility = View.GONE
                    rtv_spell_again.visibility = View.GONE
                    rtv_check_money.visibility = View.GONE
                    rtv_invite_friend.visibility = View.GONE

                    // A status outside these four leaves the text and countdown unchanged and all
                    // five buttons hidden, but the list is still shown.
                    when (groupon.status) {
                        "WAIT" -> {
                            tv_poor_per.text = SpanUtils().append("距离拼团成功还差")
                                .append(spellGroupEntity.poorPerson.toString())
                                .setForegroundColor(Color.parseColor("#FF7000"))
                                .append("人").create()
                            // WAIT and LOCK show the same text and countdown and differ only in
                            // the extra button: WAIT offers the invite button, LOCK the
                            // spell-again button.
                            rtv_invite_friend.visibility = View.VISIBLE
                            rtv_check_order.visibility = View.VISIBLE
                            // countDown is treated as an absolute deadline in epoch milliseconds;
                            // a deadline 60,000 ms from now gives 60,000 ms left, and a past
                            // deadline gives a negative value, which refreshTime shows as zeros.
                            refreshTime(groupon.countDown - System.currentTimeMillis())
                            cv_count.setOnCountdownEndListener(object :
                                CountdownView.OnCountdownEndListener {
                                override fun onEnd(dv: CountdownView?) {
                                    loadData()
                                }
                            })
                        }
                        "SUCCESS" -> {
                            tv_poor_per.text = SpanUtils().append("恭喜！拼团成功").create()
                            iv_fail.visibility = View.GONE
                            rtv_check_order.visibility = View.VISIBLE
                            rtv_check_money.visibility = View.VISIBLE
                            // The winner id is handed to the adapter before setList below, so the
                            // list is drawn with it already set.
                            mAdapter.winnerId = spellGroupEntity.groupon.winnerId
                            // Zero stops the countdown and shows all zeros, because a finished
                            // group has no time left.
                            refreshTime(0)
                        }
                        "LOCK" -> {
                            tv_poor_per.text = SpanUtils().append("距离拼团成功还差")
                                .append(spellGroupEntity.poorPerson.toString())
                                .setForegroundColor(Color.parseColor("#FF7000"))
                                .append("人").create()
                            rtv_spell_again.visibility = View.VISIBLE
                            rtv_check_order.visibility = View.VISIBLE
                            refreshTime(groupon.countDown - System.currentTimeMillis())
                            cv_count.setOnCountdownEndListener(object :
                                CountdownView.OnCountdownEndListener {
                                override fun onEnd(dv: CountdownView?) {
                                    loadData()
                                }
                            })
                        }
                        "END" -> {
                            tv_poor_per.text =
                                SpanUtils().append("拼团失败，还差${spellGroupEntity.poorPerson.toString()}人")
                                    .create()

                            iv_fail.visibility = View.VISIBLE
                            rtv_spell_again.visibility = View.VISIBLE
                            rtv_check_refund.visibility = View.VISIBLE
                            refreshTime(0)
                        }
                    }
                    // Called on every status, including after the blank placeholders have been
                    // appended.
                    mAdapter.setList(spellGroupEntity.mapList)
                }

                override fun _onError(e: String?) {
                    // A failed request only shows a toast; the screen keeps whatever was last
                    // drawn and is not closed.
                    ToastUtils.show("拼团处理中，请稍后再试")
                }
            })
    }

    override fun initView() {
        mAdapter = SpellDetailsPerAdapter(mContext)
        rv_content.layoutManager = GridLayoutManager(mContext, 3)
        rv_content.adapter = mAdapter

        // Each button ignores repeated clicks within one second
        rtv_check_order.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The Checkable test lets checkable views through on every click; otherwise, with
            // clicks at t, t+800 and t+1200 ms, the second is dropped and the third is accepted.
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                if (spellGroupEntity != null) {
                    // Any open OrderDetailsActivity is killed before a new one is started for this
                    // orderId, then this screen finishes.
                    AppManager.getInstance().killActivity(OrderDetailsActivity::class.java)
                    OrderDetailsActivity.start(mContext, spellGroupEntity.orderId)
                    finish()
                }
            }
        }
        rtv_check_refund.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                if (spellGroupEntity != null) {
                    AppManager.getInstance().killActivity(OrderDetailsActivity::class.java)
                    OrderDetailsActivity.start(mContext, spellGroupEntity.orderId)
                    finish()
                }
            }
        }
        rtv_spell_again.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                // Opens MainActivity with the argument 2 and closes this screen.
                MainActivity.start(mContext, 2)
                finish()
            }
        }

        rtv_check_money.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                TotalEarningsActivity.start(mContext)
            }
        }

        rtv_invite_friend.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                // The current user's profile is fetched on each click; umsMember is
                // force-unwrapped, so a response without it throws instead of opening the popup.
                HttpRequestRepository.getInstance().userInfo
                    .compose(bindToLifecycle())
                    .safeSubscribe(object :
                        DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                        override fun _onNext(userInfoBean: LoginInfoEntity.UserInfoBean) {
                            XPopup.Builder(mContext)
                                .asCustom(
                                    GroupSharePop(
                                        mContext,
                                        userInfoBean.umsMember!!.id.toString(),
                                        userInfoBean.umsMember!!.nickName,
                                        userInfoBean.umsMember!!.headImg,
                                        spellGroupEntity.groupon.productId,
                                        orderSn,
                                        spellGroupEntity.groupon.productImg,
                                        mAdapter.data.size,
                                        spellGroupEntity.groupon.productPrice,
                                        spellGroupEntity.groupon.productName, 2
                                    )
                                ).show()
                        }

                    })
            }
        }

        // Fallback listener for the countdown end; WAIT and LOCK loads set the same reload
        // listener again.
        cv_count.setOnCountdownEndListener(object :
            CountdownView.OnCountdownEndListener {
            override fun onEnd(dv: CountdownView?) {
                loadData()
            }
        })
    }


    // Shows leftTime milliseconds on the countdown view; days appear only above 86,400,000 ms, so
    // 90,000,000 ms (25 hours) includes a day field while 3,600,000 ms shows hours only.
    fun refreshTime(leftTime: Long) {
        val builder = DynamicConfig.Builder()
        builder.setShowDay(leftTime > 24 * 60 * 60 * 1000).setShowHour(true)
        cv_count.dynamicShow(builder.build())
        if (leftTime > 0) {
            // start sets the remaining time and restart runs the countdown again, which matters
            // when a reload arrives while a previous countdown is still running.
            cv_count.start(leftTime)
            cv_count.restart()
        } else {
            cv_count.stop()
            // Zero or negative time stops any running countdown and displays zeros instead of
            // counting.
            cv_count.allShowZero()
        }
    }

    override fun initDatas() {
        // toString() turns a missing extra into the text "null" rather than leaving orderSn empty.
        orderSn = intent.getStringExtra("orderSn").toString()
    }
}
