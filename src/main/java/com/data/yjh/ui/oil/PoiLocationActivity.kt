/*
 * Lets the user choose a location for an oil station search. Each edit in the search box runs a
 * POI search scoped to the current city text, and the results replace the list. Tapping a result
 * posts that PoiItem on the "CHOOSE_OIL_STATION_LOCATION" tag and closes the screen. loadData asks
 * for location permissions and starts a one-shot location fix. That fix fills the stored
 * coordinates, city, AOI name and address, which the current-location button later packs into a
 * PoiItem. The city text comes from the "location" extra and is replaced when a ProvinceBean
 * arrives on the same tag.
 */
package com.data.yjh.ui.oil

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Checkable

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.adapter.PoiSearchResultAdapter
import com.data.yjh.entity.ProvinceBean
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.PoiSearchUtil
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.map.LocationService
import com.data.yjh.tools.map.OnLocationGetListener
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.ui.home.activity.ChooseCityActivity
import com.data.yjh.ui.oil.view.PoiSearchListener
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.android.synthetic.main.activity_poi_location.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class PoiLocationActivity : NewBaseActivity() {
    /**
     * Set only by a successful location fix and kept until the next one, so these fields always
     * describe the latest fix.
     */
    var mLatitude = 0.0
    var mLongitude = 0.0
    var mCity = ""
    var mAoiName = ""
    lateinit var mAdapter: PoiSearchResultAdapter

    companion object {
        @JvmStatic
        fun start(context: Context, location: String) {
            val starter = Intent(context, PoiLocationActivity::class.java)
                .putExtra("location", location)
            context.startActivity(starter)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_poi_location
    }
    /**
     * Search scope for poiSearch. It starts from the intent extra and changes whenever
     * chooseAddress receives a ProvinceBean.
     */
    var location = "";
    /**
     * Reset to 1 on every text change, so each new query is requested from the first page.
     */
    var page = 1;
    /**
     * Stays empty until a location fix arrives. The current-location button uses this to choose
     * between locating again and returning the stored fix.
     */
    var mAddress=""
    override fun initView() {
    findViewById<RadiusEditText>(R.id.ret_search).addTextChangedListener(object :TextWatcher{
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Fires on every edit, including clearing the box, so an empty string is also sent to
        // poiSearch.
        override fun afterTextChanged(s: Editable?) {
            val searchName = s.toString()
            page=1
            poiSearch(searchName)
        }

    })

        // Clicks within 1000 ms of the previous one are ignored
        val locationLayout = rll_location
        locationLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last click time is stored on each view separately, so taps on different buttons
            // do not throttle each other. A Checkable view skips the throttle entirely.
            if (currentTimeMillis - locationLayout.getLastClickTime() > 1000L || locationLayout is Checkable) {
                locationLayout.setLastClickTime(currentTimeMillis)
                ChooseCityActivity.start(mContext, location,2)
            }
        }
        val nowLocationView = rtv_now_location
        nowLocationView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - nowLocationView.getLastClickTime() > 1000L || nowLocationView is Checkable) {
                nowLocationView.setLastClickTime(currentTimeMillis)
                // With no stored address, a tap retries the location fix instead of returning a
                // point built from zero coordinates.
                if(TextUtils.isEmpty(mAddress)){
                    getLocation_2()
                }else{

                    val latLonPoint = LatLonPoint(mLatitude, mLongitude)
                    // Uses an empty id, the stored AOI name as title and the full address as
                    // snippet.
                    val poiItem = PoiItem("",latLonPoint,mAoiName,mAddress)
                    poiItem.setCityName(mCity)
                    // Uses the same tag as the search-result clicks, so the receiver gets a
                    // PoiItem from either path.
                    EventBus.getDefault().post(poiItem, "CHOOSE_OIL_STATION_LOCATION")
                    finish()
                }
            }
        }
        val resetLocationView = rtv_reset_location
        resetLocationView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - resetLocationView.getLastClickTime() > 1000L || resetLocationView is Checkable) {
                resetLocationView.setLastClickTime(currentTimeMillis)
                getLocation_2()
            }
        }
        mAdapter = PoiSearchResultAdapter(mContext)
        rv_content.layoutManager = LinearLayoutManager(mContext)
        rv_content.adapter = mAdapter
        // A click on any child view in a row returns that row's PoiItem and closes the screen.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            EventBus.getDefault().post(mAdapter.data.get(position), "CHOOSE_OIL_STATION_LOCATION")
            finish()
        }
    }

    private fun poiSearch(searchName: String) {
       PoiSearchUtil.poiSearch(mContext,searchName,location,object :PoiSearchListener{
           override fun poiSearchSuccess(data: MutableList<PoiItem>) {
                // setList replaces whatever the adapter showed before, so the list always holds
                // only the latest response.
                mAdapter.setList(data)
           }
       },page)

    }

    override fun initDatas() {
        // Adding "" to an absent extra gives the text "null", so location is never a null
        // reference.
        location=intent.getStringExtra("location")+""
        tv_now_location_addr.text=location
    }

    override fun loadData() {
        getLocation_2()
    }
    var rxPermissions: RxPermissions? = null
    fun getLocation_2() {
        // Created lazily and reused by later retries from the two location buttons.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // requestEach emits one Permission for each of the two requested permissions, so accept
        // and its branches can run twice for a single request.
        rxPermissions!!.requestEach(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(object : Consumer<Permission> {
            override fun accept(permission: Permission) {
                if (permission.granted) {
                    LocationService.getInstance(mContext).startSingleLocate(object : OnLocationGetListener {
                        override fun onLocation(aMapLocation: AMapLocation) {
                            mLatitude = aMapLocation.latitude
                            mLongitude = aMapLocation.longitude
                            mCity=aMapLocation.city
                            mAoiName=aMapLocation.aoiName
                            mAddress=aMapLocation.address
                            // The button shows the AOI name, while the full address is kept for
                            // the returned PoiItem.
                            rtv_now_location.text=aMapLocation.aoiName
                            // Stopping after the first result keeps the locate one-shot.
                            LocationService.getInstance(mContext).stopLocation()
                        }

                        override fun onError(errorMsg: String) {
                            LogUtils.e(">>> " + errorMsg)
                            LocationService.getInstance(mContext).stopLocation()
                            ToastUtils.show("定位失败，点击重试")
                        }
                    })
                } else if (!permission.shouldShowRequestPermissionRationale) { //不提示用户不再提示，需要手动去设置里面打开
                    if (!SPHelper.getInstence(mContext)
                            .getIsNotLocationHint()
                    ) { //拒绝了权限，并且不再提示用户 -->提示用户前往设置手动打开，并记录下用户不再提示的标识
                        XPopup.Builder(mContext)
                            .asConfirm(
                                "提示",
                                "您拒绝了定位权限的使用\n如需重新使用定位权限，请前往设置打开定位权限的使用！",
                                "不再提示",
                                "确认",
                                object : OnConfirmListener {
                                    // Confirm only closes the dialog; it neither saves the hint
                                    // flag nor opens settings.
                                    override fun onConfirm() {
                                    }
                                },
                                object : OnCancelListener {
                                    override fun onCancel() { //记住用户选择“不再提示”的标识--下次启动app是否需要展示设置弹窗
                                        SPHelper.getInstence(mContext)
                                            .setIsNotLocationHint(true)
                                    }
                                },
                                false
                            )
                            .show()
                    }
                } else { //用户拒绝了权限，但是没有选择“不再提示”
                    ToastUtils.show("您拒绝了定位权限的使用")
                }
            }
        })
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "CHOOSE_OIL_STATION_LOCATION")
    fun  chooseAddress(provinceBean: ProvinceBean){
        location=provinceBean.name
        tv_now_location_addr.text=location
    }
}
