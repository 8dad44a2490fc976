/*
 * A drop-down popup that shows filter options in a three-column grid and reports the user's choice
 * through ClickSortCallBack. The option set comes from type: three options for 1, two for 3, and
 * seven for any other value. sortPosition marks the option at that index as already selected.
 * Tapping an unselected option selects only it and sends its position, name and subname. Tapping
 * the selected option clears it and sends -1. Either tap then dismisses the popup, and onDismiss
 * passes every close on to the callback.
 */
package com.data.yjh.pop

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.ApplyAfterSaleReasonEntity
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.lxj.xpopup.impl.PartShadowPopupView

class ReturnsDetailedPop(
    var mContext: Context,
    var sortPosition: Int,
    var type: Int,
    var mClickSortCallBack: ClickSortCallBack,
) : PartShadowPopupView(mContext) {

    /**
     * Holds the options, whose isSelect flags drive the highlighting; lateinit, so it must not be
     * used before initPopupContent has run.
     */
    lateinit var mAdapter: ItemTextAdapter
    lateinit var rv_content: RecyclerView
    override fun initPopupContent() {
        super.initPopupContent()
        rv_content = findViewById(R.id.rv_content)
        // With three columns, type 1's three options fill one row and the default seven take three
        // rows (3 + 3 + 1).
        rv_content.layoutManager = GridLayoutManager(mContext, 3)
        mAdapter = ItemTextAdapter()
        rv_content.adapter = mAdapter
        // Only a left inset of 20dp, converted to pixels, is applied to the grid.
        rv_content.setPadding(TitleBarView.dip2px(20f), 0, 0, 0)
        if (type == 1) {
            // The flag is sortPosition == index, so a sortPosition outside the list's range (for
            // example -1 after a clear) leaves nothing selected; the third argument is the request
            // string handed back on selection.
            var listType = listOf<ApplyAfterSaleReasonEntity>(
                ApplyAfterSaleReasonEntity("成功", sortPosition == 0, "ARRIVE"),
                ApplyAfterSaleReasonEntity("待入账", sortPosition == 1, "EXPECT"),
                ApplyAfterSaleReasonEntity("交易失败", sortPosition == 2, "REFUND")
            )
            mAdapter.setList(listType)
        } else if (type == 3) {
            var listType = listOf<ApplyAfterSaleReasonEntity>(
                ApplyAfterSaleReasonEntity("自购", sortPosition == 0, "OWN"),
                ApplyAfterSaleReasonEntity("油友", sortPosition == 1, "MEMBER")
            )
            mAdapter.setList(listType)
        } else {
            // Any type other than 1 or 3 lands here and gets the seven-option list.
            var listType = listOf<ApplyAfterSaleReasonEntity>(
                ApplyAfterSaleReasonEntity("油友收益", sortPosition == 0, "MEMBER"),
                ApplyAfterSaleReasonEntity("自营商城", sortPosition == 1, "SHOP"),
                ApplyAfterSaleReasonEntity("嘉汇商城", sortPosition == 2, "JMALL"),
                ApplyAfterSaleReasonEntity("拼团收益", sortPosition == 3, "GROUP"),
                ApplyAfterSaleReasonEntity("充值收益", sortPosition == 4, "RECHARGE"),
                ApplyAfterSaleReasonEntity("外卖收益", sortPosition == 5, "TAKE"),
                ApplyAfterSaleReasonEntity("吃喝玩乐", sortPosition == 6, "PLAY")
            )
            mAdapter.setList(listType)
        }
        // Both branches call the callback and then dismiss, so each showing of the popup reports
        // at most one tap.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.data[position].isSelect) {
                mAdapter.data[position].isSelect = false
                mAdapter.notifyDataSetChanged()
                // Position -1 signals that the selection was cleared. The label falls back to a
                // default title chosen by type (1, 3, or other), and the request string is fixed
                // rather than taken from an item.
                mClickSortCallBack.sort(-1, if (type == 1) "收益状态" else if (type == 3) "用户类型" else "收益类型","OIL")
                dismiss()
            } else {
                // Every flag is cleared first so exactly one option stays selected; picking index
                // 2 while 0 was selected unsets 0.
                mAdapter.data.forEach { it ->
                    it.isSelect = false
                }
                mAdapter.data[position].isSelect = true
                // A full refresh redraws both the old and the new selection.
                mAdapter.notifyDataSetChanged()
                mClickSortCallBack.sort(
                    position,
                    mAdapter.data[position].name,
                    mAdapter.data[position].subname
                )
                dismiss()
            }
        }

    }

    /**
     * Forwards every close to the caller, both closes after a sort call and closes that made no
     * selection.
     */
    override fun onDismiss() {
        super.onDismiss()
        mClickSortCallBack.onDismiss()
    }

    /**
     * Binds each option's label and sets the text colour and background from isSelect. Both
     * branches set both values because recycled view holders would otherwise keep a previous row's
     * look.
     */
    class ItemTextAdapter :
        BaseQuickAdapter<ApplyAfterSaleReasonEntity, BaseViewHolder>(R.layout.item_returns_detailed_text) {
        override fun convert(holder: BaseViewHolder, item: ApplyAfterSaleReasonEntity) {
            holder.setText(com.zaltatia.libs.R.id.tv_content, item.name)
            if (item.isSelect) {
                holder.getView<TextView>(com.zaltatia.libs.R.id.tv_content).setTextColor(Color.parseColor("#FF9D02"))
                holder.getView<TextView>(com.zaltatia.libs.R.id.tv_content)
                    .setBackgroundResource(R.mipmap.returns_detaild_pop_sel)
            } else {
                holder.getView<TextView>(com.zaltatia.libs.R.id.tv_content)
                    .setBackgroundResource(R.drawable.returns_detaild_pop_text_bg)
                holder.getView<TextView>(com.zaltatia.libs.R.id.tv_content).setTextColor(Color.parseColor("#4D4D4D"))
            }
        }

    }

    /**
     * sort gets the tapped position (-1 when cleared), the label to display and the request
     * string; onDismiss fires on every close.
     */
    interface ClickSortCallBack {
        fun sort(position: Int, type: String, requestString: String)
        fun onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_oil_screen_two
    }


}
