/*
 * Shows paged records in a refreshable list: growth-value history when orderType is 10, charge
 * details for any other orderType. getAdapter reads the orderType extra and builds the matching
 * adapter. initDatas retitles the screen and whitens the list for type 10. loadData requests the
 * current page and passes its list to loadMoreData with the adapter built earlier, so both rely on
 * getAdapter having run first.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.GrowthScoredapter
import com.data.yjh.adapter.PhoneChargeDetailsAdapter
import com.data.yjh.entity.PhoneChargeDetailsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import kotlinx.android.synthetic.main.layout_ref_and_load.*

//话费充值明细
class PhoneChargeDetailsActivity : NewBaseRefActivity() {
    // Set only when orderType is not 10, while mAdapterGrowth is set only when it is 10, so just
    // one of the two is ever initialised.
    lateinit var mAdapter:PhoneChargeDetailsAdapter
    lateinit var mAdapterGrowth:GrowthScoredapter
    override fun getLayoutId(): Int {
        return   R.layout.layout_ref_and_load
    }

    override fun initView() {
        setEasyStatus(esv_main)
        loading()
    }

    override fun initDatas() {
        if (orderType==10) {
            //成长值明细
            titleBar!!.setTitleMainText("成长值明细")
            rv_content.setBackgroundColor(Color.WHITE)
        }


    }

    override fun loadData() {
        if (orderType==10) {
            // bindToLifecycle ties the request to the activity's lifecycle so the callback does
            // not reach a destroyed screen.
            HttpRequestRepository.getInstance().growthValueList(page)
                    .compose(this.bindToLifecycle())
                    .safeSubscribe(object : DefaultSubscriber<PhoneChargeDetailsEntity>() {
                        override fun _onNext(entity: PhoneChargeDetailsEntity) {
                            loadMoreData(mAdapterGrowth, entity.list)
                        }
                    })
        }else {
            // orderType goes to the server unchanged, e.g. 1 when the extra is absent.
            HttpRequestRepository.getInstance().phoneChargeDetails(orderType, page)
                    .compose(this.bindToLifecycle())
                    .safeSubscribe(object : DefaultSubscriber<PhoneChargeDetailsEntity>() {
                        override fun _onNext(entity: PhoneChargeDetailsEntity) {
                            loadMoreData(mAdapter, entity.list)
                        }
                    })
        }
    }
    // Holds 1 until getAdapter reads the extra; 10 selects growth-value mode.
    var orderType: Int = 1//10成长值
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        // Read here, not in initDatas, because the choice of adapter depends on it.
        orderType = intent.getIntExtra("orderType", 1)
        if (orderType==10) {
            mAdapterGrowth = GrowthScoredapter()
            return mAdapterGrowth
        }
        mAdapter = PhoneChargeDetailsAdapter(mContext,orderType)
        return mAdapter
    }


            companion object{
        @JvmStatic
        fun start(context: Context, orderType: Int) {
            context.startActivity(Intent(context, PhoneChargeDetailsActivity::class.java).putExtra("orderType", orderType))
        }

    }
}
