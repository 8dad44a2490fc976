/*
 * Centered dialog that shows an address with two buttons. Continue triggers the callback's onLeft
 * and re-choose triggers onRight, and either one then closes the dialog.
 */
package com.data.yjh.pop

import android.content.Context
import android.text.TextPaint
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.data.yjh.R
import com.data.yjh.tools.singleClick
import com.lxj.xpopup.core.CenterPopupView

class OilStationFarHintPop(
    var mContext: Context,
    var location: String,
    var mCallBack: PaySuccessPop.ClickCallBack
) :
    CenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_oil_station_far_hint
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val tv_address = findViewById<TextView>(R.id.tv_address)
        tv_address.text = location
        // The title id comes from the base library's resources, and the title is made bold through
        // its paint's fake-bold flag rather than a typeface.
        val tv_title = findViewById<TextView>(com.zaltatia.libs.R.id.tv_title)
        val tp: TextPaint = tv_title.paint
        tp.setFakeBoldText(true)

        findViewById<TextView>(R.id.rtv_continue).singleClick {
            mCallBack.onLeft()
            dismiss()
        }
        findViewById<TextView>(R.id.rtv_re_choose).singleClick {
            mCallBack.onRight()
            dismiss()
        }
    }

    /**
     * Caps the dialog at 80% of screen width, so a 1080 px wide screen gives 864 px.
     */
    override fun getMaxWidth(): Int {
        return (ScreenUtils.getScreenWidth() * 0.8).toInt()
    }
}
