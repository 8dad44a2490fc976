/*
 * Hosts the shopping cart full screen: initView hides the base title bar and adds a new
 * ShopCarFragment into the rv_view container, and that fragment supplies all cart behaviour.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.FragmentUtils
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.dashboard.ShopCarFragment

class ShopCarActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ShopCarActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_car
    }

    override fun initView() {
        titleBar!!.visibility = View.GONE
        val fragment = ShopCarFragment()
        // The fragment owns the cart views and data, which is why initDatas and loadData here are
        // empty.
        FragmentUtils.add(supportFragmentManager, fragment, R.id.rv_view)
    }

    override fun initDatas() {
    }

    override fun loadData() {
    }
}
