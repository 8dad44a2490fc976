/*
 * Binds growth-value bonus pool rows for a list adapter: each pool type gets a level icon, its
 * average and increment amounts, and a look chosen by status. The caller sets marketLevel, and
 * convert compares it with each item's poolParentType to pick the highlighted row. Rows are
 * recycled, so every status branch sets the visibility of every view it touches.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GrowthValuePoolBean
import com.data.yjh.tools.doubleToDoubleStr
import com.zaltatia.libs.CustomAppication

/**
 * 成长值奖金池
 */
class GrowthPoolAdapter(var mAontext: Context) : BaseQuickAdapter<GrowthValuePoolBean, BaseViewHolder>(R.layout.item_growth_value_pool) {
    /**
     * Pool type that gets the warm highlight in status 1 and 4 rows. It is read on each bind, so
     * rows already on screen keep their old colour until they are bound again.
     */
    var marketLevel: Int = 0

    /**
     * Sets the shared fields first, then overrides background, visibility, text colour and lock
     * icon by status.
     */
    override fun convert(helper: BaseViewHolder, item: GrowthValuePoolBean) {
        // Types 1 to 5 map to their own icons. Any other value, such as 0 or 6, falls through to
        // the m6 icon.
        val levelImg = when (item.poolParentType) {
            1 ->
                R.mipmap.growth_item_m1

            2 ->
                R.mipmap.growth_item_m2

            3 ->
                R.mipmap.growth_item_m3

            4 ->
                R.mipmap.growth_item_m4

            5 ->
                R.mipmap.growth_item_m5
            else ->
                R.mipmap.growth_item_m6

        }
        // Icon and amounts are written for every status, including the locked branch that then
        // hides them.
        helper.setImageResource(R.id.tv_levle, levelImg)
            .setText(R.id.tv_avg_pool, doubleToDoubleStr(item.avgMoney))
            .setText(R.id.tv_inc_pool, doubleToDoubleStr(item.incMoney))

        // Status 1 and 4 share one look and differ only in the lock icon. Status 2 shows greyed
        // amounts. Any other status, such as 0 or 3, hides the amounts and shows the locked label.
        if (item.status == 1) {
            //可查看
            helper.setBackgroundColor(R.id.cl_all, if (item.poolParentType == marketLevel) Color.parseColor("#FFF6D5") else Color.parseColor("#FAFAFA"))
                .setVisible(R.id.tv_levle, true)
                .setVisible(R.id.tv_avg_pool, true)
                .setVisible(R.id.tv_inc_pool, true)
                .setTextColor(R.id.tv_avg_pool, ContextCompat.getColor(CustomAppication.mContext, R.color.color_333))
                .setTextColor(R.id.tv_inc_pool, ContextCompat.getColor(CustomAppication.mContext, R.color.color_333))
                .setVisible(R.id.tv_un_lock, false)
                .setVisible(R.id.iv_lock, true)
                .setImageResource(R.id.iv_lock, R.mipmap.growth_item_sel)
        } else if (item.status == 2) {
            //待解锁
            helper.setBackgroundColor(R.id.cl_all, Color.parseColor("#F0F0F0"))
                .setVisible(R.id.tv_levle, true)
                .setVisible(R.id.tv_avg_pool, true)
                .setVisible(R.id.tv_inc_pool, true)
                .setTextColor(R.id.tv_avg_pool, ContextCompat.getColor(CustomAppication.mContext, R.color.color_ccc))
                .setTextColor(R.id.tv_inc_pool, ContextCompat.getColor(CustomAppication.mContext, R.color.color_ccc))
                .setVisible(R.id.tv_un_lock, true)
                .setVisible(R.id.iv_lock, true)
                .setText(R.id.tv_un_lock, "")
                .setImageResource(R.id.iv_lock, R.mipmap.growth_item_djs)
        } else if (item.status == 4) {
            // Same as status 1 except for the growth_sel icon in iv_lock.
            helper.setBackgroundColor(R.id.cl_all, if (item.poolParentType == marketLevel) Color.parseColor("#FFF6D5") else Color.parseColor("#FAFAFA"))
                .setVisible(R.id.tv_levle, true)
                .setVisible(R.id.tv_avg_pool, true)
                .setVisible(R.id.tv_inc_pool, true)
                .setTextColor(R.id.tv_avg_pool, ContextCompat.getColor(CustomAppication.mContext, R.color.color_333))
                .setTextColor(R.id.tv_inc_pool, ContextCompat.getColor(CustomAppication.mContext, R.color.color_333))
                .setVisible(R.id.tv_un_lock, false)
                .setVisible(R.id.iv_lock, true)
                .setImageResource(R.id.iv_lock, R.mipmap.growth_sel)
        } else {
            //未解锁
            helper.setBackgroundColor(R.id.cl_all, Color.parseColor("#F5F5F5"))
                .setVisible(R.id.tv_levle, false)
                .setVisible(R.id.tv_avg_pool, false)
                .setVisible(R.id.tv_inc_pool, false)
                .setVisible(R.id.tv_un_lock, true)
                .setVisible(R.id.iv_lock, true)
                .setText(R.id.tv_un_lock, "未解锁")
                .setImageResource(R.id.iv_lock, R.mipmap.growth_item_js)
        }
    }
}
