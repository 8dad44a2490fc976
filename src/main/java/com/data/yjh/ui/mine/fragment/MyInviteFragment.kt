/*
 * Lists the user's invitation records page by page, with the list chosen by the "type" argument.
 * Rows open OtherUserInviteActivity only when the type is 2. As in the other list screens,
 * getAdapter reads the type and builds mAdapter, and initView depends on both, so getAdapter must
 * run first. Errors are handled by overriding onError: a failed first page ends the refresh and
 * shows the empty or content state, while a failed later page marks load-more as failed.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.MyInviteAdapter
import com.data.yjh.entity.AccountListEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.ui.mine.OtherUserInviteActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity

/**我的邀请
 */
class MyInviteFragment : NewBaseRefFragment() {
    lateinit var mAdapter : MyInviteAdapter
    var type = -1

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        easyStatusView = requireView().findViewById(R.id.esv_main)
        loading()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (type == 2){
                // The row's memberId identifies whose invitations the new screen opens.
                OtherUserInviteActivity.start(mContext!!,mAdapter.data[position].memberId)
            }
        }
    }

    override fun initData() {

    }

    override fun getData() {
        // The type is mapped to the request flag, for example type 1 sends -1 and type 2 sends 1.
        HttpRequestRepository.getInstance().inviteList(if (type==1) -1 else 1, page)
            .compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<BaseListEntity<AccountListEntity>>() {
            override fun _onNext(entity: BaseListEntity<AccountListEntity>?) {
                // This assumes a non-null response, since entity!! throws on null.
                val list = entity!!.list
                loadModeAndRefresh(mAdapter, list)
            }

            // This overrides onError rather than _onError, and calls super first so the default
            // subscriber handling still runs.
            override fun onError(e: Throwable) {
                super.onError(e)
                if (page == 1) {
                    // finishRefresh(false) ends the pull-to-refresh animation as a failure.
                    // mRefreshLayout!! throws if the layout was never set.
                    mRefreshLayout!!.finishRefresh(false)
                    // After a failed first page, the state depends on rows already on screen: none
                    // shows the empty state, otherwise the old rows stay visible.
                    if (mAdapter.data.isEmpty()) {
                        empty()
                    } else {
                        content()
                    }
                } else {
                    // the failed page is asked for again on the next load-more
                    page--
                    mAdapter.loadMoreModule.loadMoreFail()
                }
            }
        })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        // Like the mini card list, this reads the type and rebuilds mAdapter on every call.
        type = requireArguments().getInt("type")
        mAdapter = MyInviteAdapter(type)
        return mAdapter
    }

    companion object {
        fun newInstance(type: Int): MyInviteFragment {
            val args = Bundle()
            val fragment = MyInviteFragment()
            args.putInt("type" , type)
            fragment.arguments = args
            return fragment
        }
    }
}
