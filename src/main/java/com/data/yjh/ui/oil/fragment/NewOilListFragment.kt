/*
 * Shows a paged list of fuel stations around a position, with a fuel-grade filter, sorting,
 * navigation and a detail page for each station. The position comes from one of two places. It is
 * either a single device fix from getData → getLocation, taken after runtime location permission,
 * or a place chosen in the picker screen and delivered through the event bus to chooseAddress.
 * Both paths write mLatitude, mLongitude and city and then call getList. getList fetches the
 * user's phone once and caches it, then getDataList requests the page using page, coordinates,
 * oilType, mSort and oilOn. The grade filter needs the config that getConfig loads into mEntity,
 * and isReLocate decides whether a filter change re-queries the picked place or takes a new fix.
 */
package com.data.yjh.ui.oil.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.NewOilListAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilConfigEntity
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.pop.OilScreenOnePop
import com.data.yjh.pop.OilScreenTwoPop
import com.data.yjh.tools.MapUtil
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.tools.map.LocationService
import com.data.yjh.tools.map.OnLocationGetListener
import com.data.yjh.ui.oil.NewOilOrderActivity
import com.data.yjh.ui.oil.PoiLocationActivity
import com.data.yjh.ui.oil.XJWebViewActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.framework.base.basedelegate.BaseCheckHelper
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.fragment_oil_list.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class NewOilListFragment : NewBaseRefFragment() {
    private var kilometer = 0
    var mFinalLatitude = 0.0
    var mFinalLongitude = 0.0
    /**
     * Current query position, overwritten by each device fix and by each picked place; it is also
     * the start point passed to the navigation apps.
     */
    var mLatitude = 0.0
    var mLongitude = 0.0
    /**
     * Fuel grade sent with both list and detail requests; it is replaced by the oilNo chosen in
     * the grade popup, which is also shown in tv_one.
     */
    private var oilOn = "92#"
    /**
     * Sent unchanged to newOilList; nothing in this class assigns it.
     */
    private var oilType = 1
    /**
     * Sort mode sent to newOilList; the label logic treats 2 as lowest price and any other value
     * as nearest.
     */
    private var mSort = 1
    var rxPermissions: RxPermissions? = null
    /**
     * Filled by getConfig; while it is empty, the grade filter shows no popup and requests the
     * config again.
     */
    var mEntity: MutableList<OilConfigEntity> = mutableListOf()
    var city = ""
    var aoiName = ""
    /**
     * Cached user phone; an empty value makes getList fetch user info before the first list
     * request.
     */
    var phone = ""
    /**
     * Set by chooseAddress and never cleared here, so from then on filter changes reuse the picked
     * place instead of locating the device.
     */
    private var isReLocate = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_oil_list

    }

    companion object {
        fun newInstance() = NewOilListFragment().apply {
            arguments = Bundle()
        }
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        easyStatusView = esv_main
        // The no-network view doubles as the location-failure view that onError shows through
        // noNet; its retry button starts a new locate.
        esv_main.noNetworkView.findViewById<TextView>(R.id.tv_no_net_hint).text = "定位失败、请点击重试"
        esv_main.noNetworkView.findViewById<TextView>(R.id.no_data_tx).setOnClickListener { v ->
            val currentTimeMillis = System.currentTimeMillis()
            // A tap within 1000 ms of the last accepted tap on the same view is ignored, e.g. taps
            // at 0 ms and 600 ms run once; Checkable views skip the check.
            if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                v.setLastClickTime(currentTimeMillis)
                getLocation()
            }
        }
        esv_main.loading()
        // Retry handler for the status view: it resets to page 1 and re-queries the current
        // coordinates without relocating.
        BaseCheckHelper.checkEasyStatusView(easyStatusView) {
            easyStatusView!!.loading()
            page = 1
            getList()
        }

        //标题
        title_bar.setRightTextLeftDrawable(
            mContext!!.resources.getDrawable(R.mipmap.oil_dingwei_black),
            mContext!!.resources.getDrawable(R.mipmap.oil_xiala)
        ).setLeftVisible(false).setTitleMainText("星途加油").setOnRightTextClickListener {
                // The place picker needs a city, which is empty before the first fix, so a locate
                // is started instead.
                if (TextUtils.isEmpty(city)) {
                    getLocation()
                    ToastUtils.show("请稍后...")
                    return@setOnRightTextClickListener
                }
                PoiLocationActivity.start(mContext!!, city)
            }
        //排序
        rll_two.setOnClickListener { v ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                v.setLastClickTime(currentTimeMillis)
                XPopup.Builder(mContext).atView(rll_two).popupPosition(PopupPosition.Bottom)
                    .asCustom(OilScreenOnePop(mContext!!, mSort, object : OilScreenOnePop.ClickSortCallBack {
                        override fun sort(sort: Int) {
                            mSort = sort
                            page = 1
                            // Value 2 gets the price label; every other value falls back to the
                            // distance label.
                            tv_sort.text = if (sort == 2) {
                                "价格最低"
                            } else "距离最近"
                            // Filter changes reload from page 1; a picked place is re-queried as
                            // it is, while device mode takes a fresh fix first via getData.
                            if (isReLocate) {
                                getList()
                            } else {
                                getData()
                            }
                        }

                    })).show()
            }
        }
        //全部油品
        rll_one.setOnClickListener { v ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                v.setLastClickTime(currentTimeMillis)
                // If the config has not arrived yet, or its request failed, this tap starts
                // another load instead of opening the popup.
                if (mEntity.isEmpty()) {
                    getConfig()
                    ToastUtils.show("请稍后。。。")
                } else {
                    XPopup.Builder(mContext).atView(rll_one).popupPosition(PopupPosition.Bottom).asCustom(
                        OilScreenTwoPop(mContext!!, oilOn, mEntity, object : OilScreenTwoPop.ClickOilCallBack {
                            override fun sort(item: OilConfigEntity.OilConfigBean) {
                                page = 1
                                tv_one.text = item.oilNo
                                oilOn = item.oilNo
                                if (isReLocate) {
                                    getList()
                                } else {
                                    getData()
                                }
                            }

                        })
                    ).show()
                }
            }
        }

        rll_my_order.setOnClickListener { v ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                v.setLastClickTime(currentTimeMillis)
                NewOilOrderActivity.start(mContext!!)
            }
        }
    }

    override fun initData() {
        // A child click on a row starts navigation to that station's coordinates and address.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            toGuide(
                mAdapter.data[position].lng, mAdapter.data[position].lat, mAdapter.data[position].address
            )
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            var from = ""
            // The source comes from the first price entry; a station without prices sends an empty
            // source.
            if (mAdapter.data[position].prices.isNotEmpty()) {
                from = mAdapter.data[position].prices[0].oilFrom
            }
            // The detail URL is requested from the server for each station, then opened in the web
            // view activity.
            HttpRequestRepository.getInstance()
                .getOilDetailsUrl(mAdapter.data[position].id, mAdapter.data[position].lng, mAdapter.data[position].lat,oilOn,from)
                .compose(bindToLifecycle<String>())
                .safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                    override fun _onNext(entity: String) {
                        XJWebViewActivity.start(mContext!!, 10, entity)
                    }
                })
        }
        // Config is loaded up front so the grade filter usually has data before the first tap.
        getConfig()
    }

    override fun getData() {
        // A refresh here means a new device fix, which then loads the list.
        getLocation()
    }

    /**
     * Lazy so it is built only after mContext is set; getAdapter hands this same instance to the
     * base class.
     */
    val mAdapter: NewOilListAdapter by lazy {
        NewOilListAdapter(mContext!!)
    }

    @Subscriber(
        mode = ThreadMode.MAIN, tag = "CHOOSE_OIL_STATION_LOCATION"
    )
    /**
     * Receives the place picked in the picker screen, posted with the tag above and handled on the
     * main thread.
     */
    fun chooseAddress(poiItem: PoiItem) {
        isReLocate = true
        // Titles longer than four characters are cut to four plus "...", e.g. a six-character name
        // shows its first four characters then the ellipsis.
        title_bar.setRightText(if (poiItem.title.length > 4) {
            poiItem.title.substring(0, 4) + "..."
        } else {
            poiItem.title
        })
        city = poiItem.cityName
        aoiName = poiItem.title
        mLongitude = poiItem.latLonPoint.longitude
        mLatitude = poiItem.latLonPoint.latitude
        page = 1
        // Lists around the picked point directly, without touching device location.
        getList()
    }

    fun getConfig() {
        HttpRequestRepository.getInstance().tyOilConfig().compose(bindToLifecycle<MutableList<OilConfigEntity>>())
            .safeSubscribe(object : DefaultLoadingSubscriber<MutableList<OilConfigEntity>>() {
                override fun _onNext(entity: MutableList<OilConfigEntity>) {
                    // Replaces the config wholesale; the grade popup reads mEntity each time it
                    // opens.
                    mEntity = entity
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    private fun getLocation() {
        // Created on first use and reused across locate attempts.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // requestEach emits once per permission, so this callback can run for both location
        // permissions; only the first granted one starts a locate.
        var located = false
        rxPermissions!!.requestEach(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(Consumer { granted ->
            if (granted.granted) {
                if (located) return@Consumer
                located = true
                LocationService.getInstance(mContext).startSingleLocate(object : OnLocationGetListener {
                    override fun onLocation(location: AMapLocation) {
                        //定位成功
                        LogUtils.e(">>> " + location.toStr())
                        // A successful fix updates coordinates and city, starts the list request,
                        // then stores and shows the area name using the same four-character cut.
                        mLatitude = location.latitude
                        mLongitude = location.longitude
                        city = location.city
                        getList()
                        aoiName = location.aoiName
                        title_bar.setRightText(if (location.aoiName.length > 4) {
                            location.aoiName.substring(0, 4) + "..."
                        } else {
                            location.aoiName
                        })
                        // Stops the service after the single result.
                        LocationService.getInstance(mContext).stopLocation()
                    }

                    override fun onError(errorMsg: String) {
                        //失败
                        LogUtils.e(">>> $errorMsg")
                        LocationService.getInstance(mContext).stopLocation()
                        ToastUtils.show("定位失败，点击重试")
                        // Shows the failure view whose retry button starts a new locate.
                        noNet()
                    }
                })
            } else if (granted.shouldShowRequestPermissionRationale) { // Denied permission without ask never again
                ToastUtils.show("您拒绝了定位权限的使用")
            } else {
                // When the permission is denied with no rationale to show, a dialog points to
                // settings unless the flag is set; the second callback sets the flag so the dialog
                // stops appearing.
                if (!SPHelper.getInstence(mContext).isNotLocationHint) {
                    XPopup.Builder(mContext).asConfirm("提示", "您拒绝了定位权限的使用\n如需重新使用定位权限，请前往设置打开定位权限的使用！", "不再提示", "确认", OnConfirmListener {

                    }, {
                        SPHelper.getInstence(mContext).isNotLocationHint = true
                    }, false
                    ).show()
                }
            }
        })
    }

    private fun getList() {
        // The phone is fetched only while the cache is empty; on failure the loading state is
        // hidden and no list request is made.
        if (TextUtils.isEmpty(phone)) {
            HttpRequestRepository.getInstance().userInfo.safeSubscribe(object :
                DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onError(e: String?) {
                    super._onError(e)
                    hideLoading()
                }

                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    phone = entity.phone
                    getDataList()
                }

            })
        } else {
            getDataList()
        }
    }

    private fun getDataList() {
        // Page, coordinates and filters are read at call time, so callers set page = 1 first to
        // restart from the first page.
        HttpRequestRepository.getInstance().newOilList(
            page, mLongitude, mLatitude, oilType,
            mSort, oilOn
        ).safeSubscribe(object : DefaultSubscriber<BaseListEntity<OilDataEntity>>() {
            override fun _onNext(entity: BaseListEntity<OilDataEntity>) {
                // The rows go to the base class's loadModeAndRefresh together with the shared
                // adapter.
                loadModeAndRefresh(mAdapter, entity.list)
            }
        })
    }

    private fun toGuide(lon: Double, lat: Double, address: String) {
        // Only installed map apps are offered, checked by package name; the labels double as the
        // keys matched in the click handlers.
        val strings = mutableListOf<String>()
        if (isAvilible(mContext!!, "com.baidu.BaiduMap")) {
            strings.add("百度地图")
        }
        if (isAvilible(mContext!!, "com.autonavi.minimap")) {
            strings.add("高德地图")
        }
        if (isAvilible(mContext!!, "com.tencent.map")) {
            strings.add("腾讯地图")
        }
        // With none of the three installed, market pages for all three are offered instead.
        if (strings.isEmpty()) {
            ToastUtils.show("设备上暂未安装百度/高德地图/腾讯地图")
            strings.add("去安装百度地图")
            strings.add("去安装高德地图")
            strings.add("去安装腾讯地图")
            XPopup.Builder(mContext).asCenterList(
                "选择需要安装的地图", strings.toTypedArray()
            ) { position, _ ->
                when {
                    strings[position] == "去安装百度地图" -> {
                        toInstall("com.baidu.BaiduMap")
                    }
                    strings[position] == "去安装高德地图" -> {
                        toInstall("com.autonavi.minimap")
                    }
                    strings[position] == "去安装腾讯地图" -> {
                        toInstall("com.tencent.map")
                    }
                }
            }.show()
        } else {
            XPopup.Builder(mContext).asBottomList(
                "选择导航地图", strings.toTypedArray()
            ) { position, _ ->
                when {
                    strings[position] == "百度地图" -> {
                        // The route starts from the current query position, which is the last fix
                        // or the picked place, and ends at the station.
                        MapUtil.openBaiDuNavi(mContext, mLatitude, mLongitude, "", lat, lon, address)
                    }
                    strings[position] == "高德地图" -> {
                        MapUtil.openGaoDeNavi(mContext, mLatitude, mLongitude, "", lat, lon, address)
                    }
                    strings[position] == "腾讯地图" -> {
                        MapUtil.openTencentMap(mContext, mLatitude, mLongitude, "", lat, lon, address)
                    }
                }
            }.show()
        }
    }

    /**
     * 检测设备上是否安装了某一应用。
     *
     * @param context     ：上下文信息
     * @param packageName：应用程序对应的包名。
     * @return true ：安装了。false：没有安装。
     */
    fun isAvilible(context: Context, packageName: String): Boolean {
        // Collects every installed package name and checks for an exact match, so an empty package
        // list gives false.
        val packageManager = context.packageManager
        // 获取所有已安装程序的包信息
        val packageInfos = packageManager.getInstalledPackages(0)
        val packageNames: MutableList<String> = ArrayList()
        for (i in packageInfos.indices) {
            val packName = packageInfos[i].packageName
            packageNames.add(packName)
        }
        if (packageNames.contains(packageName)) return true
        return false
    }

    /**
     * 未安装，跳转至market下载该app
     *
     * @param packageName 应用程序对应的包名。
     */
    fun toInstall(packageName: String) {
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }
}
