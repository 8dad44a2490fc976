/*
 * Hosts one charge fragment, chosen by the "pos" extra, inside a view pager whose tab strip is
 * hidden and whose swiping is off. start sends callers here, or to NewNumberMallActivity for pos
 * 1. initDatas then reads pos, builds the fragment list and wires the pager. The title bar's right
 * text opens ChargeOrderActivity with a code one above pos, and pos 3 also repaints the title and
 * status bars.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.ui.home.FastPhoneChargeFragment
import com.data.yjh.ui.home.MargeElectricChargeFragment
import com.data.yjh.ui.home.MixPhoneChargeFragment
import com.data.yjh.ui.home.VideoChargeFragment
import com.data.yjh.ui.mine.activity.ChargeOrderActivity
import com.data.yjh.ui.video.activity.NewNumberMallActivity
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter
import kotlinx.android.synthetic.main.activity_my_invite.*

class PhoneAndVideoChargeActivity : NewBaseActivity() {
    // Built in initDatas, and being lateinit it throws if read before that.
    lateinit var  myPagerAdapter: MyPagerAdapter
    override fun getLayoutId(): Int {
        return  R.layout.activity_my_invite
    }

    override fun initView() {
        // The listener reads pos when tapped, so it gets the value initDatas stored; the order
        // screen gets pos+1, e.g. pos 2 opens it with 3.
        titleBar!!.setRightText("充值明细").setOnRightTextClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ChargeOrderActivity.start(mContext,pos+1)
            }

        })
        setNeedEdit()
    }

    override fun initDatas() {
        // A missing extra gives 0, the mixed phone charge page; a value outside 0..3 adds no
        // fragment at all.
        pos = intent.getIntExtra("pos",0)
        if (pos==0){
            mFragments.add(MixPhoneChargeFragment.newInstance())
        }
        if (pos==1){
            mFragments.add(VideoChargeFragment.newInstance())

        }
        if (pos==2){
            mFragments.add(FastPhoneChargeFragment.newInstance())
        }
        if (pos==3){
            // Only the pos 3 page turns the bar to a white back icon and white text on
            // comm_445dcd, matching the status bar set next.
            titleBar!!.setLeftTextDrawable(R.mipmap.back_white).setRightTextColor(Color.WHITE).setTitleMainTextColor(Color.WHITE).setDividerVisible(false).setBackgroundColor(resources.getColor(R.color.comm_445dcd))
            BarUtils.setStatusBarColor(this, resources.getColor(R.color.comm_445dcd))
            mFragments.add(MargeElectricChargeFragment.newInstance())

        }
        // All four titles are added whatever pos is, while mFragments gets at most one entry.
        listTitle.add("话费充值")
        listTitle.add("会员充值")
        listTitle.add("话费充值")
        listTitle.add("电费慢充")
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, listTitle)
        view_pager.setAdapter(myPagerAdapter)
        stllayyout_type.setViewPager(view_pager)
        // With the strip hidden and scrolling off, the user stays on the page chosen by pos.
        stllayyout_type.setVisibility(View.GONE)
        view_pager.setNoScroll(true);

        view_pager.setCurrentItem(pos,false);



    }

    override fun loadData() {
    }
     val mFragments = mutableListOf<Fragment>()
     val listTitle= mutableListOf<String>()

    // Stays 0 until initDatas overwrites it from the intent.
    var pos: Int=0
    companion object{
        @JvmStatic
        fun start(context: Context, pos:Int) {
            //特殊处理下
            if (pos==1){
                // pos 1 opens NewNumberMallActivity with the same extra, so this start never shows
                // the charge screen with pos 1.
                context.startActivity(Intent(context, NewNumberMallActivity::class.java).putExtra("pos", pos))
            }else{
                context.startActivity(Intent(context, PhoneAndVideoChargeActivity::class.java).putExtra("pos", pos))
            }
        }

    }

}
