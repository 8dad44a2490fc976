/*
 * Shows a bottom sheet for picking an oil number from grouped config lists. Before the list is
 * attached, each config item whose oilNo equals oilOn is flagged as selected. Choosing an item
 * sends it to the supplied OilScreenTwoPop callback and dismisses the sheet.
 */
package com.data.yjh.pop

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.data.yjh.R
import com.data.yjh.adapter.OilScreenTwoAdapter
import com.data.yjh.entity.OilConfigEntity
import com.lxj.xpopup.core.BottomPopupView

class OilNumberChoosePop(
    var mContext: Context,
    var oilOn: String,
    var list: List<OilConfigEntity>,
    var mClickOilNoCallBack: OilScreenTwoPop.ClickOilCallBack
) : BottomPopupView(mContext) {
    lateinit var rv_content: RecyclerView
    /**
     * Built lazily on first access in initPopupContent; its callback forwards the chosen item and
     * then closes this popup.
     */
    val mAdapter by lazy {
        OilScreenTwoAdapter(mContext, object : OilScreenTwoAdapter.ClickOilNoCallBack {
            override fun callBack(item: OilConfigEntity.OilConfigBean) {
                mClickOilNoCallBack.sort(item)
                dismiss()
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_oil_number_choose
    }

    override fun initPopupContent() {
        super.initPopupContent()
        rv_content = findViewById(R.id.rv_content)
        rv_content.layoutManager = LinearLayoutManager(mContext)
        // Flags are only ever set to true, never cleared, so items that were already selected stay
        // that way. A match in several groups marks each of them, and the flags are written to the
        // caller's own objects.
        list.forEach {
            it.tyOilConfigList.forEach { item ->
                if (item.oilNo == oilOn) {
                    item.isSelect = true
                }
            }
        }

        // The flags are set before the data is handed to the adapter, so the first render already
        // reflects oilOn.
        rv_content.adapter = mAdapter
        mAdapter.setList(list)
    }

}
