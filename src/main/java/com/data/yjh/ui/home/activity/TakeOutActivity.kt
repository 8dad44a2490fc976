/*
 * Shows a take-out menu of seven images, and each image opens one of four provider screens.
 * ElmeActivity and MeiTuanActivity also receive a number that picks their variant. A static start
 * helper lets other screens, such as the splash push routing, open this page.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.singleClick
import com.data.yjh.ui.home.activity.takeout.ElmeActivity
import com.data.yjh.ui.home.activity.takeout.ElmeXWCActivity
import com.data.yjh.ui.home.activity.takeout.MeiTuanActivity
import com.data.yjh.ui.home.activity.takeout.MeiTuanYouXuanActivity

/**
 * 外卖页面
 */
class TakeOutActivity : NewBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_take_out
    }

    override fun initView() {
        // Each image is wired with singleClick(1000). ElmeActivity takes 0 or 1 here, and
        // MeiTuanActivity takes 0, 1 or 2.
        findViewById<ImageView>(R.id.iv_elm).singleClick(1000) {
            ElmeActivity.start(mContext!!, 0)
        }
        findViewById<ImageView>(R.id.iv_elm_2).singleClick(1000) {
            ElmeActivity.start(mContext!!, 1)
        }
        findViewById<ImageView>(R.id.iv_mt).singleClick(1000) {
            MeiTuanActivity.start(mContext!!, 0)
        }
        findViewById<ImageView>(R.id.iv_mt_2).singleClick(1000) {
            MeiTuanActivity.start(mContext!!, 1)
        }
        findViewById<ImageView>(R.id.iv_mt_3).singleClick(1000) {
            MeiTuanActivity.start(mContext!!, 2)
        }
        // The remaining two providers take no variant number.
        findViewById<ImageView>(R.id.iv_elm_1).singleClick(1000) {
            ElmeXWCActivity.start(mContext!!)
        }
        findViewById<ImageView>(R.id.iv_mt_1).singleClick(1000) {
            MeiTuanYouXuanActivity.start(mContext!!)
        }
    }

    override fun initDatas() {
    }

    override fun loadData() {

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, TakeOutActivity::class.java)

            context.startActivity(starter)
        }
    }
}
