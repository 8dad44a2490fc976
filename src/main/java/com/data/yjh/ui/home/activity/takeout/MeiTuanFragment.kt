/*
 * Shows one of three promotion page variants, chosen by the integer "type" argument, and opens a
 * server-supplied link when its button is tapped. newInstance stores the type in the arguments.
 * initData reads it, swaps the images, button style and text, and wires a debounced click
 * listener. The listener maps the type to a request code for getMtWeb. getMtWeb asks
 * HttpRequestRepository.mTGetUrl for a URL, then either hands it to the system as a VIEW intent or
 * opens it in WebViewActivity. initData must run after the view is created, because requireView
 * throws otherwise.
 */
package com.data.yjh.ui.home.activity.takeout

import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime

class MeiTuanFragment() : NewBaseFragment() {
    /**
     * The default is overwritten in initData, and the click listener reads this field at tap time,
     * so both use the same value.
     */
    var type = 1
    override fun initView(convertView: View, savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_elme
    }

    override fun initData() {
        // requireArguments throws if the fragment was built without a bundle; a bundle lacking the
        // key yields 0, which selects the first variant.
        type = requireArguments().getInt("type")
        if (type==0){
            requireView().findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.meituan_icon_wm)
            requireView().findViewById<ImageView>(R.id.iv_liucheng).setImageResource(R.mipmap.meituan_icon_wm_liucheng)
            requireView().findViewById<TextView>(R.id.tv_btn).setBackgroundResource(R.drawable.meituan_wm_btn)
            requireView().findViewById<TextView>(R.id.tv_btn).text="领红包点外卖"
            requireView().findViewById<TextView>(R.id.tv_content).text="1.油嘉汇用户下单均有佣金，最高返现3%，以实际支付金额为准。\n" +
                    "2.订单实时同步，下单后可前往订单中心查看明细。\n" +
                    "3.外卖配送员送货到家后即为确认收货。\n" +
                    "4.确认收货的24小时后可获得订单佣金。\n" +
                    "领取外卖红包后，无论是否使用红包，24小时内在美团小程序、美团APP、美团外卖APP内下单都有佣金。"
        }else if (type==1){
            requireView().findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.meituan_icon_sc)
            requireView().findViewById<ImageView>(R.id.iv_liucheng).setImageResource(R.mipmap.meituan_icon_sc_liucheng)
            requireView().findViewById<TextView>(R.id.tv_btn).setBackgroundResource(R.drawable.meituan_sc_btn)
            requireView().findViewById<TextView>(R.id.tv_btn).text="立即领取>>"
            requireView().findViewById<TextView>(R.id.tv_btn).setTextColor(Color.parseColor("#EB5636"))
            requireView().findViewById<TextView>(R.id.tv_content).text="1.油嘉汇用户下单均有佣金，最高返现3%，以实际支付金额为准。\n" +
                    "2.订单实时同步，下单后可前往订单中心查看明细。\n" +
                    "3.外卖配送员送货到家后即为确认收货。\n" +
                    "4.确认收货的24小时后可获得订单佣金。\n" +
                    "领取商超红包后，需使用领取的红包，24小时内在美团小程序、美团APP、美团外卖APP内下单都有佣金。"
        }else{
            // Any value other than 0 or 1 (for example 2 or -1) lands in this third variant and
            // later in the "7" request.
            requireView().findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.meituan_icon_jd)
            requireView().findViewById<ImageView>(R.id.iv_liucheng).setImageResource(R.mipmap.meituan_icon_jd_liucheng)
            requireView().findViewById<TextView>(R.id.tv_btn).setBackgroundResource(R.drawable.meituan_jd_btn)
            requireView().findViewById<TextView>(R.id.tv_btn).text="领红包下单"
            requireView().findViewById<TextView>(R.id.tv_content).text="1.油嘉汇用户下单均有佣金，最高返现4%，以实际支付金额为准。\n" +
                    "2.仅国内酒店返佣，其他酒店订单(包括但不限于境外酒店，民宿、超级团购等)均无返佣。\n" +
                    "3.下单后1小时内可前往订单中心查看明细。\n" +
                    "4.退房24小时后可获得订单佣金。\n" +
                    "领取酒店红包后，0.5小时内在美团酒店小程序内下单有佣金。"
        }
        // The view is looked up again here, so this listener is attached to the same button whose
        // style was just set.
        requireView().findViewById<TextView>(R.id.tv_btn).setOnClickListener(
            View.OnClickListener { v ->
                // ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                // The last accepted tap time is stored per view: taps at 0 ms and 600 ms give one
                // request, and a further tap at 1200 ms gives another. A Checkable view skips the
                // check entirely.
                if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                    v.setLastClickTime(currentTimeMillis)
                    if (type == 0) {
                        getMtWeb("33")
                    } else if (type == 1) {
                        getMtWeb("4")
                    } else {
                        getMtWeb("7")
                    }
                }
            })
    }
    override fun getData() {

    }

    companion object{
        /**
         * newInstance is the only shown place that puts "type" into the arguments, so it is the
         * expected way to create this fragment.
         */
        fun newInstance(type: Int): MeiTuanFragment {
            val args = Bundle()
            val fragment = MeiTuanFragment()
            args.putInt("type", type)
            fragment.setArguments(args)
            return fragment
        }
    }

    fun getMtWeb(type: String) {
        // The second argument is "1" when the app with the package name checked here is installed,
        // and an empty string otherwise. The returned URL arrives in _onNext as a plain String.
        HttpRequestRepository.getInstance().mTGetUrl(type,if( AppUtils.isAppInstalled("com.sankuai.meituan")) "1" else "").safeSubscribe(object :DefaultLoadingSubscriber<String>(){
            override fun _onNext(entity: String) {
            // app schemes are opened externally, everything else in the web view
            if (entity.startsWith("weixin://")||entity.startsWith("intent://")||entity.startsWith("imeituan://")||entity.startsWith("igrocery://")){
            // If no activity can handle the URI, startActivity throws, and the catch ends the tap
            // with no visible effect.
            try {
                val data = Intent()
                data.action = "android.intent.action.VIEW"
                val content_url = Uri.parse(entity)
                data.setData(content_url)
                startActivity(data)
            } catch (e: java.lang.Exception) {

            }

        }else{
            // Any other string, such as an http link, is shown inside the app's own web view.
            WebViewActivity.start(getMContext(), 10, entity)
        }
            }

        })
    }
}
