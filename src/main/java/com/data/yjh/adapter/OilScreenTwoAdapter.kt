/*
 * Shows fuel types as groups, each holding a four-column grid of oil numbers from its own child
 * adapter. A tap in any grid clears the selection flags in every group, marks the tapped number,
 * reports it through ClickOilNoCallBack and refreshes both levels, so at most one number stays
 * selected.
 */
package com.data.yjh.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilConfigEntity
import com.zaltatia.libs.CustomAppication

class OilScreenTwoAdapter (var mAontext: Context, var mClickOilNoCallBack: ClickOilNoCallBack) :
    BaseQuickAdapter<OilConfigEntity, BaseViewHolder>(R.layout.item_oil_screen_two) {
    interface  ClickOilNoCallBack{
        fun callBack(item: OilConfigEntity.OilConfigBean)
    }
    override fun convert(helper: BaseViewHolder, item: OilConfigEntity) {
        // A new child adapter and layout manager are created on every bind, so the grid always
        // reflects the group's current tyOilConfigList.
        var mAdapter = OilScreenTwoChildAdapter(mAontext)
        helper.getView<RecyclerView>(R.id.rv_child).layoutManager =  GridLayoutManager(CustomAppication.mContext, 4)
        helper.getView<RecyclerView>(R.id.rv_child).adapter = mAdapter
        mAdapter.setList(item.tyOilConfigList)
        // The position is relative to this group's child adapter, not to the outer list.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            // Only one oil number may be selected across all groups
            for (i in data.indices) {
                for (j in data[i].tyOilConfigList.indices) {
                    data[i].tyOilConfigList[j].isSelect = false
                }
            }
            // Rebinding the outer list redraws every group with the cleared flags.
            notifyDataSetChanged()
            // The flag is set after clearing, so the tapped number stays the only selected one;
            // setting it first would let the clearing loop reset it.
            mAdapter.data[position].isSelect = true
            mClickOilNoCallBack.callBack(mAdapter.data[position])
            mAdapter.notifyDataSetChanged()

        }
        // Type 1 and type 2 have their own titles, and any other type shows the third label.
        helper.setText(R.id.tv_title,if (item.type == 1) "汽油"  else if (item.type == 2) "柴油" else  "天然气")
    }
}
