/*
 * Shows a paged list of fuel stations around a point, filtered by oil grade and sorted by distance
 * or price, and marked deprecated in favour of NewOilListActivity. loadData runs getLocation,
 * which asks for location permission and does a single device fix. The fix stores coordinates and
 * city, then getList fetches the user's phone once and getDataList requests the page and passes it
 * to loadMoreData. A point picked elsewhere arrives through chooseAddress and sets isReLocate,
 * after which filter changes reuse the stored coordinates instead of locating again. Taps on a row
 * open station details, or a chooser of installed map apps for navigation.
 */
package com.data.yjh.ui.oil

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.TyOilListAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilConfigEntity
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.OilScreenOnePop
import com.data.yjh.pop.OilScreenTwoPop
import com.data.yjh.tools.MapUtil
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.map.LocationService
import com.data.yjh.tools.map.OnLocationGetListener
import com.data.yjh.tools.singleClick
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.framework.base.basedelegate.BaseCheckHelper
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.EasyStatusView
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.android.synthetic.main.activity_oil_list.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

@Deprecated(message = "---> NewOilListActivity")
class OilListActivity : NewBaseRefActivity() {
    var mFinalLongitude = 0.0
    var mFinalLatitude = 0.0
    var mLongitude = 0.0
    var mLatitude = 0.0
    var rxPermissions: RxPermissions? = null
    /**
     * Selected oil grade, starting at "92#". It is sent with every list request, passed to the
     * details screen and preselected in the grade popup.
     */
    private var oilOn: String = "92#"
    /**
     * kilometer and oilType are only read here: they go unchanged (0 and 1) into every tyOilList
     * request.
     */
    private var kilometer: Int = 0
    private var oilType: Int = 1

    // 列表排序（2 价格排序，其余按距离排序）
    private var mSort = 1

    /**
     * Built on first access with mContext and handed to the base class through getAdapter, so base
     * paging and this class share one instance.
     */
    val mAdapter: TyOilListAdapter by lazy { TyOilListAdapter(mContext) }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    var aoiName = ""
    /**
     * Oil grade config, empty until getConfig succeeds; the grade filter checks for empty and
     * refetches instead of opening.
     */
    var mEntity: List<OilConfigEntity> = mutableListOf()
    var city = ""
    var phone: String = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_oil_list
    }

    override fun initView() {
        // The status view's no-network page doubles as the location-failure page: its hint text is
        // replaced and tapping it retries getLocation, and onError switches to it through noNet.
        setEasyStatus(esv_main)
        (esv_main as EasyStatusView).noNetworkView.findViewById<TextView>(R.id.tv_no_net_hint).text = "定位失败、请点击重试"
        (esv_main as EasyStatusView).noNetworkView.findViewById<TextView>(R.id.no_data_tx).singleClick(1000L) {
            getLocation()
        }

        (esv_main as EasyStatusView).loading()
        // This retry path passes 1 to setPage and calls getList, reusing the stored coordinates
        // rather than locating again.
        BaseCheckHelper.checkEasyStatusView(easyStatusView, View.OnClickListener {
            easyStatusView!!.loading()
            setPage(1)
            getList()
        })

        // An empty city means no fix or picked point yet, so the tap starts locating; otherwise it
        // opens PoiLocationActivity scoped to that city.
        titleBar!!
                .setRightTextLeftDrawable(mContext.resources.getDrawable(R.mipmap.oil_dingwei_black), mContext.getResources().getDrawable(R.mipmap.oil_xiala))
                .setOnRightTextClickListener {
                    //地址
                    if (TextUtils.isEmpty(city)) {
                        getLocation()
                        ToastUtils.show("请稍后...")
                    } else {
                        PoiLocationActivity.start(mContext, city)
                    }
                }
        rll_two.singleClick(1000L) {
            //距离
            XPopup.Builder(mContext)
                    .atView(findViewById<RadiusLinearLayout>(R.id.rll_two))
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(OilScreenOnePop(mContext, mSort, object : OilScreenOnePop.ClickSortCallBack {
                        // Sort 2 means lowest price and any other value means nearest. After a
                        // manual pick, getList keeps the picked coordinates; without one, loadData
                        // re-runs device location first.
                        override fun sort(sort: Int) {
                            mSort = sort
                            setPage(0)
                            tv_sort.text = if (sort == 2) "价格最低" else "距离最近"

                            if (isReLocate){
                                getList()
                            }else{
                                loadData()
                            }
                        }
                    }))
                    .show()
        }
        rll_one.singleClick(1000L) {
            //油号
            if (mEntity.isNullOrEmpty()) {
                getConfig()
                ToastUtils.show("请稍后。。。")
            } else {
                XPopup.Builder(mContext)
                        .atView(findViewById<RadiusLinearLayout>(R.id.rll_one))
                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(OilScreenTwoPop(mContext, oilOn, mEntity.toMutableList(), object : OilScreenTwoPop.ClickOilCallBack {
                            // Same reload rule as the sort callback: the picked grade is stored in
                            // oilOn before the request, so the new list uses it.
                            override fun sort(item: OilConfigEntity.OilConfigBean) {
                                setPage(0)
                                //选中显示的
                                tv_one.text = item.oilNo
                                oilOn = item.oilNo

                                if (isReLocate){
                                    getList()
                                }else{
                                    loadData()
                                }
                            }
                        }))
                        .show()
            }
        }
        rll_my_order.singleClick(1000L) {
            NewOilOrderActivity.start(mContext)
        }
    }

    override fun initDatas() {
        mAdapter.setOnItemChildClickListener { _, _, position ->
            //地图
            toGuide(
                    mAdapter.data[position].gasAddressLongitude,
                    mAdapter.data[position].gasAddressLatitude,
                    mAdapter.data[position].gasAddress
            )
        }

        // The details screen gets the station id plus the current grade and place name, so it
        // matches the list filters.
        mAdapter.setOnItemClickListener { _, _, position ->
            OilDetailsActivity.start(mContext, mAdapter.data[position].gasId, oilOn, aoiName)
        }
        // Config loads once at start; the grade filter fetches it again on demand if this call
        // failed or returned nothing.
        getConfig()
    }

    /**
     * Runs on the main thread when a PoiItem is posted with tag CHOOSE_OIL_STATION_LOCATION.
     * Setting isReLocate makes later filter changes keep this point.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "CHOOSE_OIL_STATION_LOCATION")
    fun chooseAddress(poiItem: PoiItem) {
        isReLocate = true
        // Titles longer than four characters are cut to four plus "...", so a six-character title
        // shows as its first four characters followed by "..."; a title of exactly four is shown
        // whole.
        titleBar!!.setRightText(if (poiItem.title.length > 4) poiItem.title.substring(0, 4) + "..." else poiItem.title)
        city = poiItem.cityName
        aoiName = poiItem.title
        mLongitude = poiItem.latLonPoint.longitude
        mLatitude = poiItem.latLonPoint.latitude
        setPage(0)
        getList()
    }

    /**
     * 油配置
     */
    fun getConfig() {
        // Bound to the activity lifecycle; the loading subscriber only replaces mEntity on
        // success, so a failure leaves the previous config.
        HttpRequestRepository.getInstance().tyOilConfig()
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<List<OilConfigEntity>>() {
                    override fun _onNext(entity: List<OilConfigEntity>) {
                        mEntity = entity
                    }
                })
    }

    override fun loadData() {
        getLocation()
    }

    fun getLocation() {
        // The RxPermissions instance is created once and reused on every retry.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }

        // requestEach emits one result per permission, so each branch below can run once for
        // coarse and once for fine location; only the first granted one starts a locate.
        var located = false
        rxPermissions!!.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { permission ->
                    when {
                        permission.granted -> {
                            if (located) return@subscribe
                            located = true
                            // 用户已经同意该权限
                            LocationService.getInstance(mContext).startSingleLocate(object : OnLocationGetListener {
                                // Coordinates and city are assigned before getList because the
                                // list request reads mLatitude and mLongitude; the single locate
                                // is stopped once a result arrives.
                                override fun onLocation(location: AMapLocation) {
                                    LogUtils.e(">>> ${location.toStr()}")
                                    mLatitude = location.latitude
                                    mLongitude = location.longitude
                                    city = location.city
                                    getList()
                                    aoiName = location.aoiName
                                    titleBar!!.setRightText(if (location.aoiName.length > 4) location.aoiName.substring(0, 4) + "..." else location.aoiName)
                                    LocationService.getInstance(mContext).stopLocation()
                                }

                                override fun onError(errorMsg: String) {
                                    LogUtils.e(">>> $errorMsg")
                                    LocationService.getInstance(mContext).stopLocation()

                                    ToastUtils.show("定位失败，点击重试")
                                    noNet()
                                }
                            })

                        }
                        // Because requestEach reports each permission separately, coarse granted
                        // and fine denied starts a locate and still shows this toast.
                        permission.shouldShowRequestPermissionRationale -> {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            ToastUtils.show("您拒绝了定位权限的使用")
                        }
                        else -> {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            if (!SPHelper.getInstence(mContext).isNotLocationHint) {
                                // The second callback sets isNotLocationHint, after which a
                                // permanently denied permission shows nothing here.
                                XPopup.Builder(mContext)
                                        .asConfirm("提示", "您拒绝了定位权限的使用\n如需重新使用定位权限，请前往设置打开定位权限的使用！", "不再提示", "确认",
                                                {}, { SPHelper.getInstence(mContext).isNotLocationHint = true }, false)
                                        .show()
                            }
                        }
                    }
                }
    }


    /**
     * Becomes true once a point is picked and is never cleared in this class, so after that,
     * filter changes no longer trigger device location.
     */
    var isReLocate = false


    fun getList() {
        // The phone number is fetched once and cached in phone; if that fetch fails, loading is
        // hidden and no list request is made.
        if (phone.isEmpty()) {
            HttpRequestRepository.getInstance().getUserInfo()
                    .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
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

    /**
     * 油列表
     */
    private fun getDataList() {
        // Sends the current page with all filters; the result is appended or replaced by
        // loadMoreData according to the page.
        HttpRequestRepository.getInstance().tyOilList(
                page, mLongitude, mLatitude, oilOn, kilometer, oilType, mSort, phone)
                .safeSubscribe(object : DefaultSubscriber<BaseListEntity<OilDataEntity>>() {
                    override fun _onNext(entity: BaseListEntity<OilDataEntity>) {
                        loadMoreData(mAdapter, entity.list)
                    }
                })
    }

    private fun toGuide(lon: Double, lat: Double, address: String?) {
        // Holds display labels, not package names; the selection handlers below match on these
        // labels, so their order does not matter.
        val packageNames: MutableList<String> = mutableListOf()
        if (isAvilible(mContext, "com.baidu.BaiduMap")) {
            packageNames.add("百度地图")
        }
        if (isAvilible(mContext, "com.autonavi.minimap")) {
            packageNames.add("高德地图")
        }
        if (isAvilible(mContext, "com.tencent.map")) {
            packageNames.add("腾讯地图")
        }
        // With none of the three apps found, the list offers store pages instead, each opened
        // through toInstall.
        if (packageNames.isEmpty()) {
            ToastUtils.show("设备上暂未安装百度/高德地图/腾讯地图")
            packageNames.add("去安装百度地图")
            packageNames.add("去安装高德地图")
            packageNames.add("去安装腾讯地图")

            XPopup.Builder(mContext)
                    .asCenterList("选择需要安装的地图", packageNames.toTypedArray(), { position, text ->
                        when {
                            packageNames[position] == "去安装百度地图" -> {
                                toInstall("com.baidu.BaiduMap")
                            }
                            packageNames[position] == "去安装高德地图" -> {
                                toInstall("com.autonavi.minimap")
                            }
                            packageNames[position] == "去安装腾讯地图" -> {
                                toInstall("com.tencent.map")
                            }
                        }
                    })
                    .show()
        } else {
            // Navigation starts from mLatitude and mLongitude, the device fix or picked point, and
            // ends at the station's coordinates and address.
            XPopup.Builder(mContext)
                    .asBottomList("选择导航地图", packageNames.toTypedArray(), { position, text ->
                        when {
                            packageNames[position] == "百度地图" -> {
                                MapUtil.openBaiDuNavi(mContext, mLatitude, mLongitude,
                                        "", lat, lon, address)
                            }
                            packageNames[position] == "高德地图" -> {
                                MapUtil.openGaoDeNavi(mContext, mLatitude, mLongitude,
                                        "", lat, lon, address)
                            }
                            packageNames[position] == "腾讯地图" -> {
                                MapUtil.openTencentMap(mContext, mLatitude, mLongitude,
                                        "", lat, lon, address)
                            }
                        }
                    })
                    .show()
        }
    }

    /**
     * Collects every installed package name and checks whether the given name is among them; a
     * null package list yields false.
     */
    fun isAvilible(context: Context, packageName: String): Boolean {
        //获取packagemanager
        val packageManager = context.packageManager
        //获取所有已安装程序的包信息
        val packageInfo = packageManager.getInstalledPackages(0)
        //用于存储所有已安装程序的包名
        val packageNames: MutableList<String> = mutableListOf()
        //从pinfo中将包名字逐一取出，压入pName list中
        packageInfo?.run {
            for (i in 0 until size) {
                val pn = get(i).packageName
                packageNames.add(pn)
            }
        }
        return packageNames.contains(packageName)
    }

    fun toInstall(packageName: String) {
        val uri: Uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * Starts the screen with no extras; location, grade and sort all start from the defaults
     * above.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OilListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
