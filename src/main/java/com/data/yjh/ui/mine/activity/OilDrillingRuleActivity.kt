/*
 * Fetches the growth configuration with a loading indicator and shows its growthConfigList in a
 * grid whose column count equals the list size, so all entries sit in one row. The adapter is
 * created inside the success callback, so mAdapter stays null until the first load succeeds, and
 * each later success replaces it.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.yjh.R
import com.data.yjh.adapter.OilDrillingHIntAdapter
import com.data.yjh.entity.GrowthValueEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity

class OilDrillingRuleActivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.layout_oil_drilling_hint
    }

    var mAdapter: OilDrillingHIntAdapter? = null

    override fun initView() {

    }

    override fun initDatas() {

    }

    override fun loadData() {
        HttpRequestRepository.getInstance().growthDetail.compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<GrowthValueEntity>() {
                override fun _onNext(mEntity: GrowthValueEntity) {
                    val rv_content: RecyclerView = findViewById(R.id.rv_content)
                    // GridLayoutManager requires a span count of at least one, so this expects a
                    // non-empty config list.
                    rv_content.layoutManager = GridLayoutManager(mContext, mEntity.growthConfigList.size)
                    mAdapter = OilDrillingHIntAdapter(mContext)
                    rv_content.adapter = mAdapter
                    mAdapter!!.setList(mEntity.growthConfigList)
                }

                override fun _onError(e: String) {
                    super._onError(e)
                    // Hides the loading indicator on failure, after the default error handling has
                    // run.
                    hideLoading()
                }
            })
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, OilDrillingRuleActivity::class.java)
            context.startActivity(starter)
        }
    }
}
