/*
 * Shows a paged order list filtered by a status and a source type. newInstance stores both strings
 * in the arguments, and initData reads them back, defaulting each to an empty string. getData
 * sends the inherited page counter with both filters to tbAndTakeOutOrderList and passes the
 * returned list to loadModeAndRefresh. A failed request switches to the empty state only when no
 * orders are shown yet.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.TbOrderAdapter
import com.data.yjh.entity.TBOrderEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment

class TbAndTakeOutFragment : NewBaseRefFragment() {
    /**
     * Set in initData from the "status" argument, which must run before getData sends it.
     */
    var status = ""
    var sourceType = ""

    /**
     * Lazy, because the adapter needs mContext. mContext!! throws if the adapter is first touched
     * while the context is null.
     */
    val mAdapter: TbOrderAdapter by lazy {
        TbOrderAdapter(mContext!!)
    }

    override fun getLayoutId(): Int {
       return R.layout.layout_ref_and_load
    }

    override fun initData() {
        status =   requireArguments().getString("status", "")
        sourceType =   requireArguments().getString("sourceType", "")
    }
    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        setEasyStatusView(requireView().findViewById(R.id.esv_main))
        loading()


    }

    override fun getData() {
        // The request takes sourceType before status, which is the reverse of newInstance's
        // parameter order.
        HttpRequestRepository.getInstance()
            .tbAndTakeOutOrderList(page, sourceType, status)
            .compose(bindToLifecycle<TBOrderEntity>())
            .safeSubscribe(object :
                DefaultSubscriber<TBOrderEntity>() {
                override fun _onNext(entity: TBOrderEntity) {
                    // The list is forced non-null with !!, so a response without one throws here.
                    loadModeAndRefresh(mAdapter, entity.list!!)

                }

                // A failure shows the empty state only when no orders have been loaded yet.
                override fun _onError(e: String?) {
                    if (mAdapter.data.isEmpty()) {
                        empty()
                    }
                }
            })
    }



    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    companion object {
        /**
         * The Bundle keys must match the ones initData reads, or both filters fall back to empty
         * strings.
         */
        fun newInstance(status: String, sourceType: String) = TbAndTakeOutFragment().apply {
            val bun = Bundle()
            bun.putString("status", status)
            bun.putString("sourceType", sourceType)
            arguments = bun
        }
    }

}
