/*
 * Shows one brand's header and a paged list of its goods, for the brand id passed in the start
 * intent. onRefresh resets pageId to 1 and onLoadMore advances it, and both call loadData, which
 * signs a request for that page of 20 items. Page 1 fills the header and replaces the list, later
 * pages append, and a short page stops further loading. Tapping an item or one of its child views
 * opens the goods details for that item's goodsId.
 */
package com.data.yjh.ui.dtktb.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.EncryptUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.BrandDetailsGoodsAdapter
import com.data.yjh.entity.TbBrandDetailsEntity
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.scwang.smart.refresh.layout.api.RefreshLayout

// 品牌详情

class BrandDetailsActivity : NewBaseRefActivity() {
  var brandId = ""
  var pageId = 1
  /**
   * Created on first access; getAdapter returns this same instance to the base class.
   */
  val mAdapter: BrandDetailsGoodsAdapter by lazy { BrandDetailsGoodsAdapter(mContext) }

  companion object {
    @JvmStatic
    fun start(context: Context, brandId: String) {
      val starter = Intent(context, BrandDetailsActivity::class.java)
          .putExtra("brandId", brandId)
      context.startActivity(starter)
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_tb_brand_details
  }

  override fun initView() {
    titleBar!!.visibility = View.GONE
    val esvMain = findViewById<View>(R.id.esv_main)
    setEasyStatus(esvMain)
    // The loading state is shown here and stays until loadData's response switches to empty or
    // content.
    loading()
    //标题栏
    findViewById<TitleBarView>(R.id.title_bar).setTitleMainText("品牌详情").setTitleMainTextColor(Color.WHITE).setOnLeftTextClickListener {
      finish()
    }
    mAdapter.setOnItemChildClickListener { adapter, view, position ->
      TBGoodsDetailsActivity.start(mContext, (mAdapter.data[position]).goodsId)
    }
    mAdapter.setOnItemClickListener { adapter, view, position ->
      TBGoodsDetailsActivity.start(mContext, (mAdapter.data[position]).goodsId)
    }
  }

  override fun initDatas() {
    // getStringExtra gives null when the extra is missing, and toString() then turns it into the
    // text "null" instead of failing.
    brandId = intent.getStringExtra("brandId").toString()
  }

  override fun onLoadMore() {
    super.onLoadMore()
    // pageId is advanced before the request. If that page fails, loadData steps it back so the
    // next load-more asks for the same page.
    pageId++
    loadData()
  }

  override fun onRefresh(refreshlayout: RefreshLayout) {
    super.onRefresh(refreshlayout)
    pageId = 1
    loadData()
  }

  override fun loadData() {
    val appKey = "YOUR_DTK_APP_KEY"
    val key = "YOUR_DTK_APP_SECRET"
    val timer = System.currentTimeMillis().toString()
    // six-digit random nonce for the request signature
    val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
    // This is the same signing scheme as the category screen: the upper-cased MD5 of appKey,
    // timer, nonce and key in this order, sent along with the same timer and nonce.
    val sign = "appKey=$appKey&timer=$timer&nonce=$nonce&key=$key"
    val encryptMD5ToString: String = EncryptUtils.encryptMD5ToString(sign)
    val signRan = encryptMD5ToString.uppercase()
    // The page size "20" sent here must match the size check below that ends load-more.
    DTKRetrofitHelp.getIns().service.getSingleBrandDetails(
        appKey,
        "v1.0.0",
        signRan,
        nonce,
        timer,
        pageId,
        "20",
        brandId
    ).dispatchDefault()
        .compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<TbBrandDetailsEntity>() {
          override fun _onNext(t: TbBrandDetailsEntity) {
            if (t.code == 0) {
              // Only the first page carries the header fields and resets the list. Later pages
              // only append and complete the load-more.
              if (pageId == 1) {
                findViewById<TextView>(R.id.tv_desc).text = t.data!!.brandDesc
                GlideManager.loadRoundImg(mContext, t.data!!.brandLogo, findViewById(R.id.iv_header))
                findViewById<TextView>(R.id.tv_title).text = (t.data!!.brandName)
                // Counts above 10000 are shown in units of 万. For example, 25000 gives
                // finialDouble(2.5) followed by 万, while exactly 10000 stays "10000" because the
                // test is strict.
                val fans = if (t.data!!.fansNum > 10000) {
                  finialDouble(t.data!!.fansNum.toDouble() / 10000) + "万"
                } else {
                  t.data!!.fansNum.toString()
                }
                val salas = if (t.data!!.sales > 10000) {
                  finialDouble(t.data!!.sales.toDouble() / 10000) + "万"
                } else {
                  t.data!!.sales.toString()
                }
                findViewById<TextView>(R.id.tv_fans).text = "粉丝：$fans   |   近期销量：$salas" + "件"
                mAdapter.setList(t.data!!.list)
                mRefreshLayout!!.finishRefresh()
              } else {
                mAdapter.addData(t.data!!.list)
                mAdapter.loadMoreModule.loadMoreComplete()
              }
              // A page with fewer than 20 items is taken as the last one. This can happen on page
              // 1 too, right after setList.
              if (t.data!!.list.size < 20) {
                mAdapter.loadMoreModule.loadMoreEnd()
              }
              // The empty or content state follows the adapter's whole list, not just this page.
              if (mAdapter.data.isEmpty()) {
                empty()
              } else {
                content()
              }
            } else {
              // On a failed first page only the refresh spinner is stopped, and the list keeps
              // whatever it held before.
              if (pageId == 1) {
                mRefreshLayout!!.finishRefresh()
              } else {
                pageId--
                mAdapter.loadMoreModule.loadMoreFail()
              }
              if (mAdapter.data.isEmpty()) {
                empty()
              } else {
                content()
              }
            }
          }
        })
  }

  override fun getAdapter(): BaseQuickAdapter<*, *> {
    return mAdapter
  }
}
