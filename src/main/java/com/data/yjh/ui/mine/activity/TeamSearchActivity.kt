/*
 * Searches the user's team list by typed text, with a filter popup and three sort columns that
 * cycle through states. Typing, choosing a filter, tapping a sort column, pull-to-refresh and
 * load-more all set the page and then call loadData. loadData calls empty() when the text box is
 * blank, and otherwise calls search, which sends the filter entity, sort, sortType, the page and
 * the text to myTeamList. A reply is dropped if the text box has changed since the request was
 * made. Otherwise loadMoreData1 either replaces or appends adapter rows, depending on the page.
 * Every request reads mTeamScreenEntity, sort, sortType and the base class's page counter, so
 * callers must update them before calling loadData.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.MyTeamAdapter
import com.data.yjh.entity.GiftExchangeRecordEntity
import com.data.yjh.entity.TeamScreenEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.TeamScreenPop
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.util.StatusBarUtil
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout

class TeamSearchActivity : NewBaseRefActivity() {
    /**
     * Active sort column. The register-time handler sets it to 1, team-devote sets 2 and team-num
     * sets 4. A column's third tap resets it to 0. It goes to every request unchanged.
     */
    var sort: Int = 0
    /**
     * Direction for the active column. The first tap on a column sets 2 with the up icon, the
     * second sets 1 with the down icon, and the third resets it to 0 along with sort.
     */
    var sortType = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_team_search
    }

    override fun initView() {
        // The base title bar is hidden because this layout has its own title row holding iv_back.
        titleBar!!.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        setEasyStatus(findViewById<View>(R.id.esv_main))
        // The screen starts in the same state loadData uses for a blank query, before anything has
        // been typed.
        empty()
        StatusBarUtil.setTranslucentForImageView(
            getMContext(),
            0,
            findViewById<LinearLayout>(R.id.llayout_title)
        )
        // Each text change starts its own request at page 1. Replies for older text are filtered
        // out later in search.
        findViewById<RadiusEditText>(R.id.ret_content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val content = s.toString();
                // Clearing the box sends no request. It only calls empty(), so rows from earlier
                // searches are not replaced through loadMoreData1.
                if (TextUtils.isEmpty(content)) {
                    empty()
                } else {
                    setPage(1)
                    search(content)
                }
            }

        })
    }

    /**
     * The page starts at 1. Each sort and filter listener is attached to both its container and
     * its text view, so a tap on either has the same effect.
     */
    override fun initDatas() {
        setPage(1)
        findViewById<RadiusLinearLayout>(R.id.rll_screen).setOnClickListener(mOnClick)
        findViewById<RadiusTextView>(R.id.rtv_screen).setOnClickListener(mOnClick)
        findViewById<RadiusLinearLayout>(R.id.rll_register_time).setOnClickListener(
            mResisterTimeOnClick
        )
        findViewById<RadiusTextView>(R.id.rtv_register_time).setOnClickListener(
            mResisterTimeOnClick
        )

        findViewById<RadiusLinearLayout>(R.id.rll_team_devote).setOnClickListener(
            mTeamDevoteOnClick
        )
        findViewById<RadiusTextView>(R.id.rtv_team_devote).setOnClickListener(
            mTeamDevoteOnClick
        )

        findViewById<RadiusLinearLayout>(R.id.rll_team_num).setOnClickListener(
            mTeamNumOnClick
        )
        findViewById<RadiusTextView>(R.id.rtv_team_num).setOnClickListener(
            mTeamNumOnClick
        )
    }

    /**
     * The query comes from the text box each time rather than from a parameter, so every caller
     * searches the latest text. Callers must set the page before calling this.
     */
    override fun loadData() {
        val content = findViewById<RadiusEditText>(R.id.ret_content).text.toString()
        if (TextUtils.isEmpty(content)) {
            empty()
        } else {
            search(content)
        }
    }

    /**
     * The filter fields, sort, sortType and page are all read when the call is made, so later
     * changes to them do not affect a request that is already in flight.
     */
    private fun search(content: String) {
        HttpRequestRepository.getInstance()
            .myTeamList(
                mTeamScreenEntity.marketLevel, mTeamScreenEntity.userMember,
                mTeamScreenEntity.startTime, mTeamScreenEntity.endTime,
                sort, sortType, getPage(), content
            )
            .compose(bindToLifecycle())
            .safeSubscribe(object :
                DefaultSubscriber<BaseListEntity<GiftExchangeRecordEntity>>() {
                override fun _onNext(entity: BaseListEntity<GiftExchangeRecordEntity>) {
                    // This drops stale replies. For example, if the reply for "ab" arrives after
                    // the user has typed "abc", the texts differ and the reply is ignored, and
                    // hideLoading is not called for it.
                    if (content != findViewById<RadiusEditText>(R.id.ret_content).text.toString()) return
                    loadMoreData1(mAdapter, entity.list)
                    hideLoading()
                }

                // Uses the same staleness check as _onNext, so only an error for the current text
                // changes the page or the list state.
                override fun _onError(e: String?) {
                    if (content != findViewById<RadiusEditText>(R.id.ret_content).text.toString()) return
                    hideLoading()
                    // The page is rolled back so the next load-more asks for the same page again.
                    // For example, if page 3 fails the counter drops to 2, and the next onLoadMore
                    // sets it back to 3.
                    if (getPage() > 1) {
                        setPage(getPage() - 1)
                        mAdapter?.loadMoreModule?.loadMoreFail()
                    } else {
                        mRefreshLayout!!.finishRefresh()
                    }
                    empty()
                }

            })
    }

    var mTeamScreenEntity: TeamScreenEntity = TeamScreenEntity()
    /**
     * Opens TeamScreenPop anchored under rll_screen and passes it the current entity. The callback
     * receives a TeamScreenEntity and replaces the stored one wholesale.
     */
    var mOnClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            XPopup.Builder(getMContext())
                .atView(findViewById<RadiusLinearLayout>(R.id.rll_screen))
                .asCustom(
                    TeamScreenPop(
                        getMContext(),
                        mTeamScreenEntity, object : TeamScreenPop.OnClick {
                            override fun onClick(entity: TeamScreenEntity) {
                                showLoading()
                                mTeamScreenEntity = entity
                                // The filter label shows as selected when any of endTime,
                                // startTime, userMember or marketLevel is non-empty. The drawable
                                // on its right follows that flag.
                                findViewById<RadiusTextView>(R.id.rtv_screen).isSelected =
                                    !TextUtils.isEmpty(mTeamScreenEntity.endTime) ||
                                            !TextUtils.isEmpty(mTeamScreenEntity.startTime) ||
                                            !TextUtils.isEmpty(mTeamScreenEntity.userMember) ||
                                            !TextUtils.isEmpty(mTeamScreenEntity.marketLevel)
                                findViewById<RadiusTextView>(R.id.rtv_screen).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    if (findViewById<RadiusTextView>(R.id.rtv_screen).isSelected) R.mipmap.oil_xiala_sel else R.mipmap.oil_xiala,
                                    0
                                )
                                // Resetting to page 1 means the filtered results replace the list
                                // instead of being appended.
                                setPage(1)
                                loadData()
                            }
                        })
                )
                .show()
        }
    }
    /**
     * Register-time sort cycles through three states. Starting from sort 0: the first tap gives
     * sort 1, type 2 and the up icon; the second gives type 1 and the down icon; the third gives
     * sort 0, type 0, the normal icon and unselected. If another column was active, the first tap
     * here starts again at sort 1, type 2.
     */
    var mResisterTimeOnClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            showLoading()
            // Resetting the other two columns' icons and selection first means only one column
            // shows a sort state at a time.
            findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.mipmap.team_screen_normal,
                0
            )
            findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.mipmap.team_screen_normal,
                0
            )
            findViewById<RadiusTextView>(R.id.rtv_register_time).isSelected = true
            findViewById<RadiusTextView>(R.id.rtv_team_devote).isSelected = false
            findViewById<RadiusTextView>(R.id.rtv_team_num).isSelected = false
            // This branch runs when the same column is tapped again; the cycle position is chosen
            // by the current sortType.
            if (sort == 1) {
                when (sortType) {
                    1 -> {
                        sort = 0
                        sortType = 0
                        findViewById<RadiusTextView>(R.id.rtv_register_time).isSelected = false
                        findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_normal,
                            0
                        )
                    }
                    2 -> {
                        sortType = 1
                        findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_down,
                            0
                        )
                    }
                    else -> {
                        // Any sortType other than 1 or 2 restarts this column at the up state.
                        sortType = 2
                        findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_up,
                            0
                        )
                    }
                }
                // Every sort change reloads from page 1 so the reordered rows replace the list.
                setPage(1)
                loadData()
            } else {
                sort = 1
                sortType = 2
                setPage(1)
                findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.team_screen_up,
                    0
                )
                loadData()
            }
        }
    }
    /**
     * Same three-state cycle as register time, using sort code 2. Register time and team number
     * are reset before the cycle step.
     */
    var mTeamDevoteOnClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            showLoading()
            findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.mipmap.team_screen_normal,
                0
            )
            findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.mipmap.team_screen_normal,
                0
            )
            findViewById<RadiusTextView>(R.id.rtv_register_time).isSelected = false
            findViewById<RadiusTextView>(R.id.rtv_team_devote).isSelected = true
            findViewById<RadiusTextView>(R.id.rtv_team_num).isSelected = false
            // A second tap on team devote moves to the next direction. A tap coming from another
            // column falls to the else branch and starts at sort 2, type 2.
            if (sort == 2) {
                when (sortType) {
                    1 -> {
                        sort = 0
                        sortType = 0
                        findViewById<RadiusTextView>(R.id.rtv_team_devote).isSelected = false
                        findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_normal,
                            0
                        )
                    }
                    2 -> {
                        sortType = 1
                        findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_down,
                            0
                        )
                    }
                    else -> {
                        sortType = 2
                        findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_up,
                            0
                        )
                    }
                }
                setPage(1)
                loadData()
            } else {
                sort = 2
                sortType = 2
                setPage(1)
                findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.team_screen_up,
                    0
                )
                loadData()
            }
        }
    }

    /**
     * Same three-state cycle using sort code 4, with the other two columns reset first.
     */
    var mTeamNumOnClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            showLoading()
            findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.mipmap.team_screen_normal,
                0
            )
            findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.mipmap.team_screen_normal,
                0
            )
            findViewById<RadiusTextView>(R.id.rtv_register_time).isSelected = false
            findViewById<RadiusTextView>(R.id.rtv_team_devote).isSelected = false
            findViewById<RadiusTextView>(R.id.rtv_team_num).isSelected = true
            // Code 4 rather than 3 is what this column sends. The check must use the same value as
            // the assignment below, or the cycle would never move past its first state.
            if (sort == 4) {
                when (sortType) {
                    1 -> {
                        sort = 0
                        sortType = 0
                        findViewById<RadiusTextView>(R.id.rtv_team_num).isSelected = false
                        findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_normal,
                            0
                        )
                    }
                    2 -> {
                        sortType = 1
                        findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_down,
                            0
                        )
                    }
                    else -> {
                        sortType = 2
                        findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.team_screen_up,
                            0
                        )
                    }
                }
                setPage(1)
                loadData()
            } else {
                sort = 4
                sortType = 2
                setPage(1)
                findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.team_screen_up,
                    0
                )
                loadData()
            }
        }
    }
    /*<--------------------------------------------Recyclerview------------------------------------------------>*/

    private val mAdapter: MyTeamAdapter by lazy { MyTeamAdapter(getMContext(), 0) }

    /**
     * Returns the same lazily built instance that loadMoreData1 and search fill with rows.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter

    }

    /**
     * The page is incremented before loading. If the request fails, search rolls it back.
     */
    override fun onLoadMore() {
        setPage(getPage() + 1)
        loadData()
    }

    /**
     * Pull-to-refresh reloads page 1 with the current text, filter and sort.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        setPage(1)
        loadData()
    }

    /**
     * Page 1 replaces the adapter's rows and finishes the refresh. Later pages append their rows
     * and complete the load-more. For example, if page 2 returns 7 rows, they are appended and
     * loading more is then ended. If it returns exactly 10, load-more stays open and an empty page
     * 3 ends it.
     */
    fun loadMoreData1(
        mAdapter: BaseQuickAdapter<GiftExchangeRecordEntity, BaseViewHolder>,
        list: List<GiftExchangeRecordEntity>
    ) {
        if (getPage() == 1) {
            mAdapter?.setList(list)
            mRefreshLayout!!.finishRefresh()
        } else {
            mAdapter?.addData(list)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
        // a page holds 10 items; fewer means there is nothing more to load
        if (list.size < 10) {
            mAdapter?.loadMoreModule?.loadMoreEnd()
        }

        // The choice between empty() and content() is based on all rows held by the adapter, not
        // on this page alone. So an empty later page still calls content() while earlier rows
        // remain.
        if (mAdapter.data.isEmpty()) {
            empty()
        } else {
            content()
        }
    }

    companion object {
        /**
         * Opens the team search screen.
         */
        @JvmStatic
        fun start(context: Context) {
            // No extras are passed. The screen opens with a blank query, a default
            // TeamScreenEntity, and sort and sortType both 0.
            val starter = Intent(context, TeamSearchActivity::class.java)
            context.startActivity(starter)
        }
    }
}
