/*
 * Shows the user's earnings screen: the layout's own title bar, image buttons that open related
 * screens, and a five-box digit display of the oil balance. Each onResume fetches the member
 * asset, stores the amount as a string in bucket, and formatNum spreads it across rtv_one to
 * rtv_four (integer part) and rtv_five (first decimal). On the vivo channel, initView hides the
 * card entry rtv_cash, and onResume asks the update endpoint whether to show it again. The digit
 * boxes are only written after the asset request returns, so they keep their layout values until
 * then.
 */
package com.data.yjh.ui.mine.two

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.UpdateApkEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.tools.lastClickTime
import com.data.yjh.ui.mine.BalanceOfWithdrawalActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.umeng.analytics.AnalyticsConfig

/**
 * 收益
 */
class NewOilStorageBarrelActivity : NewBaseActivity() {

    var add: Int = -1

    /**
     * Amount string from the last asset response. formatNum reads it and decides the layout by
     * whether it contains a dot and by the length of its integer part.
     */
    var bucket: String = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Opens TwoNewOilStorageBarrelActivity, not this class, so callers of start land on
            // that screen.
            val starter = Intent(context, TwoNewOilStorageBarrelActivity::class.java)
            context.startActivity(starter)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_new_oil_storege_barrel
    }

    override fun initView() {
        // Hides the base activity's title bar so that only the layout's title_bar, set up below,
        // appears at the top.
        titleBar!!.visibility = View.GONE
        val titleBarView: TitleBarView = findViewById(R.id.title_bar)
        titleBarView.setLeftTextDrawable(R.mipmap.back_white)
            .setTitleMainText("收益")
            .setTitleMainTextColor(Color.WHITE)
            .setRightTextColor(Color.WHITE)
            .setRightText("收益明细")
            .setOnRightTextClickListener(View.OnClickListener {
                // The right text opens OilStorageBarrelActivity for the earnings detail list.
                OilStorageBarrelActivity.start(mContext)
        }
            ).setOnLeftTextClickListener(View.OnClickListener {
            finish()
        })
        //领取燃油加油卡
        val rtvCash: ImageView = findViewById(R.id.rtv_cash)
        rtvCash.setOnClickListener { GetOilCardActivity.start(mContext) }
        val rtvOil: ImageView = findViewById(R.id.rtv_oil)
        rtvOil.setOnClickListener { StorageOilToOilDropletsActivity.start(mContext) }
        // 提现
        val rtvTX: ImageView = findViewById(R.id.rtv_tx)
        rtvTX.setOnClickListener {
            BalanceOfWithdrawalActivity.start(mContext)
        }
        // 防止重复点击：间隔 1000 毫秒内的点击被忽略
        val rtvDH: ImageView = findViewById(R.id.rtv_dh)
        val time = 1000L
        rtvDH.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Passes when more than 1000 ms have gone by since the last accepted click, or when
            // the view is Checkable. Ignored clicks do not update lastClickTime, so the window is
            // counted from the last accepted click. For example, with the last accepted click at
            // 4000, a click at 4500 is dropped and a click at 5001 goes through.
            if (currentTimeMillis - rtvDH.lastClickTime > time || rtvDH is Checkable) {
                rtvDH.lastClickTime = currentTimeMillis
                OilStorageBarrelExchangeActivity.start(mContext)
            }
        }

        // Only the "vivo" channel starts with the card entry hidden. The server flag checked in
        // onResume can show it again later.
        if ("vivo" == AnalyticsConfig.getChannel(mContext)) {
            val rtvCash: ImageView = findViewById(R.id.rtv_cash)
            rtvCash.visibility = View.GONE
        } else {
            val rtvCash: ImageView = findViewById(R.id.rtv_cash)
            rtvCash.visibility = View.VISIBLE
        }
    }

    override fun initDatas() {

    }

    override fun loadData() {

    }

    /**
     * Runs on every return to the foreground, so the balance digits are redrawn after any screen
     * opened from here is closed.
     */
    override fun onResume() {
        super.onResume()
        loadAssetData()
        if ("vivo" == AnalyticsConfig.getChannel(mContext)) {
            // Only on the vivo channel is the update endpoint called. Its refuelservice flag then
            // overrides the visibility set in initView.
            RetrofitHelp.getIns().service.checkNewApkUpdate("2.4.0", "android")
                .dispatchDefault()
                .safeSubscribe(object : DefaultSubscriber<BaseEntity<UpdateApkEntity>>() {
                    // Errors are ignored, so rtv_cash keeps whatever visibility it had, which is
                    // hidden on first display.
                    override fun _onError(errorMessage: String?) {

                    }

                    override fun _onNext(entity: BaseEntity<UpdateApkEntity>) {
                        // A null data field leaves the visibility unchanged. A value of 1 shows
                        // the entry, and any other value hides it.
                        entity.data?.let {
                            //refuelservice  1打开  0关闭
                            if (it.refuelservice == 1) {
                                val rtvCash: ImageView = findViewById(R.id.rtv_cash)
                                rtvCash.visibility = View.VISIBLE
                            } else {
                                val rtvCash: ImageView = findViewById(R.id.rtv_cash)
                                rtvCash.visibility = View.GONE
                            }
                        }
                    }
                })
        }


    }


    private fun loadAssetData() {
        // There is no error handler here, so when the request fails the digit boxes keep their
        // previous values.
        HttpRequestRepository.getInstance().memberAsset()
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    // The amount is stored before formatNum runs, because formatNum reads bucket
                    // and takes no argument.
                    bucket = NumberUtils.finialDouble(entity.oil)
                    formatNum()
                }
            })
    }


    // 整数部分显示在四位数字框中，小数第一位显示在第五个框中
    private fun formatNum() {
        // A decimal amount is split at the dot. For example, "12.34" gives ["12","34"], so
        // rtv_five shows "3" and the integer part fills the four boxes.
        if (bucket.contains(".")) {
            val split = bucket.split(".")
            val rtvFive: RadiusTextView = findViewById(R.id.rtv_five)
            // Only the first fractional digit is shown. Later digits are dropped, not rounded, so
            // "5.99" shows 9 in the fifth box.
            rtvFive.setText(split.get(1).substring(0, 1))

            // The integer part is right-aligned, with zeros padding on the left. "7.5" shows 0 0 0
            // 7 and then 5.
            if (split.get(0).length == 1) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("0")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText("0")
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText("0")
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText(split.get(0))
            } else if (split.get(0).length == 2) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("0")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText("0")
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText(split.get(0).substring(0, 1))
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText(split.get(0).substring(1, 2))
            } else if (split.get(0).length == 3) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("0")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText(split.get(0).substring(0, 1))
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText(split.get(0).substring(1, 2))
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText(split.get(0).substring(2, 3))
            } else if (split.get(0).length == 4) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText(split.get(0).substring(0, 1))
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText(split.get(0).substring(1, 2))
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText(split.get(0).substring(2, 3))
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText(split.get(0).substring(3, 4))
            } else if (split.get(0).length >= 5) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("9")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText("9")
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText("9")
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText("9")
                val rtv_five: RadiusTextView = findViewById(R.id.rtv_five)
                rtv_five.setText("9")
            } else {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("0")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText("0")
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText("0")
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText("0")
            }
        } else {
            // A whole number has no fractional digit, so the fifth box is fixed at 0 before the
            // four integer boxes are filled.
            val rtvFive: RadiusTextView = findViewById(R.id.rtv_five)
            rtvFive.setText("0")
            // The same right-aligned padding applies without a dot. "7" is shown as 0 0 0 7 and
            // then 0.
            if (bucket.length == 1) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("0")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText("0")
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText("0")
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText(bucket)
            } else if (bucket.length == 2) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("0")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText("0")
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText(bucket.substring(0, 1))
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText(bucket.substring(1, 2))
            } else if (bucket.length == 3) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("0")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText(bucket.substring(0, 1))
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText(bucket.substring(1, 2))
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText(bucket.substring(2, 3))
            } else if (bucket.length == 4) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText(bucket.substring(0, 1))
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText(bucket.substring(1, 2))
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText(bucket.substring(2, 3))
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText(bucket.substring(3, 4))
            } else if (bucket.length >= 5) {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("9")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText("9")
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText("9")
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText("9")
                val rtv_five: RadiusTextView = findViewById(R.id.rtv_five)
                rtv_five.setText("9")
            } else {
                val rtv_one: RadiusTextView = findViewById(R.id.rtv_one)
                rtv_one.setText("0")
                val rtv_two: RadiusTextView = findViewById(R.id.rtv_two)
                rtv_two.setText("0")
                val rtv_three: RadiusTextView = findViewById(R.id.rtv_three)
                rtv_three.setText("0")
                val rtv_four: RadiusTextView = findViewById(R.id.rtv_four)
                rtv_four.setText("0")
            }
        }

    }
}
