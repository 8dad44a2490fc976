/*
 * Shows the user's earnings screen: a pie chart and seven per-category amounts from one request,
 * plus a pager of eight category tabs whose selected tab drives a second request for expected
 * earnings. loadData fills mDatas from the category fields and hands it to PieView with a colour
 * set. initDatas builds parallel lists of share-type codes, tab titles and fragments that share
 * one index. Each page change calls getExprectEarnings with the code at that index, and its reply
 * updates the header text and the fragment at the pager's current item.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.allen.library.SuperTextView
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.PieData
import com.data.yjh.entity.TotalEarningsEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.ui.mine.fragment.AllEarningsChildFragment
import com.data.yjh.view.PieView
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.flyco.tablayout.SlidingTabLayout

import java.util.ArrayList

class MineEarningsActivity : NewBaseActivity() {

    /**
     * Pie slices in a fixed order: member, shop, jmall, group, recharge, take, play; filled by
     * loadData's reply.
     */
    private val mDatas: MutableList<PieData> = ArrayList()
    /**
     * Seven colours, matching the seven slices loadData adds for the non-zero case.
     */
    private val mColors = intArrayOf(
        -0x10b8be,
        -0x78df,
        -0x39e5,
        -0xc52097,
        -0x682301,
        -0xd27cfa,
        -0x0a7b0c
    )
    /**
     * Single colour used with the lone placeholder slice when every category sums to zero.
     */
    private val mColorsGray = intArrayOf(
        -0xf0f10
    )
    var mEntity: LoginInfoEntity.UserInfoBean? = null
    /**
     * Tab labels; index i must line up with listSubTitle[i] and mFragments[i].
     */
    val listTitle = mutableListOf<String>()
    /**
     * Share-type codes sent to profitShowByShareType; also compared with the current pager item to
     * drop replies for other tabs.
     */
    val listSubTitle = mutableListOf<String>()
    val mFragments = mutableListOf<Fragment>()
    var myPagerAdapter: MyPagerAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_mine_earnings
    }

    override fun initView() {
        // Hides the base activity's title bar; the layout's own title_bar is used instead, with
        // its left text closing the screen.
        titleBar!!.setVisibility(View.GONE)
        findViewById<TitleBarView>(R.id.title_bar).setTitleMainText("我的收益")
            .setOnLeftTextClickListener {
                finish()
            }
        // Both rows open ReturnsDetailedActivity, with 1 for the details row and 2 for the
        // expected-earnings row.
        findViewById<SuperTextView>(R.id.stv_check_details).setOnClickListener {
            ReturnsDetailedActivity.start(mContext,1)
        }
        findViewById<SuperTextView>(R.id.stv_expect_earnings).setOnClickListener {
            ReturnsDetailedActivity.start(mContext,2)
        }
    }

    override fun initDatas() {
        listSubTitle.add("ALL")
        listSubTitle.add("MEMBER")
        listSubTitle.add("SHOP")
        listSubTitle.add("JMALL")
        listSubTitle.add("GROUP")
        listSubTitle.add("RECHARGE")
        listSubTitle.add("TAKE")
        listSubTitle.add("PLAY")
        // One fragment per code, added in the same order, so a pager position maps straight to its
        // code.
        listSubTitle.forEach {
            mFragments.add(AllEarningsChildFragment.newInstance(it))
        }
        listTitle.add("全部")
        listTitle.add("油友收益")
        listTitle.add("自营商城")
        listTitle.add("嘉汇商城")
        listTitle.add("拼团收益")
        listTitle.add("充值收益")
        listTitle.add("外卖收益")
        listTitle.add("吃喝玩乐")

        // The adapter takes mFragments and listTitle together, so both lists must be complete and
        // equally long (eight here) before this line.
        myPagerAdapter = MyPagerAdapter(supportFragmentManager,mFragments, listTitle)
        findViewById<ViewPager>(R.id.vp_content).adapter = myPagerAdapter
        findViewById<SlidingTabLayout>(R.id.stllayyout_type).setViewPager(findViewById<ViewPager>(R.id.vp_content))
        findViewById<ViewPager>(R.id.vp_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            // Each tab switch fetches that tab's expected earnings again, even for a tab already
            // seen.
            override fun onPageSelected(position: Int) {
                getExprectEarnings(listSubTitle[position])
            }

        })
        // The first page is requested directly because the listener is added after page 0 is
        // already showing.
        getExprectEarnings(listSubTitle[0])
    }

    override fun loadData() {
        HttpRequestRepository.getInstance().predictAssetDetail("OIL")
            .compose(bindToLifecycle<TotalEarningsEntity>())
            .safeSubscribe(object : DefaultLoadingSubscriber<TotalEarningsEntity>() {
                override fun _onNext(t: TotalEarningsEntity) {

                    // Doubles are narrowed to Float for the chart, in the same order as mColors.
                    mDatas.add(PieData(t.memberEarnings.toFloat()))
                    mDatas.add(PieData(t.shopEarnings.toFloat()))
                    mDatas.add(PieData(t.jmallEarnings.toFloat()))
                    mDatas.add(PieData(t.groupEarnings.toFloat()))
                    mDatas.add(PieData(t.rechargeEarnings.toFloat()))
                    mDatas.add(PieData(t.takeEarnings.toFloat()))
                    mDatas.add(PieData(t.playEarnings.toFloat()))

                    //设置数字居中
                    findViewById<SuperTextView>(R.id.stv_check_details).setCenterString(SpanUtils()
                        .apply {
                            // allEarnings goes into the details row's centre text, bolded through
                            // SpanUtils after NumberUtils.killling formats it.
                            append(NumberUtils.killling(t.allEarnings)).setBold()
                        }.create()

                    )
                    // Each category text mirrors one slice above, formatted with finialFourDouble.
                    findViewById<TextView>(R.id.tv_one).setText(t.memberEarnings.finialFourDouble())
                    findViewById<TextView>(R.id.tv_two).setText(t.shopEarnings.finialFourDouble())
                    findViewById<TextView>(R.id.tv_three).setText(t.jmallEarnings.finialFourDouble())
                    findViewById<TextView>(R.id.tv_four).setText(t.groupEarnings.finialFourDouble())
                    findViewById<TextView>(R.id.tv_five).setText(t.rechargeEarnings.finialFourDouble())
                    findViewById<TextView>(R.id.tv_six).setText(t.takeEarnings.finialFourDouble())
                    findViewById<TextView>(R.id.tv_seven).setText(t.playEarnings.finialFourDouble())
                    findViewById<PieView>(R.id.pie_view).setmStartAngle(360f)
                    // Exact zero test on the summed doubles: all seven at 0.0 gives 0.0 and takes
                    // the grey branch, while any non-zero field, even 0.01, keeps the coloured
                    // chart.
                    if (t.memberEarnings + t.shopEarnings + t.jmallEarnings + t.groupEarnings +
                        t.rechargeEarnings + t.takeEarnings + t.playEarnings == 0.0
                    ) {
                        // The seven zero slices are swapped for one slice of 1f, paired with the
                        // single grey colour, so the chart has one non-zero slice to draw.
                        mDatas.clear()
                        mDatas.add(PieData(1f))
                        findViewById<PieView>(R.id.pie_view).setData(mDatas,1,mColorsGray)
                    }else{
                        findViewById<PieView>(R.id.pie_view).setData(mDatas,1,mColors)
                    }

                }
            })
    }
    /*
     * sharetype 删选条件类型
     *
     * */
    fun getExprectEarnings(shareType:String){
        // One request per share type; its reply fills the expected-earnings text and the current
        // tab's fragment.
        HttpRequestRepository.getInstance().profitShowByShareType(shareType)
            .compose(bindToLifecycle<TotalEarningsEntity>())
            .safeSubscribe(object : DefaultLoadingSubscriber<TotalEarningsEntity>() {
                override fun _onNext(t: TotalEarningsEntity) {
                    // A late reply for a tab that is no longer shown is dropped; that tab asks
                    // again when it is selected.
                    if (listSubTitle[findViewById<ViewPager>(R.id.vp_content).currentItem] != shareType) return
                    // The expected total is ownMoney plus otherMoney, e.g. 12.5 + 3.25 = 15.75,
                    // before finialFourDouble formats it.
                    settext((t.ownMoney + t.otherMoney).finialFourDouble())
                    (mFragments[findViewById<ViewPager>(R.id.vp_content).currentItem] as AllEarningsChildFragment).setData(t)
                }
            })
    }

    /**
     * Writes the expected-earnings total into the centre of stv_expect_earnings.
     */
    fun settext(total:String){
        findViewById<SuperTextView>(R.id.stv_expect_earnings).setCenterString(total)
    }
    companion object {
        /**
         * Plain launcher with no extras; callable from Java as a static method.
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MineEarningsActivity::class.java)
            context.startActivity(starter)
        }
    }
}
