/*
 * Shows two earnings summaries, "own" and "other", for one share type passed in as an argument.
 * setData fills the counts and amounts once a TotalEarningsEntity is available. Tapping either
 * card looks up shareType in listTwo and opens ReturnsDetailedActivity. The two cards differ only
 * in the third argument, 0 or 1. initData must read the argument before a click, or shareType
 * stays "".
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.data.yjh.R
import com.data.yjh.entity.ApplyAfterSaleReasonEntity
import com.data.yjh.entity.TotalEarningsEntity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.ui.mine.ReturnsDetailedActivity
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout

class AllEarningsChildFragment : NewBaseFragment() {

    var shareType = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_earnings
    }
    /**
     * Each entry pairs a display label with a code in subname. The first entry, "ALL", sits at
     * index 0, so the other codes sit at indexes 1 to 7.
     */
    val listTwo: List<ApplyAfterSaleReasonEntity> = listOf(
        ApplyAfterSaleReasonEntity(
            "用户类型", false, "ALL"
        ),
        ApplyAfterSaleReasonEntity(
            "油友收益", false, "MEMBER"
        ),
        ApplyAfterSaleReasonEntity(
            "自营商城", false, "SHOP"
        ),
        ApplyAfterSaleReasonEntity(
            "嘉汇商城", false, "JMALL"
        ),
        ApplyAfterSaleReasonEntity(
            "拼团收益", false, "GROUP"
        ),
        ApplyAfterSaleReasonEntity(
            "充值收益", false, "RECHARGE"
        ),
        ApplyAfterSaleReasonEntity(
            "外卖收益", false, "TAKE"
        ),
        ApplyAfterSaleReasonEntity(
            "吃喝玩乐", false, "PLAY"
        )
    )
    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RadiusLinearLayout>(R.id.rll_mine).setOnClickListener {
            var position = -1
            var type:String = ""
            var typeName:String = ""
            listTwo.forEachIndexed { index, applyAfterSaleReasonEntity ->
                if(shareType == applyAfterSaleReasonEntity.subname){
                    // The index is shifted down by one. "ALL" therefore gives -1, "MEMBER" gives 0
                    // and "PLAY" gives 6. With no match, position stays -1 and type and typeName
                    // stay "".
                    position = index - 1
                    type = applyAfterSaleReasonEntity.subname!!
                    typeName = applyAfterSaleReasonEntity.name!!
                }
            }

            // The third argument 0 marks the "own" card; 205 passes 1 for the other card.
            ReturnsDetailedActivity.start(mContext!!, 1, 0, position,type, typeName)
        }
        requireView().findViewById<RadiusLinearLayout>(R.id.rll_other).setOnClickListener {
            var position = -1
            var type:String = ""
            var typeName:String = ""
            listTwo.forEachIndexed { index, applyAfterSaleReasonEntity ->
                if(shareType == applyAfterSaleReasonEntity.subname){
                    position = index - 1
                    type = applyAfterSaleReasonEntity.subname!!
                    typeName = applyAfterSaleReasonEntity.name!!
                }
            }
            ReturnsDetailedActivity.start(mContext!!, 1, 1, position,type, typeName)
        }
    }

    override fun initData() {
        // If the argument is missing, the default "" matches no subname, so every click passes -1
        // and empty strings.
        shareType = requireArguments().getString("shareType", "")

    }

    override fun getData() {

    }

    /**
     * This uses requireView, so it must be called only while the fragment's view exists. The pay
     * fields are shown as-is, while the money fields go through finialFourDouble.
     */
    fun setData(entity: TotalEarningsEntity){
        requireView().findViewById<TextView>(R.id.tv_own_time).text = "${entity.ownPay}"
        requireView().findViewById<TextView>(R.id.tv_own_expect).text = finialFourDouble(entity.ownMoney)
        requireView().findViewById<TextView>(R.id.tv_oil_time).text = "${entity.otherPay}"
        requireView().findViewById<TextView>(R.id.tv_oil_expect).text = finialFourDouble(entity.otherMoney)
    }
    companion object {
        /**
         * The share type travels through the arguments Bundle, and initData reads it back from
         * there.
         */
        fun newInstance(shareType: String): AllEarningsChildFragment {
            val fragment = AllEarningsChildFragment()
            val args = Bundle()
            args.putString("shareType", shareType)
            fragment.arguments = args
            return fragment
        }
    }
}
