/*
 * Fetches the partner's super category tree once and builds two linked views from it: a column of
 * category items in tools and a ViewPager with one grid page per category. A tap on an item moves
 * the pager to that item's page. The page-change listener then recolours the column and scrolls it
 * so the item is centred. categories, toolsViews and the pages all share one index per category,
 * so the three must keep the same order.
 */
package com.data.yjh.ui.dtktb.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.EncryptUtils
import com.data.yjh.R
import com.data.yjh.adapter.TbSuperCategoryChildAdapter
import com.data.yjh.databinding.ActivityTbSuperCategoryBinding
import com.data.yjh.entity.TBSuperCategoryChildBean
import com.data.yjh.entity.TbSuperCategoryEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.tools.dispatchDefault
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.EasyStatusView

/**
 * 淘宝超级分类: the partner's super categories in a column on the left; the right page shows the
 * chosen category's subcategories, and a subcategory searches the mall for its name.
 */
class TbSuperCategoryActivity : BaseActivty<ActivityTbSuperCategoryBinding>() {
    val appKey = "YOUR_DTK_APP_KEY"
    val key = "YOUR_DTK_APP_SECRET"
    /**
     * Set when a non-empty answer arrives; the pager adapter reads it for its page count and for
     * each page's subcategories.
     */
    private var categories: List<TBSuperCategoryChildBean> = emptyList()
    /**
     * The column items in category order, so changeTextColor and changeTextLocation can find an
     * item by page position.
     */
    private val toolsViews = mutableListOf<View>()
    /**
     * Starts at 0, matching the first category that is coloured by hand after loading.
     */
    private var currentItem = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, TbSuperCategoryActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayout(): Int = R.layout.activity_tb_super_category

    override fun setTitleBar(titleBar: TitleBarView) {
        titleBar.setTitleMainText("超级分类")
    }

    override fun initView(savedInstanceState: Bundle?) {
        setEasyStatusView(bindIng.esvMain as EasyStatusView)
        bindIng.goodsPager.setNoScroll(true)
        bindIng.goodsPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Colour and scroll change only when the page differs from the last one recorded;
                // currentItem is updated in either case.
                if (currentItem != position) {
                    changeTextColor(position)
                    changeTextLocation(position)
                }
                currentItem = position
            }
        })
    }

    override fun initDatas() {
    }

    override fun loadData() {
        easyStatusView.loading()
        val timer = System.currentTimeMillis().toString()
        // six-digit random nonce for the request signature
        val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
        val sign = "appKey=$appKey&timer=$timer&nonce=$nonce&key=$key"
        val signRan = EncryptUtils.encryptMD5ToString(sign).uppercase()
        DTKRetrofitHelp.getIns().service.getSuperCategory(appKey, "v1.1.0", signRan, nonce, timer)
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<TbSuperCategoryEntity>() {
                override fun _onNext(entity: TbSuperCategoryEntity) {
                    // A failing code or an empty list shows the empty state, and neither the
                    // column nor the pager is built.
                    if (entity.code != 0 || entity.data.isEmpty()) {
                        easyStatusView.empty()
                        return
                    }
                    easyStatusView.content()
                    categories = entity.data
                    // The column is built before the pager gets its adapter, so toolsViews is
                    // filled by the time a page change arrives. Page 0 is then coloured by hand to
                    // match currentItem's starting value.
                    showToolsView()
                    bindIng.goodsPager.adapter = SubcategoryPagerAdapter()
                    changeTextColor(0)
                }

                override fun _onError(msg: String) {
                    super._onError(msg)
                    easyStatusView.error()
                }
            })
    }

    /** 左侧分类列表: each item's id is its category's index, which is also its page. */
    private fun showToolsView() {
        bindIng.tools.removeAllViews()
        toolsViews.clear()
        val inflater = LayoutInflater.from(mContext)
        categories.forEachIndexed { i, category ->
            val view = inflater.inflate(R.layout.item_tb_super_category_left, bindIng.tools, false)
            view.id = i
            view.findViewById<TextView>(R.id.text).text = category.cname
            // Reads the target page back from the view id and jumps there without animation;
            // onPageSelected then repaints and scrolls the column.
            view.setOnClickListener { bindIng.goodsPager.setCurrentItem(it.id, false) }
            bindIng.tools.addView(view)
            toolsViews.add(view)
        }
    }

    private fun changeTextColor(position: Int) {
        // Every item is repainted: the chosen one gets a grey background, red text and a selected
        // line, and the rest get white with dark text.
        toolsViews.forEachIndexed { i, view ->
            val selected = i == position
            view.setBackgroundColor(if (selected) Color.parseColor("#F0F0F0") else Color.WHITE)
            view.findViewById<TextView>(R.id.text).setTextColor(Color.parseColor(if (selected) "#FF4646" else "#333333"))
            view.findViewById<View>(R.id.viewLine).isSelected = selected
        }
    }

    /** Scrolls the left column so the chosen item sits in its middle. */
    private fun changeTextLocation(position: Int) {
        val view = toolsViews[position]
        // middle is half the scroll view's height. Example: a 600 px view gives a middle of 300,
        // and an item at top 900 that is 60 px tall scrolls to 900 − 300 + 30 = 630. Its centre,
        // 930, then equals 630 + 300.
        val middle = (bindIng.toolsScrlllview.bottom - bindIng.toolsScrlllview.top) / 2
        bindIng.toolsScrlllview.smoothScrollTo(0, view.top - middle + (view.bottom - view.top) / 2)
    }

    private inner class SubcategoryPagerAdapter : PagerAdapter() {
        /**
         * One page per category, so the count is 0 until categories is set.
         */
        override fun getCount(): Int = categories.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        /**
         * Each page is a new three-column grid built on demand. The RecyclerView itself is
         * returned as the page key, which isViewFromObject compares by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val adapter = TbSuperCategoryChildAdapter(mContext)
            adapter.setList(categories[position].subcategories)
            adapter.setOnItemClickListener { _, _, index ->
                JhShopSearchResultActivity.start(mContext, adapter.data[index].subcname)
            }
            val recyclerView = RecyclerView(mContext)
            recyclerView.layoutManager = GridLayoutManager(mContext, 3)
            recyclerView.adapter = adapter
            container.addView(recyclerView)
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removing the grid drops the page together with the adapter that was built for it.
            container.removeView(`object` as View)
        }
    }
}
