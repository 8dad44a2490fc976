/*
 * Shows a drop-down popup with two mutually exclusive sort buttons and highlights the one matching
 * the sort code passed in. On a tap it reports the new code through ClickSortCallBack and closes
 * itself.
 */
package com.data.yjh.pop

import android.content.Context
import com.data.yjh.R
import com.data.yjh.tools.singleClick
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.impl.PartShadowPopupView

/**
 * 油站筛选第一栏弹窗
 */
class OilScreenOnePop(var mContext: Context, var sort: Int, var mClickSortCallBack: ClickSortCallBack) :
    PartShadowPopupView(mContext) {
    lateinit var rtv_sort_one: RadiusTextView
    lateinit var rtv_sort_two: RadiusTextView
    override fun getImplLayoutId(): Int {
        return R.layout.layout_oil_screen_one
    }


    override fun initPopupContent() {
        super.initPopupContent()
        rtv_sort_one = findViewById(R.id.rtv_sort_one)
        rtv_sort_two = findViewById(R.id.rtv_sort_two)
        // Sort code 2 maps to the first button and 1 to the second, so any other value leaves both
        // unselected.
        rtv_sort_one.isSelected = sort == 2
        rtv_sort_two.isSelected = sort == 1
        rtv_sort_one.singleClick {
            // Tapping the button that is already selected does nothing: no callback fires and the
            // popup stays open.
            if (!rtv_sort_one.isSelected) {
                rtv_sort_one.isSelected = true
                rtv_sort_two.isSelected = false
                mClickSortCallBack.sort(2)
                dismiss()
            }
        }

        rtv_sort_two.singleClick {
            if (!rtv_sort_two.isSelected) {
                rtv_sort_one.isSelected = false
                rtv_sort_two.isSelected = true
                mClickSortCallBack.sort(1)
                dismiss()
            }
        }
    }



    interface ClickSortCallBack {
        fun sort(sort: Int)
    }
}
