/*
 * Shows a date-ranged results report: four summed amounts at the top and a paged list below, both
 * filled from one `getUnicomResult` response. A date popup and the pull-to-refresh layout both
 * feed `getData` through the shared `page`, `startTime` and `endTime` fields. A `page` of 1
 * replaces the list and any higher page appends to it. A response with fewer than 10 rows turns
 * load-more off.
 */
package com.data.yjh.ui.unicom.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.data.yjh.R
import com.data.yjh.adapter.UnicomResultOverviewAdapter
import com.data.yjh.entity.UnicomMainChannelEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.pop.UnicomChooseDatePop
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.TimeUntil
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_unicom_result_overview.*

/*
 *  特新报表
 * */
@Deprecated("")
class ResultsOverviewFragment : NewBaseFragment() {
    lateinit var mAdapter: UnicomResultOverviewAdapter

    // Set back to 1 by refresh and by a new date range, and raised by one on each load-more.
    var page = 1
    // Each bound is the `timeStampYMD` date with " 00:00:00" appended, and both are sent as they
    // are in every request.
    var startTime = ""
    var endTime = ""

    companion object {
        fun newInstance(): ResultsOverviewFragment {
            val args = Bundle()
            val fragment = ResultsOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_unicom_result_overview
    }

    var emptyView: View? = null

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        mAdapter = UnicomResultOverviewAdapter(mContext!!);
        rv_content.layoutManager = LinearLayoutManager(mContext);
        rv_content.adapter = mAdapter;
        // The adapter's own load-more stays off, so paging comes only from `sfl_refresh`.
        mAdapter.loadMoreModule.isEnableLoadMore = false


        // By default the range runs from midnight yesterday to midnight today: 86400000 ms is one
        // day, so the start is the date 24 hours before now.
        endTime = TimeUntil.timeStampYMD(System.currentTimeMillis()) + " 00:00:00"
        startTime = TimeUntil.timeStampYMD(System.currentTimeMillis() - 1L * 86400000) + " 00:00:00"
        rtv_date.setText(
            TimeUntil.timeStampYMD(System.currentTimeMillis() - 1L * 86400000) + "-" + TimeUntil.timeStampYMD(
                System.currentTimeMillis()
            )
        )

        // Built once and reused on every click. Its callback resets `page` to 1 before fetching,
        // so the new range replaces the list instead of adding to it.
        unicomChooseDatePop = UnicomChooseDatePop(mContext!!, object : UnicomChooseDatePop.CallBack {
            override fun onEdit(StartDate: String, endDate: String) {
                rtv_date.setText(StartDate + "-" + endDate)
                startTime = StartDate + " 00:00:00"
                endTime = endDate + " 00:00:00"
                page = 1
                getData()
            }
        })

        rtv_date.setOnClickListener {
            XPopup.Builder(mContext)
                .asCustom(unicomChooseDatePop).show();
        }

        emptyView = View.inflate(mContext, R.layout.order_null_view, null)
        emptyView!!.findViewById<TextView>(R.id.no_data_tx).text = "暂无新纪录"
        emptyView!!.findViewById<ImageView>(R.id.no_data_img).setImageResource(R.mipmap.unicom_wujilu)
        // Colour 0 is fully transparent, so the empty view takes on the background behind it.
        emptyView!!.findViewById<LinearLayout>(R.id.empty_retry_view).setBackgroundColor(0)
        mAdapter.setEmptyView(emptyView!!)

    }

    override fun initData() {
        sfl_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++;
                getData();
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData();
            }
        })

    }

    override fun getData() {
        HttpRequestRepository.getInstance().getUnicomResult(page, 0, startTime, endTime)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<UnicomMainChannelEntity>() {
                override fun _onNext(entity: UnicomMainChannelEntity?) {
                    // The totals are rewritten on every response, load-more pages included.
                    tv_total_money.text = NumberUtils.doubleString(entity!!.unicomResult!!.settlementSumPayMoney)
                    tv_one.text = NumberUtils.doubleString(entity.unicomResult!!.grantSumMoney)
                    tv_two.text = NumberUtils.doubleString(entity.unicomResult!!.receiveSumMoney)
                    tv_three.text = NumberUtils.doubleString(entity.unicomResult!!.useSumMoney)

                    if (page == 1) {
                        mAdapter.setList(entity.page!!.list)
                        // Load-more is switched back on here because an earlier short page may
                        // have turned it off.
                        sfl_refresh.setEnableLoadMore(true);
                        sfl_refresh.finishRefresh();
                    } else {
                        // On an appended page a null list adds nothing, but the page still counts
                        // as finished.
                        entity.page!!.list?.let {
                            mAdapter.addData(it);
                        }
                        sfl_refresh.finishLoadMore();
                    }
                    // The empty view is shown only while the adapter holds no rows at all.
                    mAdapter.isUseEmpty = mAdapter.data.isEmpty();
                    if ((entity.page!!.list?.size ?: 0) < 10) {
                        sfl_refresh.finishLoadMore();
                        sfl_refresh.setEnableLoadMore(false);
                    }
                }
            })
    }


    // Assigned in `initView`; the date label's click handler reads it.
    lateinit var unicomChooseDatePop: UnicomChooseDatePop
}
