package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ClipboardUtils
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.TimeUntil
import com.zaltatia.libs.baselib.util.ToastUtils

import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : NewBaseActivity() {

    override fun getLayoutId() = R.layout.activity_about_us

    override fun initView() {
        stv_phone.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is involved.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:02800000000"))
            startActivity(intent)
        }
        stv_wechat.setOnClickListener {
            ClipboardUtils.copyText("sample_account")
            ToastUtils.show("微信公众号已复制，请前往微信搜索关注")
        }
    }

    override fun initDatas() {
        tv_now_version.text = "V 2.4.0"
        // The year comes from System.currentTimeMillis, so the range stays current without code
        // changes.
        tv_copy_right.text =
            "Copyright©2020-${TimeUntil.getYearByTimeStamp(System.currentTimeMillis())}\n示例企业版权所有"

    }

    override fun loadData() {

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, AboutUsActivity::class.java)
            context.startActivity(starter)
        }
    }
}
