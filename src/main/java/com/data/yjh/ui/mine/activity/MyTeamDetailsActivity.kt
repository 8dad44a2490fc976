/*
 * Shows one team member's page: a header with avatar, shop level and weekly values, and a paged
 * list loaded for that member's id. initDatas reads the id and name from the start extras before
 * loadData uses them. Refresh and load-more move the page counter, and each load goes through
 * loadMoreData1, which replaces or appends. onResume reloads the header each time. After the first
 * successful list load, clearNew is sent once, and its reply is ignored.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.MyTeamAdapter
import com.data.yjh.entity.GiftExchangeRecordEntity
import com.data.yjh.entity.TeamScreenEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_my_team_details.*

/**
 *
 * 我的团队详情
 */
class MyTeamDetailsActivity : NewBaseRefActivity() {

    var mTeamScreenEntity = TeamScreenEntity()
    private val mAdapter: MyTeamAdapter by lazy { MyTeamAdapter(mContext, 1) }
    private val emptyView: View by lazy {
        View.inflate(mContext, R.layout.null_view, null)
    }
    override fun getLayoutId() = R.layout.activity_my_team_details
    override fun initView() {
        getTitleBar()!!.setDividerVisible(false)
        showLoading()
        // The empty view is set once here; the load callbacks switch it on or off with isUseEmpty.
        mAdapter.setEmptyView(emptyView)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    override fun initDatas() {
        // toString on a missing extra yields the text "null" rather than throwing.
        teamUserId = intent.getStringExtra("teamUserId").toString()
        name = intent.getStringExtra("name").toString()
        getTitleBar()!!.setTitleMainText("${name}(客户)")
        tv_name.text = name
    }

    var teamUserId = ""
    var name = ""
    override fun loadData() {
        // The current page and teamUserId are the only varying arguments; the other filters stay
        // blank or zero.
        HttpRequestRepository.getInstance()
            .myTeamList(
                "",
                "",
                "",
                "",
                0,
                0,
                getPage(),
                "", teamUserId
            )
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<GiftExchangeRecordEntity>>() {
                override fun _onNext(entity: BaseListEntity<GiftExchangeRecordEntity>) {
                    hideLoading()
                    loadMoreData1(mAdapter, entity.list)
                    // Only the latest page decides this flag.
                    mAdapter.isUseEmpty = entity.list.isEmpty()

                    // isRequest makes clearNew go out at most once per activity instance, on the
                    // first successful load.
                    if (!isRequest) {
                        isRequest = true
                        HttpRequestRepository.getInstance()
                            .clearNew()
                            .compose(bindToLifecycle())
                            .safeSubscribe(LoadDataSubscriber())
                    }
                }

                // On failure, page 1 only stops the refresh spinner. A later page rolls the
                // counter back so the next load-more asks again: a failed page 3 resets to 2, and
                // onLoadMore raises it to 3 again.
                override fun _onError(e: String) {
                    hideLoading()
                    if (getPage() == 1) {
                        mRefreshLayout!!.finishRefresh()
                    } else {
                        setPage(getPage() - 1)
                        mAdapter.loadMoreModule.loadMoreFail()
                    }
                    mAdapter.isUseEmpty = true
                }
            })
    }

    override fun onLoadMore() {
        // The counter is raised before loading, which is why _onError lowers it on failure.
        setPage(getPage() + 1)
        loadData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Page 1 makes loadMoreData1 replace the list, not append to it.
        setPage(1)
        loadData()
    }

    private var isRequest = false

    // Runs on every resume, so the header is fresh each time the screen returns.
    override fun onResume() {
        super.onResume()

        HttpRequestRepository.getInstance()
            .teamDetailInfo(teamUserId)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<GiftExchangeRecordEntity>() {
                override fun _onNext(entity: GiftExchangeRecordEntity) {

                    GlideManager.loadRoundImg(mContext, entity.headImg, iv_header)

                    // memberLevel is checked first. A member level of 0 shows "普通" whatever
                    // marketLevel is; otherwise marketLevel 0 shows gold and marketLevel 3 shows
                    // "3星油店".
                    if (entity.memberLevel == 0) {
                        tv_market_level.text = "油店等级：普通"
                    } else if (entity.marketLevel == 0) {
                        tv_market_level.text = "油店等级：黄金油店"
                    } else {
                        tv_market_level.text = "油店等级：${entity.marketLevel}星油店"
                    }

                    tv_the_week_value.text = finialDouble(entity.thisWeekValue)
                    tv_last_week_value.text = finialDouble(entity.lastWeekValue)
                    tv_total_value.text = finialDouble(entity.growValue)
                }
            })
    }

    fun loadMoreData1(
        mAdapter: BaseQuickAdapter<GiftExchangeRecordEntity, BaseViewHolder>,
        list: List<GiftExchangeRecordEntity>
    ) {

        // Page 1 replaces the list and ends the refresh; later pages append and end the load-more
        // spinner.
        if (getPage() == 1) {
            mAdapter.setList(list)
            mRefreshLayout!!.finishRefresh()
        } else {
            mAdapter.addData(list)
            mAdapter.loadMoreModule.loadMoreComplete()
        }
        //数据加载完成
        if (list.size < 10) {
            // A page of fewer than 10 items, such as 7, is taken as the last, so load-more stops.
            // A full page of 10 keeps it open even when nothing follows.
            mAdapter.loadMoreModule.loadMoreEnd()
        }
        // The empty or content state follows all loaded data, not just this page.
        if (mAdapter.data.isEmpty()) {
            empty()
        } else {
            content()
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context, teamUserId: String, name: String) {
            // The extra keys must match the ones initDatas reads.
            val starter = Intent(context, MyTeamDetailsActivity::class.java)
                .putExtra("teamUserId", teamUserId)
                .putExtra("name", name)
            context.startActivity(starter)
        }
    }
}
