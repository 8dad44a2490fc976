/*
 * Shows a paged list of balance payment records requested with the "DIAMOND" type, topped by a
 * centred title header. initView attaches the status view, starts the loading state and builds
 * that header once. getData fetches the page given by the inherited page counter and passes its
 * list to loadModeAndRefresh. getAdapter exposes the same adapter instance to the base class.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.OilDrillingAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.zaltatia.libs.baselib.widget.title.TitleBarView

class NewOIlDrillingDetailsFragment : NewBaseRefFragment() {

    /**
     * Lazy, so initView (for the header) and getData and getAdapter (for the rows) all reach one
     * shared adapter instance.
     */
    private val mAdapter: OilDrillingAdapter by lazy {
        OilDrillingAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initData() {
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        setEasyStatusView(requireView().findViewById(R.id.esv_main))
        loading()
        var tv_title = TextView(mContext)
        tv_title.text = "油钻明细"
        tv_title.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_333))
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.balance_mingxi, 0, 0, 0)
        // Start and top padding are 22dp, end is 0 and bottom is 15dp, each converted to pixels by
        // TitleBarView.dip2px; the icon sits at the relative start, 8dp from the text.
        tv_title.setPadding(TitleBarView.dip2px(22f), TitleBarView.dip2px(22f), 0, TitleBarView.dip2px(15f))
        tv_title.setCompoundDrawablePadding(TitleBarView.dip2px(8f))
        tv_title.gravity = Gravity.CENTER
        // The title is added as an adapter header, so it stays above the data rows rather than
        // being part of the list that loadModeAndRefresh fills.
        mAdapter.addHeaderView(tv_title)
    }

    override fun getData() {
        // Only page varies between calls; the other three arguments are fixed as -1, "DIAMOND" and
        // an empty string.
        HttpRequestRepository.getInstance().getBalancePayments(-1, "DIAMOND", "", page)
            .compose(bindToLifecycle<BalancePaymentsEntity>())
            .safeSubscribe(object :
                DefaultSubscriber<BalancePaymentsEntity>() {
                override fun _onNext(entity: BalancePaymentsEntity) {
                    // The list is forced non-null with !!, so a response without a list throws
                    // inside this subscriber instead of reaching the adapter.
                    loadModeAndRefresh(mAdapter, entity.list!!)
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    companion object {
        /**
         * The Bundle is left empty, since nothing in this fragment reads arguments.
         */
        fun newInstance() = NewOIlDrillingDetailsFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

}
