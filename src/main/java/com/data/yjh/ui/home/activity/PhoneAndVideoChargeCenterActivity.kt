/*
 * Shows a picker page whose three images call PhoneAndVideoChargeActivity.start with 0, 1 or 2,
 * each through singleClick(1000); its own start skips the picker and opens the charge screen at
 * pos 0.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent

import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.singleClick
import kotlinx.android.synthetic.main.activity_center_page_pv.*

@Deprecated(message = "删除中间页面、直接跳转PhoneAndVideoChargeActivity")
class PhoneAndVideoChargeCenterActivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return  R.layout.activity_center_page_pv
    }

    override fun initView() {
        iv_phone.singleClick(1000) {
            PhoneAndVideoChargeActivity.start(mContext,0)
        }
        iv_yy.singleClick(1000) {
            // That start routes pos 1 to NewNumberMallActivity, not to the charge screen.
            PhoneAndVideoChargeActivity.start(mContext,1)
        }
        iv_kc.singleClick(1000) {
            PhoneAndVideoChargeActivity.start(mContext, 2)
        }
    }

    override fun initDatas() {

    }

    override fun loadData() {

    }

companion object{
    @JvmStatic
    fun start(context: Context) {
        // Opens the charge screen itself rather than this page, so callers of this start never see
        // the picker.
        context.startActivity(Intent(context, PhoneAndVideoChargeActivity::class.java).putExtra("pos", 0))
    }

}

}
