/*
 * Shows a summary of oil-drilling bonus figures and their current and next rates. initView fills
 * the count and earnings fields with zero placeholders and wires the details row and the question
 * icon. onResume requests diamondBonusPreview every time the fragment resumes and rewrites both
 * fields, the two percentage lines and the two conversion lines. It also posts the formatted
 * balance on EventBus under the tag "OIL_DRILLING_VALUE". getData is empty, so onResume is the
 * only place figures are loaded.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.GrowthValueEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.pop.OilDrillingExchangeRulePop
import com.data.yjh.tools.finialDouble
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.ui.mine.activity.OilDrillingDetailsActivity
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.lxj.xpopup.XPopup
import org.simple.eventbus.EventBus

class NewOIlDrillingFragment : NewBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_oil_drilling
    }

    override fun initData() {
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {

        // In SpanUtils a style call applies to the text appended just before it, so "0" is bold
        // and " 次" gets the size. Passing false as the second argument means the size is taken as
        // pixels, which is why dip2px converts 15dp first.
        requireView().findViewById<TextView>(R.id.tv_count).text =
            SpanUtils().append("0").setBold()
                .append(" 次").setFontSize(TitleBarView.dip2px(15f), false)
                .create()

        // Here the order is reversed, so the 15dp size styles "¥" and bold styles the "0" amount.
        requireView().findViewById<TextView>(R.id.tv_earn).text =
            SpanUtils().append("¥").setFontSize(TitleBarView.dip2px(15f), false)
                .append("0").setBold()
                .create()

        requireView().findViewById<LinearLayout>(R.id.llayout_details).setOnClickListener {
            // The details row opens OilDrillingDetailsActivity, passing 0 as its second argument.
            OilDrillingDetailsActivity.start(mContext!!, 0)
        }

        requireView().findViewById<ImageView>(R.id.iv_question)
            .setOnClickListener {
                // The question icon opens OilDrillingExchangeRulePop as a custom XPopup.
                XPopup.Builder(mContext)
                    .asCustom(
                        OilDrillingExchangeRulePop(mContext!!)
                    )
                    .show()
            }

    }

    override fun getData() {

    }

    /**
     * Loading here instead of in getData refreshes the figures whenever the user returns to this
     * screen. bindToLifecycle ties each request to the fragment lifecycle.
     */
    override fun onResume() {
        super.onResume()
        HttpRequestRepository.getInstance().diamondBonusPreview()
            .compose(bindToLifecycle<GrowthValueEntity>())
            .safeSubscribe(object :
                DefaultSubscriber<GrowthValueEntity>() {
                override fun _onNext(entity: GrowthValueEntity) {
                    // setFontSize follows " 次", so only the suffix is resized; unlike the
                    // placeholder, the loaded count is not bold.
                    requireView().findViewById<TextView>(R.id.tv_count).text =
                        SpanUtils().append(entity.bonusCount.finialDouble()).append(" 次")
                            .setFontSize(TitleBarView.dip2px(15f), false)
                            .create()
                    requireView().findViewById<TextView>(R.id.tv_earn).text =
                        SpanUtils().append("¥").setFontSize(TitleBarView.dip2px(15f), false)
                            .append(entity.bonusEarnings.finialFourDouble())
                            .create()
                    // The balance is posted as the string from finialFourDouble, not as a number.
                    // Subscribers must listen for a String under this exact tag.
                    EventBus.getDefault().post(entity.balance.finialFourDouble(), "OIL_DRILLING_VALUE")

                    // currentPro is treated as a fraction and multiplied by 100 before formatting,
                    // so 0.125 becomes 12.5 ahead of " %".
                    requireView().findViewById<TextView>(R.id.tv_now_percent).text =
                        SpanUtils().append((entity.currentPro * 100).finialDouble()).append(" %")
                            .setFontSize(TitleBarView.dip2px(12f), false)
                            .create()
                    requireView().findViewById<TextView>(R.id.tv_next_percent).text =
                        SpanUtils().append((entity.nextPro * 100).finialDouble()).append(" %")
                            .setFontSize(TitleBarView.dip2px(12f), false)
                            .create()
                    // Fake bold is set on the paint, so it covers the whole text of both value
                    // views, including "油钻".
                    requireView().findViewById<TextView>(R.id.tv_now_value).paint.isFakeBoldText = true
                    requireView().findViewById<TextView>(R.id.tv_next_value).paint.isFakeBoldText = true
                    // Multiplying by 1 leaves the value unchanged, so the same currentPro feeds
                    // both lines. A value of 0.125 gives the percent line from 12.5 and this line
                    // from 0.125.
                    requireView().findViewById<TextView>(R.id.tv_now_value).text =
                        SpanUtils().append("¥1").setFontSize(TitleBarView.dip2px(19f), false)
                        .append(" = " + (entity.currentPro * 1).finialFourDouble()).setFontSize(TitleBarView.dip2px(19f), false)
                            .append("油钻").setFontSize(TitleBarView.dip2px(15f), false)
                            .create()
                    // Same layout as the current line, built from nextPro.
                    requireView().findViewById<TextView>(R.id.tv_next_value).text =
                        SpanUtils().append("¥1").setFontSize(TitleBarView.dip2px(19f), false)
                        .append(" = " + (entity.nextPro * 1).finialFourDouble()).setFontSize(TitleBarView.dip2px(19f), false)
                            .append("油钻").setFontSize(TitleBarView.dip2px(15f), false)
                            .create()
                }
            })
    }

    companion object {
        /**
         * No arguments are stored, because the fragment reads none.
         */
        fun newInstance() = NewOIlDrillingFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

}
