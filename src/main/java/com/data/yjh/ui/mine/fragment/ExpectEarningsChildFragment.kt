/*
 * Shows a paged list of predicted share records, filtered by the asset type, share status and type
 * passed in through the newInstance arguments. initView depends on getAdapter having already set
 * mAdapter and status. loadData depends on initData having copied the three filters into fields.
 * Each getData call runs loadData, whose reply either replaces the list (page 1) or is appended to
 * it.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.BalancePaymentsAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Deprecated(message = "")
class ExpectEarningsChildFragment : NewBaseRefFragment() {


    /**
     * Built in getAdapter from the status argument, so reading it from initView or loadData before
     * getAdapter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BalancePaymentsAdapter
    var mEntity:LoginInfoEntity.UserInfoBean? = null
    /**
     * These filters are sent to predictShareRecords by loadData. They stay empty strings until
     * initData copies them from the arguments.
     */
    var type = ""

    var assetType = ""

    var shareStatus = ""

    /**
     * Stays 2 until getAdapter reads the argument. Only 2 makes loadData finish pull-to-refresh on
     * a first page.
     */
    var status = 2

    var add = -1


    companion object {
        /**
         * Keeping the values in the arguments Bundle lets them survive the system recreating the
         * fragment.
         */
        fun newInstance(
            assetType: String,
            shareStatus: String,
            type: String,
            status: Int
        ): ExpectEarningsChildFragment {
            val args = Bundle()
            val fragment = ExpectEarningsChildFragment()
            args.putString("assetType", assetType)
            args.putString("shareStatus", shareStatus)
            args.putString("type", type)
            args.putInt("status", status)

            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        val emptyview = View.inflate(mContext, R.layout.null_view, null)
        mAdapter.setEmptyView(emptyview)
        val retry = emptyview.findViewById<LinearLayout>(R.id.empty_retry_view)
        // -0x1 is the ARGB int 0xFFFFFFFF, which gives an opaque white background behind the
        // message.
        retry.setBackgroundColor(-0x1)
        val no_data = emptyview.findViewById<TextView>(R.id.no_data_tx)
        no_data.text = "暂无收支明细"
        // pull-to-refresh is disabled for status 3
        getView()!!.findViewById<SmartRefreshLayout>(R.id.sfl_refresh)
                .setEnableRefresh(status != 3)
    }

    override fun initData() {

        type = requireArguments().getString("type", "")
        shareStatus = requireArguments().getString("shareStatus", "")
        assetType = requireArguments().getString("assetType", "")
    }

    override fun getData() {
        loadData()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        // Read here because the adapter needs the status when it is constructed.
        status = requireArguments().getInt("status", 2);
        mAdapter = BalancePaymentsAdapter(status)
        return mAdapter
    }

    fun loadData() {
        HttpRequestRepository.getInstance().predictShareRecords(
                assetType, shareStatus, page,
                type, ""
        ).compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                    public override fun _onNext(entity: BalancePaymentsEntity) {
                        // Page 1 is a fresh load or pull-to-refresh, so the list is replaced
                        // rather than extended.
                        if (page == 1) {
                            mAdapter.setList(entity.list!!)
                            if (status == 2) {
                                mRefreshLayout!!.finishRefresh()
                            }
                        } else {
                            mAdapter.addData(entity.list!!)
                        }
                        mAdapter.loadMoreModule.loadMoreComplete()
                        // A page shorter than 20 items counts as the last one. For example, 12
                        // items ends load-more and keeps the end view visible (false), while
                        // exactly 20 leaves load-more enabled.
                        if (entity.list!!.size < 20) mAdapter.loadMoreModule.loadMoreEnd(false)
                        // The empty view is turned on only when the adapter holds no items after
                        // merging the reply.
                        mAdapter.isUseEmpty = mAdapter.data.isEmpty()
                    }
                })
    }


}
