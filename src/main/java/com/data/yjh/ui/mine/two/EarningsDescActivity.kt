/*
 * Shows a static earnings-description screen from a fixed layout; the view, data and load hooks
 * are left empty, and the static start method opens it from any Context.
 */
package com.data.yjh.ui.mine.two

import android.content.Context
import android.content.Intent

import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity

class EarningsDescActivity: NewBaseActivity() {

    companion object{
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, EarningsDescActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_earnings_desc
    }

    override fun initView() {
    }

    override fun initDatas() {
    }

    override fun loadData() {
    }

}
