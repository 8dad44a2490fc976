/*
 * Shows a paged list of oil stations around a map point, filtered by oil grade and sorted by
 * distance or price, and lets the user open a station's detail page or navigate to it. Data flows
 * from loadData to getLocation, which asks for location permission and takes one fix, then to
 * getList, which loads the user's phone once, then to getDataList, which passes the results to
 * loadMoreData with mAdapter. A place posted to chooseAddress replaces the fix and sets
 * isReLocate. After that, the sort and grade popups refetch around the chosen point instead of
 * locating again.
 */
package com.data.yjh.ui.oil

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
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
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_oil_list.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class NewOilListActivity : NewBaseRefActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_oil_list
    }

    /**
     * Only chooseAddress sets this to true, and nothing here resets it. Once it is set, filter
     * changes call getList so the picked point is kept, because loadData would take a new fix and
     * overwrite it.
     */
    var isReLocate = false

    var rxPermissions: RxPermissions? = null

    /**
     * The grade label sent to newOilList and getOilDetailsUrl and preselected in OilScreenTwoPop;
     * it stays "92#" until the user picks another grade.
     */
    var oilOn = "92#"
    /**
     * Never reassigned in this class, so every newOilList request sends 1.
     */
    private var oilType = 1

    /**
     * Sort code passed to OilScreenOnePop and newOilList; tv_sort shows "价格最低" for 2 and "距离最近"
     * for any other value.
     */
    var mSort = 1

    val mAdapter by lazy { NewOilListAdapter(mContext) }

    /**
     * Grade options from getConfig; while this is empty, rll_one refetches instead of opening its
     * popup.
     */
    var mEntity: List<OilConfigEntity> = ArrayList()

    /**
     * Empty until a fix or a picked place arrives; the title bar's right text waits on it before
     * opening the place picker.
     */
    var city = ""

    var aoiName = ""

    /**
     * Search center for newOilList and start point for navigation in toGuide, set either by a
     * location fix or by a picked place.
     */
    var mLatitude = 0.0
    var mLongitude = 0.0


    var mFinalLatitude = 0.0
    var mFinalLongitude = 0.0

    private var kilometer = 0

    /**
     * getList calls getUserInfo only while this is empty, so the user info is fetched once per
     * activity after the first success.
     */
    var phone = ""

    override fun initView() {
        setEasyStatus(esv_main)
        // The status view's no-network screen is reused as the location-failure screen, and its
        // button starts a new locate.
        esv_main.getNoNetworkView().findViewById<TextView>(R.id.tv_no_net_hint).setText("定位失败、请点击重试")

        esv_main.getNoNetworkView().findViewById<TextView>(R.id.no_data_tx).singleClick(1000){
            getLocation()
        }

        // Loading shows until the first list result arrives or an error replaces it.
        esv_main.loading()

        //加载失败，点击重试
        BaseCheckHelper.checkEasyStatusView(getEasyStatusView()) {
            // Retrying here reloads from page 1 with the stored coordinates and does not take a
            // new fix.
            getEasyStatusView()!!.loading()
            setPage(1)
            getList()
        }

        titleBar!!
            .setRightTextLeftDrawable(mContext.resources.getDrawable(R.mipmap.oil_dingwei_black),mContext.resources.getDrawable(R.mipmap.oil_xiala))
            .setOnRightTextClickListener {
                // Before any fix or pick, the place picker cannot be given a city, so this starts
                // locating and asks the user to wait.
                if (TextUtils.isEmpty(city)){
                    getLocation()
                    ToastUtils.show("请稍后...")
                    return@setOnRightTextClickListener
                }
                PoiLocationActivity.start(mContext,city)
            }

        rll_two.singleClick(1000){
            XPopup.Builder(mContext)
                .atView(rll_two)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(OilScreenOnePop(mContext, mSort,object : OilScreenOnePop.ClickSortCallBack {
                    override fun sort(sort: Int) {
                        // The new sort code is stored and the page reset before fetching. A
                        // relocated list refetches around the picked point, and otherwise loadData
                        // takes a new fix first.
                        mSort = sort
                        setPage(0)
                        tv_sort.text =  if (sort == 2) "价格最低" else "距离最近"
                        if (isReLocate){
                            getList()
                        }else{
                            loadData()
                        }
                    }
                }))
                .show()
        }

        rll_one.singleClick(1000){
            // The grade popup needs the config list; if an earlier getConfig failed or is still
            // pending, this requests it again and asks the user to wait.
            if (mEntity.isEmpty()){
                getConfig()
                ToastUtils.show("请稍后。。。")
                return@singleClick
            }

            XPopup.Builder(mContext)
                .atView(rll_one)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(OilScreenTwoPop(mContext,oilOn, mEntity.toMutableList(), object : OilScreenTwoPop.ClickOilCallBack {
                    override fun sort(item: OilConfigEntity.OilConfigBean) {
                        setPage(0)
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


        rll_my_order.singleClick(1000){
            NewOilOrderActivity.start(mContext)
        }
    }

    override fun initDatas() {
        // The child view tap takes the station's own coordinates and address to toGuide.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            toGuide(mAdapter.data[position].lng,mAdapter.data[position].lat,mAdapter.data[position].address)
        }
        mAdapter.setOnItemClickListener { _, _, position ->

            var form = ""
            // A station with no prices sends an empty source; otherwise only the first price
            // entry's oilFrom is used.
            if (mAdapter.data[position].prices.isNotEmpty()){
                form = mAdapter.data[position].prices[0].oilFrom
            }
            // The detail URL request is bound to the activity lifecycle, and its resulting string
            // is opened in XJWebViewActivity.
            HttpRequestRepository.getInstance().getOilDetailsUrl(mAdapter.data[position].id, mAdapter.data[position].lng,
                mAdapter.data[position].lat, oilOn, form).compose(bindToLifecycle()).safeSubscribe(object : DefaultLoadingSubscriber<String>() {
                override fun _onNext(entity: String) {
                    XJWebViewActivity.start(mContext,10,entity)
                }
            })


        }

        // Fetched up front so the grade popup can usually open on the first tap.
        getConfig()

    }


    @Subscriber(mode = ThreadMode.MAIN, tag = "CHOOSE_OIL_STATION_LOCATION")
    fun chooseAddress(poiItem: PoiItem) {
        isReLocate = true
        // Titles longer than four characters are cut, so a six-character title shows its first
        // four characters followed by "...".
        titleBar!!.setRightText(if (poiItem.title.length > 4) poiItem.title.substring(0,4)+"..." else poiItem.title)
        city = poiItem.cityName
        aoiName = poiItem.title
        mLongitude = poiItem.latLonPoint.longitude
        mLatitude = poiItem.latLonPoint.latitude
        // The picked point becomes the search center and the list is refetched from the reset page
        // without a new fix.
        setPage(0)
        getList()
    }

    fun getConfig(){
        HttpRequestRepository.getInstance().tyOilConfig().compose(bindToLifecycle()).safeSubscribe(object : DefaultLoadingSubscriber<List<OilConfigEntity>>() {
            override fun _onNext(entity: List<OilConfigEntity>) {
                // Replaced only on success; on failure the previous list, possibly empty, stays.
                mEntity = entity
            }
        })
    }

    override fun loadData() {
        // Every reload through here takes a new fix before fetching, which is why a picked point
        // relies on getList instead.
        getLocation()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }

    fun getLocation() {

        // Created once and reused for later retries.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // requestEach emits once per permission, so accept can run for both the coarse and the
        // fine permission; only the first granted one starts a locate.
        var located = false
        // On Android, fine and coarse location permissions are requested together, and each
        // permission is handled separately in accept.
        rxPermissions!!.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Consumer<Permission> {
                @SuppressLint("MissingPermission")
                override fun accept(granted: Permission) {
                    if (granted.granted) {
                        if (located) return
                        located = true
                        LocationService.getInstance(mContext).startSingleLocate(object : OnLocationGetListener {
                            override fun onLocation(location: AMapLocation) {
                                // The fix sets the center and city and starts the fetch; aoiName
                                // only feeds the title, so it is set after getList.
                                LogUtils.e(">>> "+location.toStr())

                                mLatitude = location.latitude
                                mLongitude = location.longitude
                                city = location.city
                                getList()
                                aoiName = location.aoiName
                                titleBar!!.setRightText(if (location.aoiName.length > 4) location.aoiName.substring(0,4)+"..." else location.aoiName)
                                // Stopping after the first result keeps this a one-shot fix, so a
                                // later retry starts a fresh locate.
                                LocationService.getInstance(mContext).stopLocation()
                            }

                            override fun onError(errorMsg: String) {
                                LogUtils.e(">>> $errorMsg")
                                // On failure the list is not fetched; noNet is called, and the
                                // retry button wired in initView calls getLocation again.
                                LocationService.getInstance(mContext).stopLocation()
                                ToastUtils.show("定位失败，点击重试")
                                noNet()
                            }
                        })
                    } else if (granted.shouldShowRequestPermissionRationale) {
                        ToastUtils.show("您拒绝了定位权限的使用")
                    } else {
                        // With a permanent denial, a dialog points the user to settings unless
                        // they chose "不再提示" earlier. In XPopup asConfirm that is the cancel
                        // button, whose listener stores the flag, while confirm only closes the
                        // dialog.
                        if (!SPHelper.getInstence(mContext).isNotLocationHint) {
                            XPopup.Builder(mContext)
                                .asConfirm("提示", "您拒绝了定位权限的使用\n如需重新使用定位权限，请前往设置打开定位权限的使用！",
                                    "不再提示", "确认", object : OnConfirmListener {
                                        override fun onConfirm() {
                                        }
                                    }, object : OnCancelListener {
                                        override fun onCancel() {
                                            SPHelper.getInstence(mContext).isNotLocationHint = true
                                        }
                                    }, false)
                                .show()
                        }
                    }
                }
            })
    }

    fun getList(){
        // The phone is loaded before the first list request. If getUserInfo fails, loading is
        // hidden and no list is requested.
        if (TextUtils.isEmpty(phone)){
            HttpRequestRepository.getInstance().getUserInfo().safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    phone = entity.phone
                    getDataList()
                }

                override fun _onError(e: String?) {
                    super._onError(e)
                    hideLoading()
                }
            })
        } else {
            getDataList()
        }
    }

    private fun getDataList(){
        // Uses the current page, search center, type, sort and grade, so callers set those and the
        // page before calling.
        HttpRequestRepository.getInstance().newOilList(page,mLongitude,mLatitude,oilType,mSort,oilOn).safeSubscribe(object : DefaultSubscriber<BaseListEntity<OilDataEntity>>() {
            override fun _onNext(entity: BaseListEntity<OilDataEntity>) {
                loadMoreData(mAdapter,entity.list)
            }
        })
    }

    private fun toGuide(lon: Double, lat: Double, address: String) {
        // The choices are built from the map apps that are actually installed, and a choice is
        // matched by its text, not its position. For example, with only the AMap app installed the
        // list is ["高德地图"], and picking position 0 calls openGaoDeNavi.
        val strings = ArrayList<String>()
        if (isAvilible(mContext,"com.baidu.BaiduMap")){
            strings.add("百度地图")
        }
        if (isAvilible(mContext,"com.autonavi.minimap")){
            strings.add("高德地图")
        }
        if (isAvilible(mContext,"com.tencent.map")){
            strings.add("腾讯地图")
        }
        if (strings.isEmpty()){
            ToastUtils.show("设备上暂未安装百度/高德地图/腾讯地图")
            // When no map app is found, the same dialog offers to open the market page for each
            // app instead.
            strings.add("去安装百度地图")
            strings.add("去安装高德地图")
            strings.add("去安装腾讯地图")

            XPopup.Builder(mContext)
                .asCenterList("选择需要安装的地图", strings.toTypedArray()
                ) { position, text ->
                    if (strings[position]=="去安装百度地图"){
                        toInstall("com.baidu.BaiduMap")
                    }else if (strings[position]=="去安装高德地图"){
                        toInstall("com.autonavi.minimap")
                    }else if (strings[position]=="去安装腾讯地图"){
                        toInstall("com.tencent.map")
                    }
                }
                .show()

            return
         }
        XPopup.Builder(mContext)
            .asBottomList("选择导航地图", strings.toTypedArray()) { position, text ->
                if (strings[position]=="百度地图"){
                    // The start point is the current search center with an empty name, and the
                    // destination is the station; note that toGuide takes lon first while MapUtil
                    // gets lat first.
                    MapUtil.openBaiDuNavi(mContext, mLatitude, mLongitude, "", lat, lon, address)
                }else if (strings[position]=="高德地图"){
                    MapUtil.openGaoDeNavi(mContext, mLatitude, mLongitude, "", lat, lon, address)
                }else if (strings[position]=="腾讯地图"){
                    MapUtil.openTencentMap(mContext, mLatitude, mLongitude, "", lat, lon, address)
                }
            }.show()
    }

    /**
     * 判断是否安装目标应用
     * @param context 上下文
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    fun isAvilible(context: Context, packageName: String): Boolean {
        //获取手机安装的应用包名集合
        val packageInfos = context.packageManager.getInstalledPackages(0)
        // Every installed package name is collected and then searched for the exact package name;
        // if getInstalledPackages returns null, the result is false.
        val packages: MutableList<String> = mutableListOf()
        if (packageInfos != null) {
            for (i in packageInfos.indices) {
                val packName = packageInfos[i].packageName
                packages.add(packName)
            }
        }
        return packages.contains(packageName)
    }

    /**
     * 跳转至应用市场
     * @param packageName 应用包名
     */
    fun toInstall(packageName: String) {
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // A plain intent with no extras; the activity starts from locating itself.
            val starter = Intent(context, NewOilListActivity::class.java)
            context.startActivity(starter)
        }
    }
}
