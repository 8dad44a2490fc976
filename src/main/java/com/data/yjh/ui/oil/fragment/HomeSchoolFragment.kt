/*
 * Shows three tabbed pages. VideoSchoolFragment instances 1, 2 and 3 are paired by position with
 * three titles and passed to MyPagerAdapter on the child fragment manager. A SlidingTabLayout is
 * then bound to the NoScrollViewPager, and page pos is selected. initData and getData do nothing.
 */
package com.data.yjh.ui.oil.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.ui.mine.fragment.VideoSchoolFragment
import com.data.yjh.view.NoScrollViewPager
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.flyco.tablayout.SlidingTabLayout

class HomeSchoolFragment : NewBaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_school
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBarView>(R.id.title_bar)
            .setTitleMainText("商学院")
            .setDividerVisible(false)
            .setLeftTextDrawable(0)

        // Fragments and titles match by index, so both lists must keep the same length and order.
        mFragments.add(VideoSchoolFragment.newInstance(1))
        mFragments.add(VideoSchoolFragment.newInstance(2))
        mFragments.add(VideoSchoolFragment.newInstance(3))
        listTitle.add("入门")
        listTitle.add("进阶")
        listTitle.add("高阶")
        myPagerAdapter = MyPagerAdapter(childFragmentManager, mFragments, listTitle)

        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).adapter=myPagerAdapter

        // Bound after the adapter is set, so the tabs can read their titles from it.
        requireView().findViewById<SlidingTabLayout>(R.id.stllayyout_type).setViewPager(requireView().findViewById<NoScrollViewPager>(R.id.view_pager))//绑定一个Viewpager
        // With the default pos of 0, the first tab opens, and false skips the scroll animation.
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).setCurrentItem(pos,false)
    }

    override fun initData() {
    }

    override fun getData() {
    }
    lateinit var myPagerAdapter: MyPagerAdapter
    var pos=0
    val mFragments: MutableList<Fragment> = ArrayList()
    val listTitle: MutableList<String> = ArrayList()

    companion object {
        // Attaches an empty arguments Bundle.
        fun newInstance(): HomeSchoolFragment {
            val args = Bundle()
            val fragment = HomeSchoolFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
