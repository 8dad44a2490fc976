/*
 * Shows cart groups, and each row holds its own RecyclerView fed by a new ShopCarChildGoodsAdapter
 * of the same type. Taps and long taps inside the nested list go to onClick. Each call carries the
 * group's position, the item's position, the view and that child adapter.
 */
package com.data.yjh.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.ShopCarDataEntity

/**
 * @description 购物车商品列表
 */
class ShopCarGoodsAdapter(var type: Int) : BaseQuickAdapter<ShopCarDataEntity.ListEntity, BaseViewHolder>(R.layout.item_shop_car_goods), LoadMoreModule {

    /**
     * Must be set before any nested view is tapped, because both listeners dereference it with !!.
     */
    var onClick: onClickChild? = null

    override fun convert(
        holder: BaseViewHolder,
        item: ShopCarDataEntity.ListEntity
    ) {
        val rv_child = holder.getView<RecyclerView>(R.id.rv_goods);
        val adapter = ShopCarChildGoodsAdapter(type)
        rv_child.layoutManager = LinearLayoutManager(context)
        rv_child.adapter = adapter
        adapter.setList(item.omsCartItemList)
        // Returning false leaves the long press unconsumed, so a click on the same view can still
        // follow it.
        adapter.setOnItemChildLongClickListener { _, view, position ->
            onClick!!.onLongClick(holder.layoutPosition, position, view, adapter)
            false
        }
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter1: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // layoutPosition is read when the tap happens, so it gives the group's current
                // place in the list.
                onClick!!.onClick(holder.layoutPosition, position, view, adapter)
            }

        })
    }

    interface onClickChild {
        fun onClick(parentPosition: Int, childPosition: Int, view: View, adapter: ShopCarChildGoodsAdapter)
        fun onLongClick(parentPosition: Int, childPosition: Int, view: View, adapter: ShopCarChildGoodsAdapter)
    }
}
