/*
 * Contact screen with two rows: one opens a QQ chat through the mqqwpa URI scheme, the other opens
 * the phone dialer with a number filled in.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.LocalShareUtils
import kotlinx.android.synthetic.main.activity_contract_service.*

class ContractServiceActivity : NewBaseActivity(){

    override fun getLayoutId(): Int {
        return R.layout.activity_contract_service
    }

    override fun initView() {
        rl_qq.setOnClickListener {
            // The chat opens only when judgeThird(mContext, 3) returns true; otherwise the tap
            // does nothing.
            if(LocalShareUtils.judgeThird(mContext,3)){
                val qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=${"123456789"}&version=1"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)))
            }
        }
        rl_phone.setOnClickListener {
            // ACTION_DIAL only shows the number in the dialer for the user to confirm, so no call
            // permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:01234567890"))
            startActivity(intent)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, ContractServiceActivity::class.java)
            context.startActivity(starter)
        }
    }
    override fun initDatas() {

    }

    override fun loadData() {
    }
}
