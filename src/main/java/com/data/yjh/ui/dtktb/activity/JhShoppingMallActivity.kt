/*
 * Shows the coupon mall screen. The title bar's right text opens JhShopSearchActivity, and the
 * content is a single JhShoppingMallSelectFragment placed in fl_content; initDatas and loadData
 * are left empty.
 */
package com.data.yjh.ui.dtktb.activity

import android.content.Context
import android.content.Intent
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.dtktb.fragment.JhShoppingMallSelectFragment
import com.zaltatia.libs.baselib.widget.title.TitleBarView

/**
 * 聚惠商城: hosts the coupon mall's feed (JhShoppingMallSelectFragment), with the goods search
 * behind the title bar's right text.
 */
class JhShoppingMallActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, JhShoppingMallActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_jh_shopping_mall

    override fun setTitleBarTitle(titleBar: TitleBarView) {
        titleBar.setTitleMainText("聚惠商城")
            .setRightText("搜索")
            .setOnRightTextClickListener { JhShopSearchActivity.start(mContext) }
    }

    override fun initView() {
        // The fragment is added only when fl_content holds none. A screen rebuilt after a
        // configuration change therefore keeps the fragment the manager restored instead of
        // stacking a second one on top.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_content, JhShoppingMallSelectFragment.newInstance())
                .commit()
        }
    }

    override fun initDatas() {
    }

    override fun loadData() {
    }
}
