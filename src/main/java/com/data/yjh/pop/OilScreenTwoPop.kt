/*
 * Shows a drop-down list of oil-number groups and reports the item the user taps. initPopupContent
 * flags the items matching the current oil number, then hands the groups to OilScreenTwoAdapter.
 * The adapter's click callback forwards the chosen item through ClickOilCallBack and dismisses the
 * popup.
 */
package com.data.yjh.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.yjh.R
import com.data.yjh.adapter.OilScreenTwoAdapter
import com.data.yjh.entity.OilConfigEntity
import com.lxj.xpopup.impl.PartShadowPopupView

/**
 * 油站筛选第二栏弹窗
 */
class OilScreenTwoPop(
    var mContext: Context,
    var oilOn: String,
    var mEntity: MutableList<OilConfigEntity>,
    var mClickOilNoCallBack: ClickOilCallBack
) :
    PartShadowPopupView(mContext) {
    lateinit var rv_content: RecyclerView
    lateinit var mAdapter: OilScreenTwoAdapter
    override fun getImplLayoutId(): Int {
        return R.layout.layout_oil_screen_two
    }

    override fun initPopupContent() {
        super.initPopupContent()
        rv_content = findViewById(R.id.rv_content)
        rv_content.layoutManager = LinearLayoutManager(mContext)
        mAdapter = OilScreenTwoAdapter(mContext, object : OilScreenTwoAdapter.ClickOilNoCallBack {
            override fun callBack(item: OilConfigEntity.OilConfigBean) {
                mClickOilNoCallBack.sort(item)
                dismiss()
            }

        })
        // Mark the currently chosen oil number as selected
        mEntity.forEach { oilData ->
            oilData.tyOilConfigList.forEach {
                if (it.oilNo == oilOn) it.isSelect = true
            }
        }
        rv_content.adapter = mAdapter
        mAdapter.setList(mEntity)
    }

    interface ClickOilCallBack {
        fun sort(item: OilConfigEntity.OilConfigBean)
    }
}
