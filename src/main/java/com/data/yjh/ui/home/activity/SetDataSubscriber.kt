/*
 * Turns the user's growth-value balance (jOil) and the order's deductible amount (joilMoney) into
 * the state of the stv_use_oil row on ConfimSingleOrderActivity. One of four branches does this:
 * it hides the row, shows it greyed out, offers a partial deduction, or offers the full deduction.
 * Each branch sets the activity's isDiKou, and the branches that deduct also set diKouJoilMoney. A
 * click listener that toggles isDiKou is then attached, and setNormalOrderPrice is called so the
 * price matches the chosen state; the listener calls it again on each toggle.
 */
package com.data.yjh.ui.home.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.ConfimOrderEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.zaltatia.libs.baselib.util.NumberUtils

/**
 * Keeps the activity and the confirmed order so the callback can write the deduction choice
 * straight onto the activity; the user info arrives through _onNext.
 */
class SetDataSubscriber(private val activity: ConfimSingleOrderActivity, private val entity: ConfimOrderEntity) :
    DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
    /**
     * Branch order matters: the zero-amount check comes first, so an order with nothing to deduct
     * hides the row whatever the user's balance is.
     */
    override fun _onNext(t: LoginInfoEntity.UserInfoBean) {
        if (entity.joilMoney == 0.0) {
            activity.findViewById<SuperTextView>(R.id.stv_use_oil).visibility = View.GONE
            activity.isDiKou = false
            activity.diKouJoilMoney = 0.0
        } else if (t.jOil.toDouble() == 0.0) {
            activity.findViewById<SuperTextView>(R.id.stv_use_oil).visibility = View.VISIBLE
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setLeftTopString("成长值最高可抵")
                .setLeftTopTextColor(ContextCompat.getColor(activity.mContext, R.color.color_999))
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setRightTopString(
                    SpanUtils()
                        .append(NumberUtils.finialFourDouble(entity.joilMoney) + "元")
                        .setStrikethrough()
                        .setForegroundColor(ContextCompat.getColor(activity.mContext, R.color.color_999))
                        .create()
                )
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setLeftBottomString("成长值不足，可抵扣（剩余：0）")
                .setLeftBottomTextColor(ContextCompat.getColor(activity.mContext, R.color.color_999))
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setRightBottomString(
                    SpanUtils()
                        .append("-0.00元")
                        .setForegroundColor(ContextCompat.getColor(activity.mContext, R.color.color_999))
                        .create()
                )
            activity.findViewById<SuperTextView>(R.id.stv_use_oil).setRightIcon(R.drawable.select_un_sel)
            activity.isDiKou = false
        } else if (t.jOil.toDouble() < entity.joilMoney * 100) {//成长值不足
            activity.findViewById<SuperTextView>(R.id.stv_use_oil).visibility = View.VISIBLE
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setLeftTopString("成长值最高可抵")
                .setLeftTopTextColor(ContextCompat.getColor(activity.mContext, R.color.color_666))
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setRightTopString(
                    SpanUtils()
                        .append(NumberUtils.finialFourDouble(entity.joilMoney) + "元")
                        .setStrikethrough()
                        .setForegroundColor(ContextCompat.getColor(activity.mContext, R.color.color_666))
                        .create()
                )
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setLeftBottomString("成长值不足，可抵扣（剩余：${t.jOil}）")
                .setLeftBottomTextColor(ContextCompat.getColor(activity.mContext, R.color.color_666))
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setRightBottomString(
                    SpanUtils()
                        .append("-${NumberUtils.finialFourDouble(t.jOil.toDouble() / 100)}元")
                        .setForegroundColor(ContextCompat.getColor(activity.mContext, R.color.comm_FF8A21))
                        .create()
                )
            activity.findViewById<SuperTextView>(R.id.stv_use_oil).setRightIcon(R.mipmap.select_xuanzhong)
            // The partial amount is stored in yuan, not points, and the deduction starts switched
            // on.
            activity.diKouJoilMoney = t.jOil.toDouble() / 100
            activity.isDiKou = true
        } else if (t.jOil.toDouble() >= entity.joilMoney) {
            activity.findViewById<SuperTextView>(R.id.stv_use_oil).visibility = View.VISIBLE
            activity.findViewById<SuperTextView>(R.id.stv_use_oil)
                .setLeftString("可用${NumberUtils.finialDouble(entity.joilMoney * 100)}成长值抵扣")
                .setRightString(
                    SpanUtils()
                        .append("-${NumberUtils.finialFourDouble(entity.joilMoney)}元")
                        .setForegroundColor(ContextCompat.getColor(activity.mContext, R.color.comm_FF8A21))
                        .create()
                )
            activity.findViewById<SuperTextView>(R.id.stv_use_oil).setRightIcon(R.mipmap.select_xuanzhong)
            activity.isDiKou = true
            activity.diKouJoilMoney = entity.joilMoney
        }
        // Attached after every branch, including when the row is hidden. The toggle flips only
        // isDiKou and the icon, never on with no points, and leaves diKouJoilMoney as set above.
        activity.findViewById<SuperTextView>(R.id.stv_use_oil).setOnClickListener {
            if (activity.isDiKou) {
                activity.isDiKou = false
                activity.findViewById<SuperTextView>(R.id.stv_use_oil).setRightIcon(R.drawable.select_un_sel)
                activity.setNormalOrderPrice(entity)
            } else if (t.jOil.toDouble() != 0.0) {
                activity.isDiKou = true
                activity.findViewById<SuperTextView>(R.id.stv_use_oil).setRightIcon(R.mipmap.select_xuanzhong)
                activity.setNormalOrderPrice(entity)
            }
        }
        // Runs once after the branches so the first price uses the isDiKou and diKouJoilMoney just
        // set.
        activity.setNormalOrderPrice(entity)

    }
}
