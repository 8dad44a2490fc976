/*
 * Shows a tabbed screen of categories. The base title bar is hidden in favour of the layout's own,
 * with back and search actions. loadData signs and sends a super-category request. When the
 * response code is 0, each category becomes one tab title and one BigSelectionFragment page, which
 * MyPagerAdapter feeds to the ViewPager and SlidingTabLayout.
 */
package com.data.yjh.ui.dtktb.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.EncryptUtils
import com.data.yjh.R
import com.data.yjh.entity.TBSuperCategoryChildBean
import com.data.yjh.entity.TbSuperCategoryEntity
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.ui.dtktb.fragment.BigSelectionFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.flyco.tablayout.SlidingTabLayout

class BigSelectionActivity : NewBaseActivity() {
  var myPagerAdapter: MyPagerAdapter? = null
  /**
   * Both appKey and key go into the signature string, but only appKey is also sent as a request
   * parameter.
   */
  val appKey = "YOUR_DTK_APP_KEY"
  val key = "YOUR_DTK_APP_SECRET"
  /**
   * listTitle and mFragments are filled in the same loop, so index i of each describes the same
   * category.
   */
  val listTitle: MutableList<String> = mutableListOf()
  val mFragments: MutableList<Fragment> = mutableListOf()

  companion object {
    @JvmStatic
    fun start(context: Context) {
      val starter = Intent(context, BigSelectionActivity::class.java)
      context.startActivity(starter)
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_big_selection
  }

  override fun initView() {
    titleBar!!.visibility = View.GONE
    findViewById<TitleBarView>(R.id.title_bar).setOnLeftTextClickListener { finish() }
        .setTitleMainText("大牌精选").setRightTextDrawable(R.mipmap.search_white).setOnRightTextClickListener {
          //点击搜索
          JhShopSearchActivity.start(mContext)
        }.setTitleMainTextColor(Color.WHITE)
  }

  override fun initDatas() {
  }

  override fun loadData() {
    val timer = System.currentTimeMillis().toString()
    // six-digit random nonce for the request signature
    val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
    // The signature is the upper-cased MD5 of these four fields in this order. timer and nonce are
    // computed once because the same values are also sent as parameters.
    val sign = "appKey=${appKey}&timer=${timer}&nonce=${nonce}&key=${key}"
    val encryptMD5ToString: String = EncryptUtils.encryptMD5ToString(sign)
    val signRan = encryptMD5ToString.uppercase()
    DTKRetrofitHelp.getIns().service.getSuperCategory(appKey, "v1.1.0", signRan, nonce, timer)
        .dispatchDefault().compose(bindToLifecycle()).safeSubscribe(object : DefaultLoadingSubscriber<TbSuperCategoryEntity>() {
          override fun _onNext(t: TbSuperCategoryEntity) {
            // On any other code no tabs or pages are built, since nothing outside this branch
            // fills them.
            if (t.code == 0) {
              t.data.forEach {
                it as TBSuperCategoryChildBean
                listTitle.add(it.cname)
                mFragments.add(
                    BigSelectionFragment.newInstance(
                        it.subcategories,
                        it.cid,
                        it.cname,
                        it.cpic
                    )
                )
              }
              myPagerAdapter = MyPagerAdapter(
                  supportFragmentManager,
                  mFragments, listTitle
              )
              val vpContent = findViewById<ViewPager>(R.id.view_pager)
              vpContent.adapter = myPagerAdapter
              val slidingTabLayout = findViewById<SlidingTabLayout>(R.id.stllayyout_type)
              // The tab strip takes its tabs from the pager, so the adapter is set on the
              // ViewPager first.
              slidingTabLayout.setViewPager(findViewById(R.id.view_pager))
            }
          }
        })
  }
}
