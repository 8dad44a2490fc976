/*
 * Shows a post-payment screen: a header with a status message and promotional entries loaded from
 * the server, above a two-column, paged list of goods. initView reads the type extra, inflates the
 * header, adds it to the adapter and wires its click handlers. initDatas then fills the header's
 * image, title and button slots. loadData fetches goods pages using the inherited page counter.
 * Header buttons all route through categoryJump, which turns a numeric urlType into a screen, a
 * web page or a dialog. A refresh resets the counter to 1 so the next result replaces the list
 * instead of appending to it.
 */
package com.data.yjh.ui.oilstore

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.adapter.JhShopMallSelectGoodsAdapter
import com.data.yjh.entity.GuideModuleBean
import com.data.yjh.entity.TbHotSearchEntity
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.js.WebViewActivity
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.ui.dtktb.activity.BigSelectionActivity
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity
import com.data.yjh.ui.dtktb.activity.TBGoodsDetailsActivity
import com.data.yjh.ui.dtktb.activity.TbSuperCategoryActivity
import com.data.yjh.ui.home.activity.CategoryActivity
import com.data.yjh.ui.home.activity.ExchangeAreaActivity
import com.data.yjh.ui.home.activity.GLOilChargeActivity
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeActivity
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeCenterActivity
import com.data.yjh.ui.home.activity.SportCategoryWithGoodsActivity
import com.data.yjh.ui.home.activity.TakeOutActivity
import com.data.yjh.ui.home.activity.takeout.ElmeActivity
import com.data.yjh.ui.home.activity.takeout.MeiTuanActivity
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

import java.security.SecureRandom
import java.util.Locale

class OilStorePaySuccess : NewBaseRefActivity() {

    /**
     * Selects which header hint is shown; initView overwrites it from the intent extra, falling
     * back to 1.
     */
    var type = 1
    /**
     * Inflated once in initView and kept so the server callback in initDatas can fill its views;
     * the non-null assertions there rely on initView having run first.
     */
    var headerView: View? = null

    companion object {

        /**
         * Callers pass the type that initView later reads back with the same "type" key.
         */
        @JvmStatic
        fun start(context: Context, type: Int) {
            context.startActivity(
                Intent(context, OilStorePaySuccess::class.java)
                    .putExtra("type", type)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView() {
        type = intent.getIntExtra("type", 1)
        headerView = View.inflate(mContext, R.layout.activity_oil_store_pay_success, null)
        // Type 1 shows tv_hint and hides tv_neigou; any other value, for example 2, does the
        // reverse.
        if (type == 1) {
            headerView!!.findViewById<TextView>(R.id.tv_neigou).visibility = View.GONE
            headerView!!.findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
        } else {
            headerView!!.findViewById<TextView>(R.id.tv_neigou).visibility = View.VISIBLE
            headerView!!.findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
        }
        // Starts paging at 1 so the first goods response goes through setList rather than addData.
        setPage(1)
        titleBar!!.setLeftTextDrawable(R.mipmap.back_white).setDividerVisible(false)
            .setBackgroundResource(R.drawable.shape_pay_oil_store_title)
        mAdapter.addHeaderView(headerView!!)
        // Child-view taps and whole-item taps do the same thing: both open the goods detail screen
        // for the tapped entry's goodsId.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            TBGoodsDetailsActivity.start(mContext, mAdapter.data[position].goodsId)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            TBGoodsDetailsActivity.start(mContext, mAdapter.data[position].goodsId)
        }
        headerView!!.findViewById<RadiusTextView>(R.id.rtv_back_home).setOnClickListener {
            MainActivity.start(mContext, 0)
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the header with its layout defaults.
     */
    override fun initDatas() {
        HttpRequestRepository.getInstance().guideModule.compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<List<GuideModuleBean>>() {
                override fun _onNext(entity: List<GuideModuleBean>) {
                    // At least four entries are needed; with three or fewer, nothing in the header
                    // is filled and no button gets a listener.
                    if (entity.size > 3) {
                        // Entries 1 to 3 fill the three smaller slots in order: image, name and
                        // button label.
                        GlideManager.loadNormalImg(
                            mContext, entity[1].img,
                            headerView!!.findViewById(R.id.iv_one)
                        )
                        GlideManager.loadNormalImg(
                            mContext, entity[2].img,
                            headerView!!.findViewById(R.id.iv_two)
                        )
                        GlideManager.loadNormalImg(
                            mContext, entity[3].img,
                            headerView!!.findViewById(R.id.iv_three)
                        )
                        headerView!!.findViewById<TextView>(R.id.tv_one).text = entity[1].name
                        headerView!!.findViewById<TextView>(R.id.tv_two).text = entity[2].name
                        headerView!!.findViewById<TextView>(R.id.tv_three).text = entity[3].name
                        headerView!!.findViewById<RadiusTextView>(R.id.iv_button_one).text =
                            entity[1].button
                        headerView!!.findViewById<RadiusTextView>(R.id.iv_button_two).text =
                            entity[2].button
                        headerView!!.findViewById<RadiusTextView>(R.id.iv_button_three).text =
                            entity[3].button
                        // Entry 0 fills the large block: main image, title and button label.
                        GlideManager.loadNormalImg(
                            mContext, entity[0].img,
                            headerView!!.findViewById(R.id.iv_img)
                        )
                        headerView!!.findViewById<TextView>(R.id.tv_btn).text = entity[0].button
                        headerView!!.findViewById<TextView>(R.id.tv_in_title).text = entity[0].name
                        // Each listener captures the received list and passes its entry's urlType,
                        // url and subtitle to categoryJump.
                        headerView!!.findViewById<TextView>(R.id.tv_btn)
                            .setOnClickListener {
                                categoryJump(
                                    entity[0].urlType,
                                    entity[0].url, entity[0].subtitle
                                )
                            }
                        headerView!!.findViewById<RadiusTextView>(R.id.iv_button_one)
                            .setOnClickListener {
                                categoryJump(
                                    entity[1].urlType,
                                    entity[1].url, entity[1].subtitle
                                )
                            }
                        headerView!!.findViewById<RadiusTextView>(R.id.iv_button_two)
                            .setOnClickListener {
                                categoryJump(
                                    entity[2].urlType,
                                    entity[2].url, entity[2].subtitle
                                )
                            }
                        headerView!!.findViewById<RadiusTextView>(R.id.iv_button_three)
                            .setOnClickListener {
                                categoryJump(
                                    entity[3].urlType,
                                    entity[3].url, entity[3].subtitle
                                )
                            }
                    }
                }

                override fun _onError(e: String) {
                }

            })
    }


    /**
     * A urlType with no matching branch falls through the when and does nothing. Codes 13 and 18
     * open the same charge screen, with pos 1 and 3 respectively.
     */
    internal fun categoryJump(urlType: Int, url: String, subtitle: String) {
        when (urlType) {
            1 -> {
                // Code 1 opens the entry's url directly in the web view.
                WebViewActivity.start(mContext, 10, url)
            }
            13 -> {
                PhoneAndVideoChargeActivity.start(context = mContext, pos = 1)
            }
            18 -> {
                PhoneAndVideoChargeActivity.start(context = mContext, pos = 3)
            }
            2 -> {
                SportCategoryWithGoodsActivity.start(mContext)
            }
            4 -> {
                GLOilChargeActivity.start(mContext)
            }
            6 -> {
                CategoryActivity.start(mContext)
            }

            9 -> {
                PhoneAndVideoChargeCenterActivity.start(mContext)
            }
            16 -> {
                MeiTuanActivity.start(context = mContext, pos = 2)
            }

            17 -> {
                ElmeActivity.start(mContext, 1)
            }
            14 -> {
                TakeOutActivity.start(mContext)
            }
            11 -> {
                // Code 11 does not navigate immediately: subtitle becomes the category type for a
                // server lookup, and the page opens only when that lookup returns.
                getCategoryList(subtitle)
            }
            12 -> {
                // Code 12 shows a fixed notice dialog and does not navigate.
                AlertUtil.show(mContext, "提示", "尚未开放，敬请期待～", "确定")
            }
            15 -> {
                JhShoppingMallActivity.start(mContext)
            }
            19 -> {
                TbSuperCategoryActivity.start(mContext)
            }
            20 -> {
                BigSelectionActivity.start(mContext)
            }
            21 -> {
                ExchangeAreaActivity.start(mContext)
            }
        }
    }

    /**
     * Requests a link for the category type, sending it with the "APP" value; the returned string
     * is used as the URL for the web view, and the loading subscriber handles the progress
     * indicator.
     */
    fun getCategoryList(yPtype: String) {
        HttpRequestRepository.getInstance().homeCategoryList("APP", yPtype)
            .safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                override fun _onNext(entity: String) {
                    WebViewActivity.start(mContext, 10, entity)
                }
            })
    }

    /**
     * Pulling to refresh resets the counter, so _onNext treats the response as page 1 and replaces
     * the whole list.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        setPage(1)
        loadData()
    }

    /**
     * Both values go into the signature string; appKey is also sent as a plain request argument,
     * while key is only hashed.
     */
    val appKey = "YOUR_APP_KEY"
    val key = "YOUR_APP_SECRET"

    /**
     * Created on first access; initView, getAdapter and the load callbacks all share this one
     * instance.
     */
    val mAdapter: JhShopMallSelectGoodsAdapter by lazy {
        JhShopMallSelectGoodsAdapter(mContext)
    }
    /**
     * Passed unchanged as the sort argument of every goods request.
     */
    var sort = "0"
    override fun loadData() {
        val time = System.currentTimeMillis()
        val timestamp = time.toString()
        // nextInt(900000) returns 0 to 899999, so the nonce always has six digits, 100000 to
        // 999999.
        val nonce = (100000 + SecureRandom().nextInt(900000)).toString()
        // The signature hashes appKey, the millisecond timestamp, the nonce and key in this fixed
        // order; the same timestamp and nonce are sent with the request, so the hash must be built
        // from exactly these values.
        val md5Str = "appKey=$appKey&timer=$timestamp&nonce=$nonce&key=$key"
        // The hex MD5 is upper-cased before sending, for example an "a1f..." digest goes out as
        // "A1F...".
        val md5 = EncryptUtils.encryptMD5ToString(md5Str).uppercase(Locale.getDefault())
        DTKRetrofitHelp.getIns()
            .service
            .getGoodsList(
                appKey, "v1.1.0", md5, nonce,
                timestamp, page, "10", sort, "", "1", "1"
            )
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(object :
                DefaultSubscriber<TbHotSearchEntity>() {
                override fun _onError(e: String) {
                    super._onError(e)
                    // The pull-to-refresh indicator is stopped on failure as well as on success,
                    // so it never keeps spinning.
                    findViewById<SmartRefreshLayout>(R.id.sfl_refresh).finishRefresh()
                    // A failed later page is stepped back, so the footer's retry asks for it again.
                    if (page > 1) page--
                    mAdapter.loadMoreModule.loadMoreFail()
                }

                override fun _onNext(entity: TbHotSearchEntity) {
                    findViewById<SmartRefreshLayout>(R.id.sfl_refresh).finishRefresh()
                    LogUtils.e(">> code = ${entity.code}")
                    // Only code 0 counts as success; any other code is handled like a network
                    // error.
                    if (entity.code == 0) {
                        LogUtils.e("size = ${entity.data!!.list.size}")
                        // Page 1 replaces the data, which clears the old list after a refresh;
                        // later pages append to it.
                        if (page == 1) {
                            mAdapter.setList(entity.data!!.list)
                        } else {
                            mAdapter.addData(entity.data!!.list)
                        }
                        mAdapter.loadMoreModule.loadMoreComplete()
                        // A page with fewer than 10 items, the count requested with "10", is taken
                        // as the last one, and load-more stops. For example, 7 items end paging,
                        // while exactly 10 allow another request.
                        if (entity.data!!.list.size < 10) {
                            mAdapter.loadMoreModule.loadMoreEnd()
                        }
                    } else {
                        // A response with a non-zero code rolls the page back just like a
                        // transport error.
                        if (page > 1) page--
                        mAdapter.loadMoreModule.loadMoreFail()
                    }

                }

            })
    }

    /**
     * The base class attaches this adapter, and _onNext fills it.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Two columns; the header is added through the adapter, so it is part of the same grid.
        return GridLayoutManager(mContext, 2)
    }
}
