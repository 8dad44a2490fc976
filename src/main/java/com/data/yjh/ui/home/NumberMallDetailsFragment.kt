/*
 * Shows a paged list of order records. The base refresh fragment calls the layout hooks, and
 * getAdapter creates the adapter and keeps it in mAdapter. Each getData call fetches the current
 * page and hands its list to loadModeAndRefresh. getAdapter must have run before a response
 * arrives, because the subscriber reads the lateinit mAdapter.
 */
package com.data.yjh.ui.home

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.NumberMallCostDetailsAdapter
import com.data.yjh.entity.PhoneChargeDetailsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment

class NumberMallDetailsFragment : NewBaseRefFragment() {
    var orderType = 1
    lateinit var mAdapter: NumberMallCostDetailsAdapter

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        setEasyStatusView(view!!.findViewById(R.id.esv_main))
        loading()
    }

    override fun initData() {
    }

    override fun getData() {
        // The request is tied to this fragment's lifecycle through bindToLifecycle, so a response
        // that arrives after teardown is not delivered to the adapter.
        HttpRequestRepository.getInstance().fuluOrderPage(page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<PhoneChargeDetailsEntity>(){
                override fun _onNext(entity: PhoneChargeDetailsEntity) {
                    loadModeAndRefresh(mAdapter, entity.list)
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = NumberMallCostDetailsAdapter(getMContext()!!, 2)
        return mAdapter
    }

    companion object {
        fun newInstance(pos: Int): NumberMallDetailsFragment {
            val args = Bundle()
            args.putInt("pos", pos)
            val fragment = NumberMallDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
