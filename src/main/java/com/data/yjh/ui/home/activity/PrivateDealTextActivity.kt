/*
 * Shows the privacy agreement text from the bundled deal_text.json and makes the user accept or
 * refuse it. Refusing saves the flag as false and exits the app. Accepting saves true, opens the
 * main screen when logged in and the login type screen otherwise, then closes this page.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.SPHelper
import com.data.yjh.ui.login.LoginTypeActivity
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.GetJsonDataUtil
import com.zaltatia.libs.baselib.util.StatusBarUtil
import kotlinx.android.synthetic.main.layout_private_deal_text.*

import org.json.JSONException
import org.json.JSONObject

class PrivateDealTextActivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return  R.layout.layout_private_deal_text
    }

    override fun initView() {
        titleBar!!.visibility = View.GONE
        // The title bar is hidden, so the status bar is made translucent over tv_title instead.
        StatusBarUtil.setTranslucentForImageView(mContext, tv_title)

        tv_cancel.setOnClickListener {
            //拒绝后退出APP
            val sp = SPHelper.getInstence(mContext)
            sp.setIsReadPriateDeal(false)
            // The flag is saved before exiting, so the refusal is recorded even though the app
            // closes.
            AppManager.getInstance().AppExit(mContext)
        }
        tv_confirm.setOnClickListener {
            //同意
            val sp = SPHelper.getInstence(mContext)
            sp.setIsReadPriateDeal(true)
            if (sp.isLogin) {
                MainActivity.start(mContext)
            } else {
                LoginTypeActivity.start(mContext)
            }
            // Finishing removes the agreement page, so going back from the next screen does not
            // return here.
            finish()
        }
    }

    override fun initDatas() {
        val jsonData = GetJsonDataUtil().getJson(mContext, "deal_text.json")

        try {
            // Expects a JSON object whose name field holds the whole text; bad JSON or a missing
            // name is only logged, and tv_content keeps its layout text.
            val data = JSONObject(jsonData)
            tv_content.text=data.getString("name")

        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

    override fun loadData() {
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivateDealTextActivity::class.java))
        }
    }
}
