/*
 * Lists the members opened by another member, paged and refreshable. start passes the member id as
 * an extra, and initDatas reads it back (0 when absent) and resets page to 1. loadData then
 * requests that member's list for the current page. Successful pages go through the overridden
 * loadMoreData, which replaces or appends rows, ends load-more on a short page and switches
 * between the empty and content views. onError handles a failed first page differently from a
 * failed later one.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.MyInviteAdapter
import com.data.yjh.entity.AccountListEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 功能描述：他人开通的油友列表
 */

class OtherUserInviteActivity : NewBaseRefActivity() {


    var memberId = 0

    companion object {

        @JvmStatic
        fun start(context: Context, memberId : Int) {
            val intent = Intent(context, OtherUserInviteActivity::class.java)
            intent.putExtra("memberId", memberId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load

    }

    override fun initView() {

        val loadSir = findViewById<View>(R.id.esv_main)
        setEasyStatus(loadSir)
        setEmptyTextImg("暂无油友开通油友", 0)
        loading()
    }

    override fun initDatas() {

        memberId = intent.getIntExtra("memberId",0)

        page = 1
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Clears any earlier no-more-data state, so load-more works again once the list is
        // reloaded from page 1.
        refreshlayout.setNoMoreData(false)
        page = 1
        loadData()

    }


    override fun loadData() {
        val httpRequestRepository = HttpRequestRepository.getInstance()
        val observable = httpRequestRepository.inviteListIn(memberId,page)
        val baseSubscriber = observable.compose(bindToLifecycle())
        baseSubscriber.safeSubscribe(object : DefaultSubscriber<BaseListEntity<AccountListEntity>>() {
            override fun _onNext(entity: BaseListEntity<AccountListEntity>?) {
                // The !! throws if the subscriber is handed a null entity.
                loadMoreData(mAdapter, entity!!.list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed first page ends the pull-to-refresh as failed and keeps any rows
                // already shown; only a list that is still empty shows the empty view.
                if (page == 1) {
                    mRefreshLayout!!.finishRefresh(false)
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

    /**
     * The parameter shadows the mAdapter field, so this method works on whichever adapter is
     * passed in.
     */
    override fun <T : Any?> loadMoreData(mAdapter: BaseQuickAdapter<T, BaseViewHolder>, list: List<T>) {
        //刷新要重新刷新第一页
        if (page == 1) {
            mAdapter.setList(list)
            mRefreshLayout!!.finishRefresh()
        } else {
            mAdapter.addData(list)
            mAdapter.loadMoreModule.loadMoreComplete()
        }

        // A page with fewer than 10 rows is treated as the last one: for example, a third page of
        // 4 rows is appended and then load-more ends.
        if (list.size < 10) {
            mAdapter.loadMoreModule.loadMoreEnd()
        }

        if (mAdapter.data.isEmpty()) {
            empty()
        } else {
            content()
        }
    }

    lateinit var mAdapter: MyInviteAdapter
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = MyInviteAdapter(1)
        return mAdapter
    }
}
