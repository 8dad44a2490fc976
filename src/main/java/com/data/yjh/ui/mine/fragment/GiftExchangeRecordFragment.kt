/*
 * Shows one category of gift exchange records as a paged list that can be refreshed and loaded
 * further. The category comes in through the fragment arguments. initData copies it into the field
 * and the adapter. getData then sends it with the current page and passes each result list to
 * loadModeAndRefresh together with the adapter.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.GiftExchangeRecordAdapter
import com.data.yjh.entity.GiftExchangeRecordEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity

class GiftExchangeRecordFragment : NewBaseRefFragment() {

    /**
     * This is the record category sent with every request and given to the adapter. It stays 0
     * until initData reads it from the arguments, so a getData call made before that would ask for
     * category 0.
     */
    var type = 0

    companion object {
        /**
         * The value is stored under the "type" key that initData reads with requireArguments. A
         * fragment built without this factory has no arguments, so requireArguments throws there.
         */
        fun newInstance(type: Int): GiftExchangeRecordFragment {
            val args = Bundle()
            val fragment = GiftExchangeRecordFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // esv_main is registered as the status view, so loading() here and empty() in the error
        // callback have a view to switch.
        setEasyStatusView(view!!.findViewById(R.id.esv_main))
        loading()
    }

    override fun initData() {
        type = requireArguments().getInt("type")
        mAdapter.type = type
    }

    /**
     * The adapter is created lazily on first access, which initData causes when it sets the type.
     * getMContext() must be non-null by then or the !! throws.
     */
    val mAdapter: GiftExchangeRecordAdapter by lazy {
        GiftExchangeRecordAdapter(getMContext()!!)
    }

    /**
     * Asks for the current page of the current type. bindToLifecycle ties the request to the
     * fragment's lifecycle.
     */
    override fun getData() {
        HttpRequestRepository
            .getInstance()
            .giftExchangeRecord(type, page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<GiftExchangeRecordEntity>>() {
                override fun _onNext(entity: BaseListEntity<GiftExchangeRecordEntity>) {
                    loadModeAndRefresh(mAdapter, entity.list)
                }

                // A failure shows the empty state only when no records have been loaded yet.
                override fun _onError(e: String) {
                    if (mAdapter.data.isEmpty()) {
                        empty()
                    }
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }
}
