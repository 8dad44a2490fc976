/*
 * Shows the account-deletion screen. When user info arrives, the title warns which phone-number
 * account will be deleted, with the middle digits masked. Tapping the confirm view fetches the
 * member's asset record on each tap. It then opens a DeleteAccountPop built from the formatted oil
 * value, so the dialog shows the balance from that tap's response.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.widget.Checkable
import android.widget.TextView

import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.DeleteAccountPop
import com.data.yjh.tools.lastClickTime
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup

class DeleteAccountActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, DeleteAccountActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId() = R.layout.activity_delete_account

    override fun initView() {
        val confirmView = findViewById<RadiusTextView>(R.id.rtv_confim)
        // ignore repeated clicks within one second
        confirmView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap passes only when more than 1000 ms have gone by since the stored time. For
            // example, taps at 5000 and 5800 ms let only the first through. The time is stored
            // before the request starts, so a second tap while that call is running is also
            // dropped inside the same second.
            if (currentTimeMillis - confirmView.lastClickTime > 1000L || confirmView is Checkable) {
                confirmView.lastClickTime = currentTimeMillis
                HttpRequestRepository.getInstance().memberAsset().safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>(){
                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        XPopup.Builder(mContext).asCustom(DeleteAccountPop(mContext, NumberUtils.finialFourDouble(entity.oil))).show()
                    }

                })
            }
        }

    }

    override fun initDatas() {
        HttpRequestRepository.getInstance().userInfo.compose(this.bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {

                // Keeps the first three and the last two characters of the phone and puts six
                // asterisks between them, so "12345678901" becomes "123******01".
                val sercetPhone = StringBuilder("${entity.umsMember!!.phone.substring(0, 3)}******${entity.umsMember!!.phone.substring(entity.umsMember!!.phone.length - 2, entity.umsMember!!.phone.length)}")
                findViewById<TextView>(R.id.tv_title).text = "请注意，将${sercetPhone}账户注销"
            }
        })
    }

    override fun loadData() {
    }
}
