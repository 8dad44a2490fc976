/*
 * Shows a two-column grid of goods that can be exchanged with VIP points, paged through
 * NewBaseRefActivity, plus the member's current point balance. The class supplies the base class
 * with the adapter, the grid layout manager and a page loader. loadData fetches the current page
 * and passes the list to loadMoreData with the same adapter. initView wires item taps to the goods
 * details screen and the score-details button to OilDrillingDetailsActivity. The balance is
 * fetched in onResume, separately from the paged list.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.VipExchangeGoodsAdapter
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.tools.NumUtilsKt
import com.data.yjh.ui.mine.activity.OilDrillingDetailsActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import kotlinx.android.synthetic.main.activity_vip_goods_exchange.*

/**
 * @Des: vip商品兑换页面
 **/
class VipGoodsExchangeActivity : NewBaseRefActivity() {
    companion object {
        /**
         * Needs no extras, because nothing in the class reads the intent.
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, VipGoodsExchangeActivity::class.java)
            context.startActivity(starter)
        }
    }

    // Created lazily with mContext on first use, and getAdapter returns this same instance, so
    // click handling and loadMoreData act on one data list.
    private val mAdapter: VipExchangeGoodsAdapter by lazy { VipExchangeGoodsAdapter(mContext) }
    override fun getAdapter(): BaseQuickAdapter<*, *> = mAdapter


    override fun getLayoutId(): Int = R.layout.activity_vip_goods_exchange

    override fun initView() {
        // Only the left edge gets padding; 7 dp is converted to pixels by TitleBarView.dip2px.
        rv_content.setPadding(TitleBarView.dip2px(7f), 0, 0, 0)
        // The !! throws if the base class returns no title bar.
        getTitleBar()!!.setLeftTextDrawable(R.mipmap.back_white).setTitleMainTextColor(Color.WHITE)
            .setDividerVisible(false).setBackgroundResource(R.drawable.shape_vip_title_bg)

        // position indexes mAdapter.data, so the id comes from whatever item sits there now; 60 is
        // the same value sent with the list request.
        mAdapter.setOnItemClickListener { _, _, position ->
            OilGoodsDetailsActivity.start(mContext, mAdapter.data[position].id, 60)
        }
        rtv_vip_score_details.setOnClickListener {
            OilDrillingDetailsActivity.start(
                mContext, 1
            )
        }

    }

    override fun initDatas() {

    }

    // Two items per row.
    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(mContext, 2)
    // page is held by the base class, which advances it; each response goes to loadMoreData
    // together with the adapter.
    override fun loadData() {
        HttpRequestRepository.getInstance().getVipExchangeGoodsList(60, page)
            .compose(bindToLifecycle()).safeSubscribe(object :
                DefaultSubscriber<BaseListEntity<HomeGoodsEntity.ListEntity>>() {
                override fun _onNext(entity: BaseListEntity<HomeGoodsEntity.ListEntity>) {
                    loadMoreData(mAdapter, entity.list)
                }
            })

    }


    // Running this in onResume rather than once means the point balance is re-read each time the
    // screen returns to the foreground, formatted by NumUtilsKt.finialDouble.
    override fun onResume() {
        super.onResume()
        //查询积分
        HttpRequestRepository.getInstance().memberAsset().safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
            override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                tv_point.text = NumUtilsKt.finialDouble(entity.memberPoints)
            }

        })
    }
}
