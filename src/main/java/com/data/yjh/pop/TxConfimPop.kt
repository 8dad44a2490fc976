/*
 * A centred confirmation dialog that shows rate as a percentage, the amounts rateMoney and
 * realGet, and their sum. The confirm view calls the caller's onLeft and then closes the dialog.
 * The close view only closes it. Both views use listeners that ignore repeat taps within 1000 ms.
 */
package com.data.yjh.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.ScreenUtils
import com.data.yjh.R
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble
import com.data.yjh.tools.finialFourDouble
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.core.CenterPopupView
import kotlin.math.roundToInt

class TxConfimPop(
    var mContext: Context,
    var rate: Double,
    var rateMoney: Double,
    var realGet: Double,
    var click: StorageOilLessPop.ClickCallBack
) : CenterPopupView(mContext) {

    /**
     * On a 1080px-wide screen this gives a width of 864.
     */
    override fun getMaxWidth(): Int {
        //控制dialog宽度为屏幕宽度的80%
        return (ScreenUtils.getScreenWidth() * 0.8).roundToInt()
    }

    @SuppressLint("SetTextI18n")
    override fun initPopupContent() {
        super.initPopupContent()

        val closeView = findViewById<TextView>(R.id.tv_close)
        // The 1000 ms window drops a second tap that comes before the dismiss has finished.
        closeView.setOnClickListener(TxConfimPopCloseClickListener(closeView,
            1000,
            this))

        // rate is scaled to a percentage before formatting, so 0.006 becomes 0.6 and then gets the
        // % sign.
        findViewById<SuperTextView>(R.id.stv_rate).setRightString((rate * 100).finialDouble() + "%")
        // The headline figure is the sum of the two amounts, for example 2.5 + 97.5 = 100.0.
        findViewById<TextView>(R.id.tv_money).text =
            "¥" + (rateMoney + realGet).doubleToDoubleStr()
        findViewById<SuperTextView>(R.id.stv_rate_money).setRightString("¥" + rateMoney.finialFourDouble())
        findViewById<SuperTextView>(R.id.stv_real_get).setRightString("¥" + realGet.finialFourDouble())
        val confirmView = findViewById<RadiusTextView>(R.id.rtv_confim)
        confirmView.setOnClickListener(TxConfimPopConfirmClickListener(confirmView,
            1000,
            this))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_tx_confim
    }

}
