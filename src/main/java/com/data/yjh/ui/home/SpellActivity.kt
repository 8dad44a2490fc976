/*
 * Shows one web page full screen by placing a WebViewFragment for the GroupArea link into
 * fl_parent, with the title bar hidden; start() launches it.
 */
package com.data.yjh.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.data.yjh.R
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseActivity

class SpellActivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_framelayout
    }

    override fun initView() {
        // titleBar is force-unwrapped, so the base class must have created it before initView
        // runs.
        titleBar!!.visibility=View.GONE
        // The format adds no separator after RetrofitHelp.URL_BASE, so any slash before "link"
        // must come from URL_BASE itself.
        FragmentUtils.replace(supportFragmentManager, WebViewFragment.newInstance(
            String.format(
            "%slink/GroupArea",
            RetrofitHelp.URL_BASE
        )
        ),R.id.fl_parent)
    }

    override fun initDatas() {

    }

    override fun loadData() {

    }

    companion object{
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SpellActivity::class.java)
            context.startActivity(starter)
        }
    }

}
