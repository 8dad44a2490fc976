/*
 * Renders one brand per row, showing its name, features and logo, and nests a three-column grid of
 * that brand's goods inside the row. Tapping a goods cell opens TBGoodsDetailsActivity with that
 * item's goodsId. The outer list supports load-more paging.
 */
package com.data.yjh.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.BigSelectionListBean
import com.data.yjh.entity.TbGoodsBean
import com.data.yjh.tools.GlideManager
import com.data.yjh.ui.dtktb.activity.TBGoodsDetailsActivity

class BigSelectionBrandAdapter(var mAontext: Context) : BaseQuickAdapter<BigSelectionListBean, BaseViewHolder>(R.layout.item_big_selection), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BigSelectionListBean) {
        holder.setText(R.id.tv_title, item.brandName)
            .setText(R.id.tv_content, item.brandFeatures)
        var image=""
        image= if (item.brandLogo.startsWith("http:")||item.brandLogo.startsWith("https:")){
            item.brandLogo
        }else{
            "https:"+item.brandLogo
        }
        GlideManager.loadRectImg(mAontext, image, holder.getView(R.id.iv_img))
        // A new inner adapter and grid layout manager are created on every bind, replacing
        // whatever a recycled row held before. The click listener reads mAdapter.data, so position
        // indexes this brand's goodsList rather than the outer list.
        val mAdapter=BigSelectionBrandGoodsAdapter(mAontext)
        val rv_goods=holder.getView<RecyclerView>(R.id.rv_goods)
        rv_goods.layoutManager=GridLayoutManager(mAontext,3)
        rv_goods.adapter=mAdapter
        mAdapter.setList(item.goodsList)
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            TBGoodsDetailsActivity.start(mAontext, (mAdapter.data[position] as TbGoodsBean).goodsId)
        }
    }
}
