/*
 * Shows a dropdown with a partial shadow that lists charge product entries. Content setup gives
 * the list a vertical layout, attaches an ElectricHistoryAdapter and loads the passed data. A tap
 * sends the tapped entry and its index to ClickSortCallBack, then closes the popup.
 */
package com.data.yjh.pop

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.data.yjh.R
import com.data.yjh.adapter.ElectricHistoryAdapter
import com.data.yjh.entity.PhoneChargeDataEntity
import com.lxj.xpopup.impl.PartShadowPopupView

class EnectricHistoryRecordPop(
    var mContext: Context,
    var mClickSortCallBack: ClickSortCallBack,
    var data: MutableList<PhoneChargeDataEntity.ProductList>
) : PartShadowPopupView(mContext) {
    /**
     * Assigned in initPopupContent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: ElectricHistoryAdapter


    interface ClickSortCallBack {
        fun sort(sort: PhoneChargeDataEntity.ProductList, position: Int)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<RecyclerView>(R.id.rv_content).layoutManager =
            LinearLayoutManager(mContext)
        mAdapter = ElectricHistoryAdapter(mContext)
        findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter
        mAdapter.setList(data)
        // The entry is read from the adapter's own data at the tapped position, and the popup is
        // dismissed so only one choice is reported per opening.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mClickSortCallBack.sort(mAdapter.data[position], position)
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_electric_history_pop
    }


}
