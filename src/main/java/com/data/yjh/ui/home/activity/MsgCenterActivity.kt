/*
 * Shows three message channels, commission, system and activity, each as a card with a preview and
 * an unread dot. loadData fetches one entry per channel type. For each known type it fills that
 * card's text with a heading line plus the latest message in grey at 14sp, and shows the dot
 * unless the record's status is "READ". A missing record leaves only the heading. Tapping a card
 * opens MsgDetailsActivity with that channel's type string and hides its dot at once, without
 * waiting for a reload. The right title-bar text opens MsgConfigActivity.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.MsgCenterEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import kotlinx.android.synthetic.main.activity_msg_center.*

/**
 * 消息中心
 */
class MsgCenterActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MsgCenterActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_center
    }

    override fun initView() {
        // The type strings passed here match the e.type values checked in loadData, so each card
        // opens the same channel it previews.
        cv_yongjing.setOnClickListener { MsgDetailsActivity.start(mContext,"commission"); rtv_msg_dot.visibility = View.GONE}
        cv_system.setOnClickListener { MsgDetailsActivity.start(mContext,"oms_system"); rtv_msg_dot_system.visibility = View.GONE}
        cv_activity.setOnClickListener { MsgDetailsActivity.start(mContext,"activity"); rtv_msg_dot_activity.visibility = View.GONE}
        // getTitleBar() is asserted non-null here; the right text and its click handler are set on
        // the base title bar, unlike the cards above.
        getTitleBar()!!.setRightText("提醒设置").setOnRightTextClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                MsgConfigActivity.start(mContext)
            }
        })
    }

    override fun initDatas() {
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().getMsgCenter()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<MutableList<MsgCenterEntity>>() {
                override fun _onNext(entity: MutableList<MsgCenterEntity>) {
                    entity.let {
                        // Entries of any other type are skipped; if a type appears more than once,
                        // the last one wins, since each overwrites the same views.
                        for (e in it) {
                            if ("commission" == e.type) {
                                if (e.omsMsgRecord != null)
                                {
                                    // SpanUtils applies styles to the most recently appended text,
                                    // so only msgContent gets the grey colour and 14sp size; the
                                    // heading keeps the default style.
                                    tv_msg_title.text = SpanUtils().append("佣金通知\n")
                                        .append(e.omsMsgRecord!!.msgContent)
                                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                                        .setFontSize(14,true)
                                        .create()
                                    // Any status other than exactly "READ", including null, shows
                                    // the dot.
                                    if ("READ" == e.omsMsgRecord!!.status) {
                                        rtv_msg_dot.visibility = View.GONE
                                    } else {
                                        rtv_msg_dot.visibility = View.VISIBLE
                                    }
                                } else {
                                    // With no record the dot's visibility is left as it was.
                                    tv_msg_title.text = "佣金通知"
                                }
                            } else if ("oms_system" == e.type) {
                                // Same handling as the commission branch, applied to the system
                                // card's text and dot.
                                if (e.omsMsgRecord != null)
                                {
                                    tv_msg_title_system.text = SpanUtils().append("系统通知\n")
                                        .append(e.omsMsgRecord!!.msgContent)
                                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                                        .setFontSize(14,true)
                                        .create()
                                    if ("READ" == e.omsMsgRecord!!.status) {
                                        rtv_msg_dot_system.visibility = View.GONE
                                    } else {
                                        rtv_msg_dot_system.visibility = View.VISIBLE
                                    }
                                } else {
                                    tv_msg_title_system.text = "系统通知"
                                }
                            }  else if ("activity" == e.type) {
                                // Same handling again, applied to the activity card's text and
                                // dot.
                                if (e.omsMsgRecord != null)
                                {
                                    tv_msg_title_activity.text = SpanUtils().append("活动公告\n")
                                        .append(e.omsMsgRecord!!.msgContent)
                                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                                        .setFontSize(14,true)
                                        .create()
                                    if ("READ" == e.omsMsgRecord!!.status) {
                                        rtv_msg_dot_activity.visibility = View.GONE
                                    } else {
                                        rtv_msg_dot_activity.visibility = View.VISIBLE
                                    }
                                } else {
                                    tv_msg_title_activity.text = "活动公告"
                                }
                            }
                        }
                    }
                }
            })
    }
}
