/*
 * Shows a screen built only from the activity_framelayout layout. Its view, data and load steps
 * are empty, so nothing is added to that layout.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent

import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity

class SuperOilActivity : NewBaseActivity() {
    companion object{
        @JvmStatic
        fun start(context: Context){
            // Starts the activity with no extras.
            val starter = Intent(context, SuperOilActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_framelayout
    }

    override fun initView() {

    }

    override fun initDatas() {

    }

    override fun loadData() {

    }
}
