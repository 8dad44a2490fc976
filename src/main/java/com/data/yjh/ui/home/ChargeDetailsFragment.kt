/*
 * Shows a paged, refreshable list of phone charge records inside the shared refresh-and-load
 * layout. newInstance stores a position in the "pos" argument. getAdapter reads that argument into
 * orderType and builds the adapter with it. getData then requests the current page for that
 * orderType and passes the returned entries to loadModeAndRefresh together with mAdapter.
 */
package com.data.yjh.ui.home

import android.os.Bundle
import android.view.View
import com.data.yjh.R
import com.data.yjh.adapter.PhoneChargeDetailsAdapter
import com.data.yjh.entity.PhoneChargeDetailsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.chad.library.adapter.base.BaseQuickAdapter

//充值记录
class ChargeDetailsFragment : NewBaseRefFragment() {
    lateinit var mAdapter: PhoneChargeDetailsAdapter

    companion object {
        fun newInstance(pos: Int): ChargeDetailsFragment {

            val args = Bundle()
            args.putInt("pos", pos)
            val fragment = ChargeDetailsFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Starts at 1 and is replaced in getAdapter by the "pos" argument, which also falls back to 1
     * when absent, so requests carry 1 unless a position was given.
     */
    var orderType: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        val view = requireView()
        setEasyStatusView(view.findViewById(R.id.esv_main))
        loading()
    }

    override fun initData() {

    }

    /**
     * Each call fetches the current page for orderType. The result goes to mAdapter, so getAdapter
     * must already have assigned it; otherwise reading the lateinit property throws.
     */
    override fun getData() {
        HttpRequestRepository.getInstance()
            .phoneChargeDetails(orderType, page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<PhoneChargeDetailsEntity>() {
                override fun _onNext(entity: PhoneChargeDetailsEntity) {
                    loadModeAndRefresh(mAdapter, entity.list)
                }
            })

    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        // Reading the argument here, before the adapter is created, lets the adapter and later
        // requests share the same orderType value.
        orderType = requireArguments().getInt("pos", 1)
        mAdapter = PhoneChargeDetailsAdapter(mContext!!, orderType)
        return mAdapter
    }

}
