/*
 * Shows the VIP rights screen under a black title bar with a white back icon and title. One start
 * overload sends no extras; the other packs the selection type, levels, price, day type and a list
 * of VipMsgEntity into the intent. Apart from styling the title bar, the class's work goes from
 * loadData to loadContent.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.data.yjh.R
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.newbase.NewBaseActivity
import java.io.Serializable

/**
 * @Des: VIP权益页面
 **/
class VipRightActivity : NewBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, VipRightActivity::class.java)
            context.startActivity(starter)
        }

        @JvmStatic
        fun start(
            context: Context,
            selType: Int,
            memberLevel: String,
            buyPrice: Double,
            mVipMemberLevel: String,
            dayType: String,
            list: List<VipMsgEntity>
        ) {
            // The list goes in as a single Serializable extra.
            val starter = Intent(context, VipRightActivity::class.java)
                .putExtra("selType", selType)
                .putExtra("memberLevel", memberLevel)
                .putExtra("buyPrice", buyPrice)
                .putExtra("mVipMemberLevel", mVipMemberLevel)
                .putExtra("dayType", dayType)
                .putExtra("list", list as Serializable)
            context.startActivity(starter)
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_vip_right

    override fun initView() {
        // A left text color of 0 is fully transparent.
        getTitleBar()!!.setLeftTextDrawable(R.mipmap.back_white).setTitleMainTextColor(Color.WHITE)
            .setDividerVisible(false).setLeftTextColor(0).setBackgroundColor(Color.BLACK)
    }

    override fun initDatas() {

    }

    /**
     * All loading goes through loadContent.
     */
    override fun loadData() {
        loadContent()
    }

    fun loadContent() {

    }


}
