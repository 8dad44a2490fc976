/*
 * Shows an exchange area as a row of tabs, one per category fetched from the server, and keeps a
 * points figure in the title bar up to date. initView hides the base title bar and sets up the
 * layout's own title bar. It inflates that bar's right-side view there and keeps its text view in
 * tv_score. loadData fetches the category list and, for each category, appends a title and an
 * ExchangeAreaFragment in the same order. It then wraps both lists in a MyPagerAdapter bound to
 * the pager and the tab strip. onResume asks for the member's assets on every return to the screen
 * and writes the wing value into tv_score, so tv_score must already be set by then.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.data.yjh.entity.ExchangeCategoryEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.finialDouble
import com.data.yjh.ui.home.ExchangeAreaFragment
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import kotlinx.android.synthetic.main.activity_exchange_area.*

/**
 * 兑换专区
 */
class ExchangeAreaActivity : NewBaseActivity() {
    private var myPagerAdapter: MyPagerAdapter? = null
    // Holds the last category list; it is assigned only in loadData, and reading it before then
    // throws because it is lateinit.
    lateinit var mEntity:MutableList<ExchangeCategoryEntity>
    // Set only when the title bar asks the right action for its view in initView; onResume and its
    // reply write to it.
    lateinit var tv_score:TextView
    // listTitle and mFragments are index-aligned: entry i of each comes from the same category,
    // and MyPagerAdapter receives both lists together.
    private val listTitle = ArrayList<String>()
    private val mFragments = ArrayList<Fragment>()

    fun getListTitle(): List<String> {
        return listTitle
    }

    fun getMFragments(): List<Fragment> {
        return mFragments
    }

    fun getMyPagerAdapter(): MyPagerAdapter? {
        return myPagerAdapter
    }

    fun setMyPagerAdapter(myPagerAdapter: MyPagerAdapter?) {
        this.myPagerAdapter = myPagerAdapter
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, ExchangeAreaActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_area
    }

    override fun initView() {
        // The base title bar is hidden so that only the layout's own title_bar is shown.
        getTitleBar()!!.visibility = View.GONE
        title_bar.setOnLeftTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        }).setTitleMainText("兑换专区").addRightAction(object : TitleBarView.Action<Any?> {
            override fun getData(): Any {
                // The view is inflated here and its tv_score captured, so later asset replies can
                // update the score shown in the bar.
                val view: View =
                    View.inflate(mContext, R.layout.layout_exchange_title_right, null)
                tv_score = view.findViewById(R.id.tv_score)
                return view
            }

            override fun getOnClickListener(): View.OnClickListener {
                return object : View.OnClickListener {
                    override fun onClick(v: View?) {}
                }
            }
        }).setTitleMainTextColor(Color.WHITE)
    }

    override fun initDatas() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning from another screen refreshes the
        // score.
        HttpRequestRepository.getInstance().memberAsset()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    tv_score.text = entity.wing.finialDouble()
                }
            })
    }

    override fun loadData() {
        // Requests categories with the fixed argument 67; the reply arrives through
        // DefaultLoadingSubscriber.
        HttpRequestRepository.getInstance().getExProductCateList(67)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<MutableList<ExchangeCategoryEntity>>() {
                override fun _onNext(entity: MutableList<ExchangeCategoryEntity>) {
                    entity.let {
                        mEntity = it
                        // For example, categories A then B give titles [A, B] and fragments built
                        // from A's then B's id, name and background, in that order.
                        for (item in it) {
                            listTitle.add(item.name)
                            mFragments.add(
                                ExchangeAreaFragment.newInstance(
                                    item.id.toString(),
                                    item.name,
                                    item.background
                                )
                            )

                        }
                        // The adapter is built only after both lists are filled, so the tab count
                        // matches the fragment count.
                        setMyPagerAdapter(
                            MyPagerAdapter(
                                supportFragmentManager,
                                mFragments,
                                listTitle
                            )
                        )
                        view_pager.adapter = myPagerAdapter
                        // The tab strip is attached after the pager has its adapter, so it can
                        // take the page titles from it.
                        stllayyout_type.setViewPager(view_pager)
                    }
                }
            })
    }

}
