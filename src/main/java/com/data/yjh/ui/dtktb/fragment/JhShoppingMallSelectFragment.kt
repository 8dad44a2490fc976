/*
 * Shows a four-column grid of category icons loaded from the server above a two-page ViewPager of
 * child fragments, all under a collapsing app bar. Tapping an icon branches on its urlType to open
 * an activity, show an alert, or fetch a URL and open it in a web view. Two groups of header views
 * switch pages through onFoundClick and onSelectClick, and a page-change listener applies the same
 * selected state and text sizes, so the headers follow the current page however it changed. Icon
 * data arrives in getData and goes into categoryAdapter, which is created lazily on its first use
 * in initView.
 */
package com.data.yjh.ui.dtktb.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.data.yjh.R
import com.data.yjh.adapter.JhSelectCategoryAdapter
import com.data.yjh.entity.HomeCategoryEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.ui.dtktb.activity.BigSelectionActivity
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity
import com.data.yjh.ui.dtktb.activity.TbSuperCategoryActivity
import com.data.yjh.ui.home.activity.CategoryActivity
import com.data.yjh.ui.home.activity.GLOilChargeActivity
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeActivity
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeCenterActivity
import com.data.yjh.ui.home.activity.TakeOutActivity
import com.data.yjh.ui.home.activity.takeout.ElmeActivity
import com.data.yjh.ui.home.activity.takeout.MeiTuanActivity
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.google.android.material.appbar.AppBarLayout

/**
 * @description  jh 商城精选页
 */
class JhShoppingMallSelectFragment : NewBaseFragment() {

    /**
     * Gives the fragment an empty Bundle; nothing in this class reads any argument from it.
     */
    companion object {
        fun newInstance(): JhShoppingMallSelectFragment {
            val args = Bundle()
            val fragment = JhShoppingMallSelectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built in initView only after mFragments and listTitle have both been filled.
     */
    var myPagerAdapter: MyPagerAdapter? = null
    /**
     * Index-aligned with mFragments: entry i is the tab title for page i.
     */
    val listTitle: MutableList<String> = ArrayList() //页签
    val mFragments: MutableList<Fragment> = ArrayList() //内容Fragment

    override fun getLayoutId(): Int {
        return R.layout.fragment_jh_shop_mall_select
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rv_category).layoutManager = GridLayoutManager(mContext, 4)
        // This first access creates categoryAdapter lazily, so mContext must already be non-null
        // here or the assertion in its initializer throws.
        requireView().findViewById<RecyclerView>(R.id.rv_category).adapter = categoryAdapter

        // The click position indexes categoryAdapter.data and is handed to categoryJump.
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            categoryJump(position)
        }

        // Page 0 belongs to the "found" header group and page 1 to the "select" group, matching
        // the currentItem values set by the two click handlers.
        mFragments.add(JhShoppingMallSelectChildFragment.newInstance(0))
        mFragments.add(JhShoppingMallSelectChildFragment.newInstance(1))
        listTitle.add("精选")
        listTitle.add("精选")

        // Uses childFragmentManager because the pages are nested inside this fragment.
        myPagerAdapter = MyPagerAdapter(childFragmentManager, mFragments, listTitle)

        requireView().findViewById<ViewPager>(R.id.vp_content).adapter = myPagerAdapter

        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            //监听头部缩小的百分比
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when the header is fully expanded and becomes more negative
                // as it collapses, so its absolute value is the distance scrolled in pixels.
                val percent = Math.abs(1.0f * verticalOffset)
                // Example: totalScrollRange 300 and offset -300 gives 300/300 = 1, so both labels
                // hide; offset -150 gives 0.5, so they show. Only exact full collapse hides them.
                // With a range of 0 the float division gives NaN, which is not equal to 1, so the
                // labels stay visible.
                if (percent / appBarLayout!!.totalScrollRange == 1f) {
                    requireView().findViewById<RadiusTextView>(R.id.rtv_dat_recommend).visibility = View.GONE
                    requireView().findViewById<RadiusTextView>(R.id.rtv_select_hint).visibility = View.GONE
                } else {
                    requireView().findViewById<RadiusTextView>(R.id.rtv_dat_recommend).visibility = View.VISIBLE
                    requireView().findViewById<RadiusTextView>(R.id.rtv_select_hint).visibility = View.VISIBLE
                }
            }
        })

        // Three views share one handler that moves to page 0.
        requireView().findViewById<RadiusLinearLayout>(R.id.llayout_price).setOnClickListener(onFoundClick)
        requireView().findViewById<RadiusTextView>(R.id.rtv_dat_recommend).setOnClickListener(onFoundClick)
        requireView().findViewById<RadiusTextView>(R.id.rtv_found).setOnClickListener(onFoundClick)

        // Three views share one handler that moves to page 1.
        requireView().findViewById<RadiusLinearLayout>(R.id.llayout_select).setOnClickListener(onSelectClick)
        requireView().findViewById<RadiusTextView>(R.id.rtv_select).setOnClickListener(onSelectClick)
        requireView().findViewById<RadiusTextView>(R.id.rtv_select_hint).setOnClickListener(onSelectClick)

        // Swipes reach onPageSelected, which applies the same styling as the click handlers.
        requireView().findViewById<ViewPager>(R.id.vp_content).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The active header is shown at 18dip and the other at 15dip; for position 1,
                // rtv_found becomes 15 and rtv_select becomes 18.
                requireView().findViewById<RadiusTextView>(R.id.rtv_found).isSelected = position == 0
                requireView().findViewById<RadiusTextView>(R.id.rtv_found).setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP, if (position == 0) {
                        18f
                    } else {
                        15f
                    }
                )
                requireView().findViewById<RadiusTextView>(R.id.rtv_select).setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP, if (position == 1) {
                        18f
                    } else {
                        15f
                    }
                )
                requireView().findViewById<RadiusTextView>(R.id.rtv_select).isSelected = position == 1
                requireView().findViewById<RadiusTextView>(R.id.rtv_dat_recommend).isSelected = position == 0
                requireView().findViewById<RadiusTextView>(R.id.rtv_select_hint).isSelected = position == 1
            }

        })
    }

    override fun initData() {
    }

    override fun getData() {
        // Requests the icon list with argument 2 and replaces the adapter's list on success;
        // loading and error handling belong to DefaultLoadingSubscriber.
        HttpRequestRepository.getInstance().jhShopIcon(2).safeSubscribe(object :
            DefaultLoadingSubscriber<List<HomeCategoryEntity>>() {
            override fun _onNext(entity: List<HomeCategoryEntity>) {
                categoryAdapter.setList(entity)
            }
        })
        // getGoodsList has an empty body, so the icon request is the only load made here.
        getGoodsList()
    }

    /**
     * Changing currentItem also fires onPageSelected when the page actually changes; the direct
     * styling below keeps the headers right even when page 0 is already showing.
     */
    val onFoundClick = object : View.OnClickListener {
        override fun onClick(v: View?) {
            requireView().findViewById<ViewPager>(R.id.vp_content).currentItem = 0
            requireView().findViewById<RadiusTextView>(R.id.rtv_found).isSelected = true
            requireView().findViewById<RadiusTextView>(R.id.rtv_found).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            requireView().findViewById<RadiusTextView>(R.id.rtv_select).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            requireView().findViewById<RadiusTextView>(R.id.rtv_select).isSelected = false
            requireView().findViewById<RadiusTextView>(R.id.rtv_dat_recommend).isSelected = true
            requireView().findViewById<RadiusTextView>(R.id.rtv_select_hint).isSelected = false
        }
    }
    /**
     * Mirror of onFoundClick for page 1, with the selected flags and text sizes swapped.
     */
    val onSelectClick = object : View.OnClickListener {
        override fun onClick(v: View?) {
            requireView().findViewById<ViewPager>(R.id.vp_content).currentItem = 1
            requireView().findViewById<RadiusTextView>(R.id.rtv_found).isSelected = false
            requireView().findViewById<RadiusTextView>(R.id.rtv_found).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            requireView().findViewById<RadiusTextView>(R.id.rtv_select).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            requireView().findViewById<RadiusTextView>(R.id.rtv_select).isSelected = true
            requireView().findViewById<RadiusTextView>(R.id.rtv_dat_recommend).isSelected = false
            requireView().findViewById<RadiusTextView>(R.id.rtv_select_hint).isSelected = true
        }
    }

    /**
     * Lazy, so it is built on first access using mContext, which must then be non-null.
     */
    val categoryAdapter: JhSelectCategoryAdapter by lazy {
        JhSelectCategoryAdapter(mContext!!, true)
    }

    fun getGoodsList() {
    }

    /**
     * 首页图标跳转
     */
    private fun categoryJump(position: Int) {
        // Any urlType not listed below falls through, and the tap does nothing.
        when (categoryAdapter.data[position].urlType) {
            //网页
            1 -> {
                // Type 1 opens the item's own url directly in the web view, with mode 10.
                WebViewActivity.start(mContext, 10, categoryAdapter.data[position].url)
            }
            //分类
            6 -> {
                CategoryActivity.start(mContext)
            }
            //(4, "油卡充值"),
            4 -> {
                GLOilChargeActivity.start(mContext!!)
            }
            9 -> {
                PhoneAndVideoChargeCenterActivity.start(mContext!!)
            }
            //请求跳转地址后打开网页
            11 -> {
                // Type 11 passes the item's subtitle, not its url, as the key for a server lookup
                // that returns the address to open.
                getUrl(categoryAdapter.data[position].subtitle)
            }
            //(12, "暂未开通"),
            12 -> {
                // Type 12 only shows an alert and navigates nowhere.
                AlertUtil.show(mContext, "提示", "尚未开放，敬请期待～", "确定")
            }
            //(13, "手机充值"),
            13 -> {
                // Types 13 and 18 open the same activity and differ only in the second argument, 1
                // or 3.
                PhoneAndVideoChargeActivity.start(mContext!!, 1)
            }
            //(14, "外卖"),
            14 -> {
                TakeOutActivity.start(mContext!!)
            }
            //(15, "京划算"),
            15 -> {
                JhShoppingMallActivity.start(mContext!!)
            }
            //(16, "美团外卖"),
            16 -> {
                // Type 16 passes 2 and type 17 passes 1 to their takeout screens.
                MeiTuanActivity.start(mContext!!, 2)
            }
            //(17, "饿了么"),
            17 -> {
                ElmeActivity.start(mContext!!, 1)
            }
            //视频素材充值
            18 -> {
                PhoneAndVideoChargeActivity.start(mContext!!, 3)
            }
            //淘宝超级分类
            19 -> {
                TbSuperCategoryActivity.start(mContext!!)
            }
            //聚划算
            20 -> {
                BigSelectionActivity.start(mContext!!)
            }
        }
    }

    /**
     * 图标跳转url 请求
     */
    fun getUrl(yPtype: String) {
        // Sends "APP" with the given type, and the returned string is used as the URL, opened with
        // the same mode 10 as type 1.
        HttpRequestRepository.getInstance().homeCategoryList("APP", yPtype)
            .safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                override fun _onNext(entity: String) {
                    WebViewActivity.start(mContext, 10, entity)
                }
            })
    }

    var page = 1
}
