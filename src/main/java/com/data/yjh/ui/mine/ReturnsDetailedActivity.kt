/*
 * Shows a paged list of earnings records that three dropdown filters (status, type, user type) and
 * an "all" reset button narrow down. Each filter popup's callback stores the chosen position and
 * request string in fields, resets page to 1 and calls loadData. loadData sends the current filter
 * fields to predictShareRecords and either replaces or appends adapter rows. Tab highlighting
 * always comes from whether each position is -1, and initDatas can preset filters from launch
 * extras.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.widget.Checkable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.BalancePaymentsAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.ReturnsDetailedPop
import com.data.yjh.tools.lastClickTime
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout

//收益明细
class ReturnsDetailedActivity : NewBaseRefActivity() {
    /**
     * Read from the "type" extra in initDatas; the value 10 presets the status filter to EXPECT,
     * and nothing else in this code reads it.
     */
    var type = 1
    /**
     * Sent as the asset argument of every request and never reassigned in this code.
     */
    var assetType = "OIL"               //收益分类
    /**
     * Starts as "OIL", and the all button restores "OIL"; the status popup or a preset replaces
     * it.
     */
    var shareStatus = "OIL"             //收益状态 EXPECT:待入账
    var shareType = ""                  //收益类型
    var userType = ""                   //用户类型 OWN:自购 MEMBER:油友
    /**
     * Assigned only in getAdapter; loadData and its callbacks use it, so they need getAdapter to
     * have run first or the lateinit access throws.
     */
    private lateinit var mAdapter: BalancePaymentsAdapter

    /**
     * -1 means no choice for that filter; these positions decide tab highlighting and go back into
     * the popups as the preselected row.
     */
    var typePosition = -1                   //收益类型选中位置
    var statusPosition = -1                 //收益状态选中位置
    var userPosition = -1                   //用户类型选中位置

    companion object {
        /**
         * 页面跳转
         */
        @JvmStatic
        fun start(context: Context, type: Int) {
            // Sends only "type", so initDatas reads userPosition and typePosition as their -1
            // defaults and no filter is preset unless type is 10.
            val starter = Intent(context, ReturnsDetailedActivity::class.java)
                .putExtra("type", type)
            context.startActivity(starter)
        }

        /**
         * 页面跳转
         */
        @JvmStatic
        fun start(
            context: Context,
            type: Int,
            userPosition: Int,
            typePosition: Int,
            shareType: String,
            typeName: String
        ) {
            // A typePosition other than -1 makes initDatas read shareType and typeName;
            // userPosition 0 or 1 presets the user filter and also forces the pending status.
            val starter = Intent(context, ReturnsDetailedActivity::class.java)
                .putExtra("type", type)
                .putExtra("userPosition", userPosition)
                .putExtra("typePosition", typePosition)
                .putExtra("shareType", shareType)
                .putExtra("typeName", typeName)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_returns_detailed

    override fun initView() {
        //防重复点击，间隔1000毫秒
        findViewById<RadiusLinearLayout>(R.id.rll_status).let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Accepts a click only if more than 1000 ms have passed since this same view's
                // last accepted click, or if the view is Checkable. For example, clicks at 5000
                // and 5600 ms: the second is dropped because 600 is not over 1000.
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    showStatusPop()
                }
            }
        }
        // The label and its surrounding layout each keep their own lastClickTime but open the same
        // status popup.
        findViewById<RadiusTextView>(R.id.rtv_status).let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    showStatusPop()
                }
            }
        }
        findViewById<RadiusLinearLayout>(R.id.rll_type).let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    showTypePop()
                }
            }
        }
        findViewById<RadiusTextView>(R.id.rtv_type).let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    showTypePop()
                }
            }
        }
        findViewById<RadiusLinearLayout>(R.id.rll_user_type).let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    showUserTypePop()
                }
            }
        }
        findViewById<RadiusTextView>(R.id.rtv_user_type).let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    showUserTypePop()
                }
            }
        }
        //全部按钮点击
        findViewById<RadiusTextView>(R.id.rtv_all).let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    //设置全部选中
                    setStatus(1)
                    // Restores the field defaults, so the next request carries no type or user
                    // filter and the status "OIL".
                    shareStatus = "OIL"
                    shareType = ""
                    userType = ""
                    //状态重置
                    findViewById<RadiusTextView>(R.id.rtv_type).text = "收益类型"
                    findViewById<RadiusTextView>(R.id.rtv_status).text = "收益状态"
                    findViewById<RadiusTextView>(R.id.rtv_user_type).text = "用户类型"
                    //状态重置
                    typePosition = -1
                    statusPosition = -1
                    userPosition = -1
                    //分页再每次请求、点击时重置
                    page = 1
                    //加载数据
                    loadData()
                }
            }
        }
        // Registers esv_main with the base class's state view; loadData later switches it through
        // content() and empty().
        setEasyStatus(findViewById(R.id.esv_main))
        loading()
    }

    /**
     * 设置页面状态
     *
     * @param type 1：全部 2：收益类型 3：收益状态 4：用户类型
     */
    fun setStatus(type: Int) {
        // Selects exactly one tab for codes 1 to 4 and none for any other value; in this code only
        // the all button calls it.
        findViewById<RadiusTextView>(R.id.rtv_all).isSelected = type == 1
        findViewById<RadiusTextView>(R.id.rtv_type).isSelected = type == 2
        findViewById<RadiusTextView>(R.id.rtv_status).isSelected = type == 3
        findViewById<RadiusTextView>(R.id.rtv_user_type).isSelected = type == 4
    }

    /**
     * 收益类型点击
     */
    fun showTypePop() {
        //选中状态修改
        findViewById<RadiusTextView>(R.id.rtv_all).isSelected =
            (typePosition == -1 && statusPosition == -1 && this.userPosition == -1)
        // Highlights the type tab while its popup is open, even with no type chosen; onDismiss
        // then recomputes it from typePosition.
        findViewById<RadiusTextView>(R.id.rtv_type).isSelected = true
        findViewById<RadiusTextView>(R.id.rtv_status).isSelected = statusPosition != -1
        findViewById<RadiusTextView>(R.id.rtv_user_type).isSelected = this.userPosition != -1
        //设置位置
        XPopup.Builder(mContext)
            .atView(findViewById<RadiusLinearLayout>(R.id.rll_type))
            .asCustom(
                ReturnsDetailedPop(
                    mContext,
                    typePosition,
                    2,
                    object : ReturnsDetailedPop.ClickSortCallBack {
                        // The stored position is handed back to the popup the next time it opens,
                        // and requestString becomes the shareType query value.
                        override fun sort(paramsPosition: Int, type: String, requestString: String) {
                            typePosition = paramsPosition
                            shareType = requestString
                            findViewById<RadiusTextView>(R.id.rtv_type).text = type
                            //分页再每次请求、点击时重置
                            page = 1
                            //加载数据
                            loadData()
                        }

                        // The user type tab is not recomputed here because showTypePop already set
                        // it from userPosition, and this popup cannot change that.
                        override fun onDismiss() {
                            findViewById<RadiusTextView>(R.id.rtv_all).isSelected =
                                (typePosition == -1 && statusPosition == -1 && this@ReturnsDetailedActivity.userPosition == -1)
                            findViewById<RadiusTextView>(R.id.rtv_type).isSelected =
                                typePosition != -1
                            findViewById<RadiusTextView>(R.id.rtv_status).isSelected =
                                statusPosition != -1
                        }
                    })
            )
            .show()
    }

    /**
     * 收益状态点击
     */
    fun showStatusPop() {
        //选中状态修改
        findViewById<RadiusTextView>(R.id.rtv_all).isSelected =
            (typePosition == -1 && statusPosition == -1 && userPosition == -1)
        // The third popup argument differs per filter: 1 for status here, 2 for type and 3 for
        // user type.
        findViewById<RadiusTextView>(R.id.rtv_type).isSelected = typePosition != -1
        findViewById<RadiusTextView>(R.id.rtv_status).isSelected = true
        findViewById<RadiusTextView>(R.id.rtv_user_type).isSelected = userPosition != -1
        //设置位置
        XPopup.Builder(mContext)
            .atView(findViewById<RadiusLinearLayout>(R.id.rll_status))
            .asCustom(ReturnsDetailedPop(mContext, statusPosition, 1,
                object : ReturnsDetailedPop.ClickSortCallBack {
                    // shareStatus takes the popup's request string, which replaces the "OIL"
                    // default.
                    override fun sort(paramsPosition: Int, type: String, requestString: String) {
                        statusPosition = paramsPosition
                        shareStatus = requestString
                        findViewById<RadiusTextView>(R.id.rtv_status).text = type
                        //分页再每次请求、点击时重置
                        page = 1
                        //加载数据
                        loadData()
                    }

                    // As with the type popup, the user type highlight stays as showStatusPop set
                    // it before opening.
                    override fun onDismiss() {
                        findViewById<RadiusTextView>(R.id.rtv_all).isSelected =
                            (typePosition == -1 && statusPosition == -1 && userPosition == -1)
                        findViewById<RadiusTextView>(R.id.rtv_type).isSelected =
                            typePosition != -1
                        findViewById<RadiusTextView>(R.id.rtv_status).isSelected =
                            statusPosition != -1
                    }
                })
            )
            .show()
    }

    /**
     * 用户类型点击
     */
    fun showUserTypePop() {
        //选中状态修改
        findViewById<RadiusTextView>(R.id.rtv_all).isSelected =
            (typePosition == -1 && statusPosition == -1 && this.userPosition == -1)
        // Only the tab being opened is forced on; the others reflect whether a choice exists.
        findViewById<RadiusTextView>(R.id.rtv_type).isSelected = typePosition != -1
        findViewById<RadiusTextView>(R.id.rtv_status).isSelected = statusPosition != -1
        findViewById<RadiusTextView>(R.id.rtv_user_type).isSelected = true
        //设置位置
        XPopup.Builder(mContext)
            .atView(findViewById<RadiusLinearLayout>(R.id.rll_user_type))
            .asCustom(ReturnsDetailedPop(mContext, userPosition, 3, object : ReturnsDetailedPop.ClickSortCallBack {
                // userType takes the request string; the initDatas presets use "OWN" for position
                // 0 and "MEMBER" for position 1.
                override fun sort(paramsPosition: Int, type: String, requestString: String) {
                    userPosition = paramsPosition
                    userType = requestString
                    findViewById<RadiusTextView>(R.id.rtv_user_type).text = type
                    //分页再每次请求、点击时重置
                    page = 1
                    //加载数据
                    loadData()
                }

                // This dismiss handler recomputes all four tabs, including its own user type tab.
                override fun onDismiss() {
                    findViewById<RadiusTextView>(R.id.rtv_all).isSelected =
                        (typePosition == -1 && statusPosition == -1 && this@ReturnsDetailedActivity.userPosition == -1)
                    findViewById<RadiusTextView>(R.id.rtv_type).isSelected = typePosition != -1
                    findViewById<RadiusTextView>(R.id.rtv_status).isSelected = statusPosition != -1
                    findViewById<RadiusTextView>(R.id.rtv_user_type).isSelected =
                        this@ReturnsDetailedActivity.userPosition != -1
                }
            }))
            .show()
    }


    override fun initDatas() {
        // Missing extras fall back to type 1 and to -1 positions, which means no preset.
        type = intent.getIntExtra("type", 1)
        userPosition = intent.getIntExtra("userPosition", -1)
        typePosition = intent.getIntExtra("typePosition", -1)

        // Any preset user position also forces the pending status; a value other than 0 or 1
        // leaves userType empty but still sets the status.
        if (userPosition != -1) {
            when (userPosition) {
                0 -> {
                    findViewById<RadiusTextView>(R.id.rtv_user_type).text = "自购"
                    userType = "OWN"
                }
                1 -> {
                    findViewById<RadiusTextView>(R.id.rtv_user_type).text = "油友"
                    userType = "MEMBER"
                }
            }
            //预计收益状态为待入账
            statusPosition=1
            // Position 1 with the label "待入账" and "EXPECT" is applied in the same way by the type
            // == 10 branch below.
            findViewById<RadiusTextView>(R.id.rtv_status).text = "待入账"
            shareStatus = "EXPECT"
        }
        //预计收益状态为待入账
        if (type == 10) {
            // Runs even if the user branch above already applied the same values, which is
            // harmless because the values are identical.
            statusPosition=1
            findViewById<RadiusTextView>(R.id.rtv_status).text = "待入账"
            shareStatus = "EXPECT"
        }
        //收益类型非空
        if (typePosition != -1) {
            // shareType and typeName are sent only by the six-argument start(), where typePosition
            // marks them as present.
            shareType = intent.getStringExtra("shareType").toString()
            val typeName = intent.getStringExtra("typeName").toString()
            findViewById<RadiusTextView>(R.id.rtv_type).text = typeName
        }
        // Recomputes the highlights after the presets, using the same -1 rule as the popups.
        findViewById<RadiusTextView>(R.id.rtv_all).isSelected =
            (typePosition == -1 && statusPosition == -1 && this@ReturnsDetailedActivity.userPosition == -1)
        findViewById<RadiusTextView>(R.id.rtv_type).isSelected = typePosition != -1
        findViewById<RadiusTextView>(R.id.rtv_status).isSelected = statusPosition != -1
        findViewById<RadiusTextView>(R.id.rtv_user_type).isSelected =
            this@ReturnsDetailedActivity.userPosition != -1
    }


    /**
     * Re-enables loading more, which loadMoreEnd may have closed, then reloads from the first
     * page.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        //重置上次加载更多为已启动
        refreshlayout.setNoMoreData(false)
        //分页再每次请求、点击时重置
        page = 1
        //加载数据
        loadData()
    }

    /**
     * Every filter field is sent on each call, so the result always matches the current popup
     * choices and page.
     */
    override fun loadData() {
        // bindToLifecycle ties the subscription to the activity's lifecycle, so results are not
        // delivered after it ends.
        HttpRequestRepository.getInstance()
            .predictShareRecords(assetType, shareStatus, page, shareType, userType)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                override fun _onNext(t: BalancePaymentsEntity) {
                    //数据添加
                    if (page == 1) {
                        // Page 1 replaces all rows and stops the pull-to-refresh spinner; later
                        // pages only append.
                        mAdapter.setList(t.list!!)
                        mRefreshLayout!!.finishRefresh()
                    } else {
                        mAdapter.addData(t.list!!)
                    }
                    // The page size is taken as 20: a reply with 15 rows closes loading more,
                    // while exactly 20 leaves it open for another request.
                    mAdapter.loadMoreModule.loadMoreComplete()
                    //返回数据列表长度小于分页的长度，关闭上拉加载更多
                    if (t.list!!.size < 20) mAdapter.loadMoreModule.loadMoreEnd()
                    //数据显示效果
                    content()
                    // content() runs first, then empty() overrides it when the adapter holds no
                    // rows, for example a first page with zero results.
                    if (mAdapter.data.isEmpty()) empty()
                }

                override fun _onError(error: String) {
                    // An error on any page stops refreshing and switches to the empty state, even
                    // if earlier rows are still in the adapter.
                    mRefreshLayout!!.finishRefresh()
                    //错误信息显示
                    empty()
                }
            })
    }

    /**
     * The adapter is built here with argument 2 and kept in mAdapter for loadData to fill.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = BalancePaymentsAdapter(2)
        return mAdapter
    }
}
