/*
 * Hosts a single OilStroreOpenFragment, created with argument 1, inside the fl_parent container
 * with the base title bar hidden. The two start overloads differ only in whether a "pos" extra is
 * sent.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.oilstore.OilStroreOpenFragment

/**
 * @describe: 会员中心
 */
class VipCenterActivity : NewBaseActivity() {
    var mPosition: Int = 0
    var selType = 1
    override fun getLayoutId() = R.layout.activity_framelayout

    override fun initView() {
        // The !! throws if the base class has left titleBar null.
        titleBar!!.visibility = View.GONE
        FragmentUtils.replace(supportFragmentManager,OilStroreOpenFragment.newInstance(1),R.id.fl_parent)
    }

    override fun initDatas() {
        // Without a "pos" extra this stays 0, and the fragment above is created the same way
        // whatever value arrives.
        mPosition = intent.getIntExtra("pos",0)
    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, VipCenterActivity::class.java)
            context.startActivity(starter)
        }
        @JvmStatic
        fun start(context: Context, pos: Int) {
            val starter = Intent(context, VipCenterActivity::class.java)
                .putExtra("pos", pos)
            context.startActivity(starter)
        }
    }

}
