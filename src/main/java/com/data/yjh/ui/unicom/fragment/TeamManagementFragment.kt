/*
 * Lists team entries page by page from `unicomTeamManage` and lets each row be approved or
 * refused. The base class supplies `page` and fills `mAdapter` through `loadModeAndRefresh`. A tap
 * on a row's agree or refuse button sends `parentAudit` with "SUP_AGREE" or "SUP_REFUSE". On
 * success, that same string is written into the row's `status` and only that row is redrawn.
 */
package com.data.yjh.ui.unicom.fragment

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.UnicomTeamManageAdapter
import com.data.yjh.entity.UnicomTeamManageEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import kotlinx.android.synthetic.main.layout_ref_and_load.*

/*
 * 团队管理
 * */
@Deprecated("")
class TeamManagementFragment : NewBaseRefFragment() {

    companion object {
        fun newInstance(): TeamManagementFragment {
            val args = Bundle()
            val fragment = TeamManagementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    lateinit var mAdapter: UnicomTeamManageAdapter

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        setEasyStatusView(esv_main)
        loading()
    }

    // Both creates and stores `mAdapter`. `initData` reads `mAdapter`, so this must have run
    // first, or the lateinit access throws.
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = UnicomTeamManageAdapter(mContext!!);
        return mAdapter;
    }

    override fun initData() {

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rtv_argee -> {
                    // The id is read from the row at the tapped position when the click happens.
                    check((mAdapter.data[position] as UnicomTeamManageEntity.ListBean).id, "SUP_AGREE", position)
                }
                R.id.rtv_refuse -> {
                    check((mAdapter.data[position] as UnicomTeamManageEntity.ListBean).id, "SUP_REFUSE", position)
                }
            }
        }
    }

    // On response, the row is looked up again by id rather than by position.
    fun check(id: Int, status: String, position: Int) {
        HttpRequestRepository.getInstance().parentAudit(id, status)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                override fun _onNext(entity: Any?) {
                    val index = mAdapter.data.indexOfFirst { (it as UnicomTeamManageEntity.ListBean).id == id }
                    // If the row is no longer present, for example after a refresh, the reply
                    // changes nothing.
                    if (index >= 0) {
                        (mAdapter.data[index] as UnicomTeamManageEntity.ListBean).status = status
                        // Only the changed row is rebound, not the whole list.
                        mAdapter.notifyItemChanged(index)
                    }
                }
            })
    }


    override fun getData() {
        HttpRequestRepository.getInstance().unicomTeamManage(page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<UnicomTeamManageEntity>() {
                override fun _onNext(entity: UnicomTeamManageEntity?) {
                    // A null entity or null list throws here instead of being shown as empty.
                    loadModeAndRefresh(mAdapter, entity!!.list!!)
                }
            })
    }
}
