/*
 * Shows a school page whose header holds a three-column grid of five fixed categories and whose
 * main list is filled once in initDatas from FakeDataUtils.getEightList(). The grid uses its own
 * MineCategoryAdapter inside the header, separate from mAdapter. loadData is empty, so any paging
 * call into it adds nothing.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.MineCategoryAdapter
import com.data.yjh.adapter.SuperOilSchoolAdapter
import com.data.yjh.entity.MineCategoryEntity
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.util.FakeDataUtils

class SuperOilSchoolActivity : NewBaseRefActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SuperOilSchoolActivity::class.java)
            context.startActivity(starter)
        }
    }

    val mAdapter by lazy {
        SuperOilSchoolAdapter(mContext)
    }

    val headerView by lazy {
        View.inflate(mContext, R.layout.layout_super_oil_school_header, null)
    }


    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView() {
        // Uses the base title bar, unlike the money screen, restyled with a white back icon, white
        // title and a drawable background.
        titleBar!!.setLeftTextDrawable(R.mipmap.back_white)
            .setTitleMainTextColor(Color.WHITE)
            .setDividerVisible(false)
            .setBackgroundResource(R.drawable.shape_ff6024_ffb512)

        mAdapter.addHeaderView(headerView)

        // With 3 columns, the five categories fill two rows: three, then two.
        headerView.findViewById<RecyclerView>(R.id.rv_category)
            .layoutManager = GridLayoutManager(mContext, 3)
        val mAdapterCat = MineCategoryAdapter(mContext)
        headerView.findViewById<RecyclerView>(R.id.rv_category)
            .adapter = mAdapterCat

        // All five entries use the same icon and differ only in their label.
        val list = mutableListOf<MineCategoryEntity>()
        list.add(MineCategoryEntity(R.mipmap.two_mine_share_app, "新手入门"))
        list.add(MineCategoryEntity(R.mipmap.two_mine_share_app, "进阶课程"))
        list.add(MineCategoryEntity(R.mipmap.two_mine_share_app, "高级课程"))
        list.add(MineCategoryEntity(R.mipmap.two_mine_share_app, "店主必修"))
        list.add(MineCategoryEntity(R.mipmap.two_mine_share_app, "达人分享"))
        mAdapterCat.setList(list)
    }

    override fun initDatas() {
        // Sets the main list once; nothing later replaces it, since loadData is empty.
        mAdapter.setList(FakeDataUtils.getEightList())
    }

    override fun loadData() {

    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }
}
