/*
 * Shows the signed-in user's team as a paged, filterable, sortable list, with a header of profile
 * and team details above it. Every list request goes through loadData, which reads the filter
 * fields of mTeamScreenEntity together with sort, sortType and the base class's page. The filter
 * popup, the three sort toggles and pull-to-refresh all set page back to 1 before calling
 * loadData, while onLoadMore advances it. loadMoreData1 then either replaces or appends rows
 * depending on page. The header is fetched separately in onResume, so it refreshes each time the
 * screen comes back to the foreground, independent of the list.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.MyTeamAdapter
import com.data.yjh.entity.GiftExchangeRecordEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.TeamScreenEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.TeamScreenPop
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 我的团队
 */
class MyTeamActivity : NewBaseRefActivity() {

    /**
     * Becomes true after the first successful list response, so clearNew is requested at most once
     * per activity instance, not on every page or refresh.
     */
    private var isRequest: Boolean = false

    /**
     * sort and sortType are both 0 while no sort column is active, and both are passed unchanged
     * to myTeamList on every request.
     */
    var sort : Int = 0 //排序内容 1注册时间 2贡献排序 4团队数量

    var sortType = 0 //排序方式 1降序 2升序

    /**
     * The same instance is handed to TeamScreenPop, and loadData reads its marketLevel,
     * userMember, startTime and endTime on every request.
     */
    var mTeamScreenEntity = TeamScreenEntity()

    /**
     * getAdapter also returns this lazy instance, so the base class and this screen work on the
     * same adapter.
     */
    private val mAdapter by lazy { MyTeamAdapter(mContext, 0) }

    /**
     * Attached in initView and used when isUseEmpty is true.
     */
    private val emptyView by lazy {
        View.inflate(mContext, R.layout.null_view, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_team
    }

    override fun initView() {
        titleBar!!
            .setTitleMainTextColor(Color.WHITE)
            .setLeftTextDrawable(R.mipmap.back_white)
            .setDividerVisible(false)
            .setBackgroundResource(R.drawable.shape_growth_title_bg)
            // The loading state started here is cleared by hideLoading in either callback of
            // loadData.
            showLoading()
        mAdapter.setEmptyView(emptyView)
        findViewById<SuperTextView>(R.id.stv_my_team_search).setOnClickListener {
            TeamSearchActivity.start(mContext)
        }
        findViewById<TextView>(R.id.tv_not_plus).setOnClickListener {
            VipCenterActivity.start(mContext)
        }
        // This fires for child views the adapter registers for clicks, not for whole-row taps;
        // position indexes mAdapter.data, and both values are passed on as strings.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            MyTeamDetailsActivity.start(mContext, mAdapter.data[position].userId.toString(), mAdapter.data[position].nickName.toString())
        }
    }

    /**
     * Each filter and sort control has its layout and its inner text view bound to the same
     * listener, so a tap on either part has the same effect.
     */
    override fun initDatas() {
        findViewById<RadiusLinearLayout>(R.id.rll_screen).setOnClickListener(mOnClick)
        findViewById<RadiusTextView>(R.id.rtv_screen).setOnClickListener(mOnClick)
        findViewById<RadiusLinearLayout>(R.id.rll_register_time).setOnClickListener(mResisterTimeOnClick)
        findViewById<RadiusTextView>(R.id.rtv_register_time).setOnClickListener(mResisterTimeOnClick)
        findViewById<RadiusLinearLayout>(R.id.rll_team_devote).setOnClickListener(mTeamDevoteOnClick)
        findViewById<RadiusTextView>(R.id.rtv_team_devote).setOnClickListener(mTeamDevoteOnClick)
        findViewById<RadiusLinearLayout>(R.id.rll_team_num).setOnClickListener(mTeamNumOnClick)
        findViewById<RadiusTextView>(R.id.rtv_team_num).setOnClickListener(mTeamNumOnClick)
    }

    /**
     * The request uses the current filters, sort, sortType and page, with an empty string as the
     * last argument; bindToLifecycle ties the subscription to this activity's lifecycle.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance().myTeamList(mTeamScreenEntity.marketLevel,
            mTeamScreenEntity.userMember, mTeamScreenEntity.startTime, mTeamScreenEntity.endTime, sort, sortType, page, "")
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<GiftExchangeRecordEntity>>(){
                override fun _onNext(entity: BaseListEntity<GiftExchangeRecordEntity>) {
                    hideLoading()
                    loadMoreData1(mAdapter, entity.list)
                    // This is set from the current response only, not from the total number of
                    // rows already in the adapter.
                    mAdapter.isUseEmpty = entity.list.isEmpty()
                    // The flag is set before clearNew is sent, so a second page arriving while
                    // that call is still running cannot send it again.
                    if (!isRequest){
                        isRequest = true
                        HttpRequestRepository.getInstance().clearNew()
                            .compose(bindToLifecycle())
                            .safeSubscribe(object : DefaultSubscriber<Any>(){
                                // Both callbacks are empty, so the result of clearNew and any
                                // failure of it are ignored.
                                override fun _onNext(entity: Any) {

                                }

                                override fun _onError(e: String?) {

                                }
                            })
                    }
                }

                // A failed load shows the empty view. When it follows onLoadMore, page steps back
                // so that the same page is requested again.
                override fun _onError(e: String?) {
                    hideLoading()
                    mAdapter.isUseEmpty = true
                    // Page 1 covers the first load, refresh and every filter or sort change, so
                    // only the pull indicator has to be stopped.
                    if (page == 1) {
                        mRefreshLayout!!.finishRefresh()
                    } else {
                        page--
                        mAdapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    /**
     * page is raised before the request; if the request fails, _onError lowers it again.
     */
    override fun onLoadMore() {
        page++
        loadData()
    }

    /**
     * Resetting to 1 makes loadMoreData1 replace the list instead of appending to it.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun onResume() {
        super.onResume()

        // The count text is shown as the server returns it, for example "我的团队（12）" when the
        // response is "12".
        HttpRequestRepository.getInstance().teamNum
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<String>(){
                override fun _onNext(entity: String) {
                    findViewById<SuperTextView>(R.id.stv_my_team_search).setLeftString("我的团队（${entity}）")
                }
            })

        HttpRequestRepository.getInstance().userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>(){
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    // This callback expects umsMember to be present; each !! throws if it is null.
                    GlideManager.loadRoundImg(mContext, entity.umsMember!!.headImg, findViewById(R.id.iv_header))
                    findViewById<TextView>(R.id.tv_name).text = entity.umsMember!!.nickName
                    // The level is rendered as a numeral: 0 shows "暂无", 1 to 5 map to 一 to 五, and
                    // any other value falls to "六". For example, marketLevel 3 shows "油店等级：三星油店".
                    if (entity.umsMember!!.marketLevel == 0 ){
                        findViewById<TextView>(R.id.tv_market_level).text = "油店等级：暂无"
                    }
                    else {
                        findViewById<TextView>(R.id.tv_market_level).text =
                            "油店等级：${when(entity.umsMember!!.marketLevel){
                                1-> "一"
                                2-> "二"
                                3-> "三"
                                4-> "四"
                                5-> "五"
                                else -> "六"
                            }}星油店"
                    }
                    // memberLevel 4 hides the tv_not_plus entry that opens VipCenterActivity and
                    // looks up the badge by name. For example, marketLevel 2 resolves
                    // oil_store_star_2 among the mipmaps of package com.data.yjh. Every other
                    // level shows the entry and the fixed team_mini_tag badge.
                    if (entity.umsMember!!.memberLevel == 4){
                        findViewById<TextView>(R.id.tv_not_plus).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_vip_name_tag).setImageResource(resources.getIdentifier("oil_store_star_${entity.umsMember!!.marketLevel}", "mipmap", "com.data.yjh"))
                    }
                    else{
                        findViewById<TextView>(R.id.tv_not_plus).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_vip_name_tag).setImageResource(R.mipmap.team_mini_tag)
                    }
                }

            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    /**
     * Page 1 replaces all rows and ends the pull-to-refresh; later pages append and finish the
     * load-more footer. Fewer than 10 rows ends paging. For example, if page 2 returns 7 rows,
     * they are appended, loadMoreEnd is called and no further onLoadMore follows.
     */
    fun loadMoreData1(mAdapter: BaseQuickAdapter<GiftExchangeRecordEntity, BaseViewHolder>, list: List<GiftExchangeRecordEntity>) {
        if (page == 1) {
            mAdapter.setList(list)
            mRefreshLayout!!.finishRefresh()
        } else {
            mAdapter.addData(list)
            mAdapter.loadMoreModule.loadMoreComplete()
        }
        // a short page means there is nothing more to load
        if (list.size < 10) {
            mAdapter.loadMoreModule.loadMoreEnd()
        }
        // The empty or content state depends on every row in the adapter. If page 3 returns 0
        // rows, the earlier rows stay and content() is still shown.
        if (mAdapter.data.isEmpty()) {
            empty()
        } else {
            content()
        }
    }

    /**
     * The popup is anchored below rll_screen and receives mTeamScreenEntity. On confirm, the sort
     * state is kept and the list restarts at page 1.
     */
    var mOnClick = View.OnClickListener {
        XPopup.Builder(mContext)
            .atView(findViewById<RadiusLinearLayout>(R.id.rll_screen))
            .asCustom(TeamScreenPop(mContext, mTeamScreenEntity, object : TeamScreenPop.OnClick {
                override fun onClick(teamScreenEntity: TeamScreenEntity) {
                    showLoading()
                    // The filter label is marked as selected when at least one of the four values
                    // is non-empty. For example, setting only startTime selects it and switches
                    // its arrow to oil_xiala_sel.
                    findViewById<RadiusTextView>(R.id.rtv_screen).isSelected = !TextUtils.isEmpty(teamScreenEntity.endTime) || !TextUtils.isEmpty(
                        teamScreenEntity.startTime) || !TextUtils.isEmpty(teamScreenEntity.userMember) || !TextUtils.isEmpty(teamScreenEntity.marketLevel)
                    findViewById<RadiusTextView>(R.id.rtv_screen).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (findViewById<RadiusTextView>(R.id.rtv_screen).isSelected) R.mipmap.oil_xiala_sel else R.mipmap.oil_xiala, 0)
                    page = 1
                    loadData()
                }
            }))
            .show()
    }

    /**
     * Tapping the same column cycles it through three states: first sort=1, sortType=2 with the up
     * icon, then sortType=1 with the down icon, then sort=0, sortType=0 with the normal icon and
     * the label deselected. The next tap starts over. Tapping while another column is active jumps
     * straight to the first state.
     */
    var mResisterTimeOnClick: View.OnClickListener = View.OnClickListener {
        showLoading()
        // The other two columns are reset first, so at most one column shows an arrow or the
        // selected state.
        findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)
        findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)
        // Selected here for all three cases; only the sortType 1 branch clears it again.
        findViewById<RadiusTextView>(R.id.rtv_register_time).isSelected = true
        findViewById<RadiusTextView>(R.id.rtv_team_devote).isSelected = false
        findViewById<RadiusTextView>(R.id.rtv_team_num).isSelected = false
        if (sort == 1){
            if (sortType == 1){
                sort = 0
                sortType = 0
                findViewById<RadiusTextView>(R.id.rtv_register_time).isSelected = false
                findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)
            }
            else if (sortType == 2){
                sortType = 1
                findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_down, 0)
            }
            else{
                sortType = 2
                findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_up, 0)
            }
            // Each change of order reloads from page 1, because pages already shown were fetched
            // in the old order.
            page = 1
            loadData()
            return@OnClickListener
        }
        sort = 1
        sortType = 2
        page = 1
        findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_up, 0)
        loadData()
    }

    /**
     * Runs the same three-state cycle as mResisterTimeOnClick, using sort code 2 and the
     * rtv_team_devote label.
     */
    var mTeamDevoteOnClick: View.OnClickListener = View.OnClickListener {
        showLoading()
        findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)
        findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)

        findViewById<RadiusTextView>(R.id.rtv_register_time).isSelected = false
        findViewById<RadiusTextView>(R.id.rtv_team_devote).isSelected = true
        findViewById<RadiusTextView>(R.id.rtv_team_num).isSelected = false
        if (sort == 2){
            if (sortType == 1){
                sort = 0
                sortType = 0
                findViewById<RadiusTextView>(R.id.rtv_team_devote).isSelected = false
                findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)
            }
            else if (sortType == 2){
                sortType = 1
                findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_down, 0)
            }
            else{
                sortType = 2
                findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_up, 0)
            }
            page = 1
            loadData()
            return@OnClickListener
        }
        sort = 2
        sortType = 2
        page = 1
        findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_up, 0)
        loadData()
    }

    /**
     * Runs the same three-state cycle using sort code 4 and the rtv_team_num label; all three sort
     * listeners share one sort and one sortType, so starting any column ends the others.
     */
    var mTeamNumOnClick: View.OnClickListener = View.OnClickListener {
        showLoading()
        findViewById<RadiusTextView>(R.id.rtv_register_time).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)
        findViewById<RadiusTextView>(R.id.rtv_team_devote).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)
        findViewById<RadiusTextView>(R.id.rtv_register_time).isSelected = false
        findViewById<RadiusTextView>(R.id.rtv_team_devote).isSelected = false
        findViewById<RadiusTextView>(R.id.rtv_team_num).isSelected = true
        if (sort == 4){
            if (sortType == 1){
                sort = 0
                sortType = 0
                findViewById<RadiusTextView>(R.id.rtv_team_num).isSelected = false
                findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_normal, 0)
            }
            else if (sortType == 2){
                sortType = 1
                findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_down, 0)
            }
            else{
                sortType = 2
                findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_up, 0)
            }
            page = 1
            loadData()
            return@OnClickListener
        }
        sort = 4
        sortType = 2
        page = 1
        findViewById<RadiusTextView>(R.id.rtv_team_num).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.team_screen_up, 0)
        loadData()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The Intent carries no extras: the screen loads everything it needs itself, starting
            // at the base class's page.
            val starter = Intent(context, MyTeamActivity::class.java)
            context.startActivity(starter)
        }
    }
}
