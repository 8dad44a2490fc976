/*
 * Runs a keyword search against the goods partner's search service and pages the results into a
 * refreshable list. The keyword travels as the "keyword" extra: start puts it there,
 * setTitleBarTitle shows it, and initDatas copies it into keyword for loadData. Each loadData call
 * signs a fresh request with the current time and a random nonce, asks for page + 1, and hands the
 * list to loadMoreData. A non-zero code or a network error shows the error state with the message.
 */
package com.data.yjh.ui.dtktb.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.EncryptUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.JhShopMallOtherGoodsAdapter
import com.data.yjh.entity.TbHotSearchEntity
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.tools.dispatchDefault
import com.zaltatia.libs.baselib.widget.title.TitleBarView

/**
 * 聚惠商城搜索结果: the Taobao goods the partner finds for a keyword, ten a page; a goods opens its
 * details.
 */
class JhShopSearchResultActivity : NewBaseRefActivity() {
    val appKey = "YOUR_DTK_APP_KEY"
    val key = "YOUR_DTK_APP_SECRET"
    var keyword = ""
    val mAdapter: JhShopMallOtherGoodsAdapter by lazy { JhShopMallOtherGoodsAdapter(mContext) }

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String) {
            val starter = Intent(context, JhShopSearchResultActivity::class.java)
                .putExtra("keyword", keyword)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun setTitleBarTitle(titleBar: TitleBarView) {
        titleBar.setTitleMainText(intent.getStringExtra("keyword"))
    }

    override fun initView() {
        setEasyStatus(findViewById<View>(R.id.esv_main))
        setEmptyTextImg("没有找到相关商品", 0)
        loading()
        // A tap on the row or on any of its clickable children opens the same goods details, keyed
        // by that row's goodsId.
        mAdapter.setOnItemClickListener { _, _, position ->
            TBGoodsDetailsActivity.start(mContext, mAdapter.data[position].goodsId)
        }
        mAdapter.setOnItemChildClickListener { _, _, position ->
            TBGoodsDetailsActivity.start(mContext, mAdapter.data[position].goodsId)
        }
    }

    override fun initDatas() {
        // getStringExtra gives null when the extra is absent, and toString then turns it into the
        // string "null", so keyword itself is never null.
        keyword = intent.getStringExtra("keyword").toString()
    }

    override fun loadData() {
        val timer = System.currentTimeMillis().toString()
        // six-digit random nonce for the request signature
        val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
        // The fields are joined in this fixed order with the secret key last, and the upper-cased
        // MD5 of that string is sent as the sign with the same timer and nonce. For example,
        // Math.random() = 0.5 gives (0.5 × 9 + 1) × 100000 = 550000, and the range is 100000 to
        // 999999.
        val sign = "appKey=$appKey&timer=$timer&nonce=$nonce&key=$key"
        val signRan = EncryptUtils.encryptMD5ToString(sign).uppercase()
        // the partner counts pages from 1, this screen from 0
        DTKRetrofitHelp.getIns().service.searchResult(appKey, "v1.2.1", signRan, nonce, timer, page + 1, "10", "0", keyword, "0")
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<TbHotSearchEntity>() {
                override fun _onNext(entity: TbHotSearchEntity) {
                    if (entity.code == 0) {
                        // orEmpty lets a missing data or list reach loadMoreData as an empty page
                        // rather than null.
                        loadMoreData(mAdapter, entity.data?.list.orEmpty())
                    } else {
                        error(entity.msg)
                    }
                }

                override fun _onError(msg: String) {
                    // The refresh spinner is stopped here before the error state is shown; the
                    // mRefreshLayout!! call throws if the layout was never set.
                    mRefreshLayout!!.finishRefresh()
                    error(msg)
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> = mAdapter
}
