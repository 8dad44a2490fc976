/*
 * Shows the details of one fuel station and lets the user pick a fuel and a pump gun before
 * paying. Loading runs as a chain: loadData asks for location permission, a single location fix
 * triggers the presenter's user-info request, userInfo sends the detail request with the phone and
 * coordinates, and oilResultMsg parses the nested result and fills the page. The fields mEntity,
 * tyResultBean, oilNo and gunNum carry that state between the callbacks. The fuel picker and the
 * gun grid both write to them, and the next-step button reads them to fetch an auth code that
 * opens the web payment page.
 */
package com.data.yjh.ui.oil

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.data.yjh.R
import com.data.yjh.adapter.OilGunNumAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OilConfigEntity
import com.data.yjh.entity.OilTyDetailsEntity
import com.data.yjh.entity.OilTyResultDetailsEntity
import com.data.yjh.entity.OilTyResultDetailsEntity.TyResultBean
import com.data.yjh.entity.OilTyResultDetailsEntity.TyResultBean.TyOilPriceList
import com.data.yjh.entity.OilTyResultDetailsEntity.TyResultBean.TyOilPriceList.GunNosBean
import com.data.yjh.newbase.BaseMVPActivity
import com.data.yjh.pop.OilNumberChoosePop
import com.data.yjh.pop.OilScreenTwoPop
import com.data.yjh.pop.OilStationFarHintPop
import com.data.yjh.pop.PaySuccessPop
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble
import com.data.yjh.tools.map.LocationService
import com.data.yjh.tools.map.OnLocationGetListener
import com.data.yjh.tools.singleClick
import com.data.yjh.ui.oil.presenter.OilDetailsPresenter
import com.data.yjh.ui.oil.view.IOilDetailsView
import com.zaltatia.libs.baselib.util.GsonUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.android.synthetic.main.activity_oil_details.*
import java.lang.reflect.Type

/**
 * MVP screen whose presenter pushes results back through the IOilDetailsView callbacks userInfo,
 * oilResultMsg and getAuthCode.
 */
class OilDetailsActivity : BaseMVPActivity<IOilDetailsView, OilDetailsPresenter>(), IOilDetailsView {


    companion object {

        /**
         * Launches the screen with the station id, the preselected fuel and the name passed to the
         * far-station warning; all three are read back in initDatas under the same keys.
         */
        @JvmStatic
        fun start(context: Context, gasIds: String, oilNo: String, aoiName: String) {
            val starter = Intent(context, OilDetailsActivity::class.java)
                .putExtra("gasIds", gasIds)
                .putExtra("oilNo", oilNo)
                .putExtra("aoiName", aoiName)

            context.startActivity(starter)
        }
    }

    /**
     * Station id sent to the detail request, matched against each result's gasId and sent in the
     * payment address.
     */
    var gasIds: String = ""
    var aoiName: String = ""
    var oilNo: String = ""//用户选择的油号
    /**
     * Coordinates sent with the detail request; they are set from the location fix before
     * getUserInfo is called, so the request sees the fresh values.
     */
    var lat = 0.0
    var lon = 0.0
    lateinit var mAdapter: OilGunNumAdapter
    var phone: String = ""

    /**
     * Raw detail response; it stays null until oilResultMsg runs, and both click handlers do
     * nothing while it is null.
     */
    var mEntity: OilTyDetailsEntity? = null
    /**
     * Created lazily in getLocation and reused, so a retry does not build a second RxPermissions
     * instance.
     */
    var rxPermissions: RxPermissions? = null

    override fun getLayoutId(): Int = R.layout.activity_oil_details


    override fun initView() {
        // Gun numbers are laid out four per row.
        rv_content.layoutManager = GridLayoutManager(mContext, 4)
        mAdapter = OilGunNumAdapter(mContext)
        rv_content.adapter = mAdapter

        // Paying needs loaded details and a chosen gun; -1 in gunNum means none is chosen yet.
        rtv_next_step.singleClick(1000) {
            if (mEntity != null) {
                if (gunNum == -1) {
                    ToastUtils.show("请选择加油枪")
                    return@singleClick
                }
                // kilometer is the same value tv_distance shows in metres below 1000, so a value
                // over 500 gets the far-station warning first; only its left button goes on to
                // pay.
                if (mEntity!!.kilometer > 500) {
                    XPopup.Builder(mContext)
                        .asCustom(
                            OilStationFarHintPop(
                                mContext,
                                aoiName,
                                object : PaySuccessPop.ClickCallBack {
                                    override fun onLeft() {
                                        toPay()
                                    }

                                    override fun onRight() {
                                    }
                                })
                        )
                        .show()
                } else {
                    toPay()
                }
            }

        }

        // Keeps at most one gun selected: every item is cleared, then the tapped one is marked and
        // its number stored in gunNum.
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int
            ) {
                for (item in mAdapter.data) {
                    (item as GunNosBean).isSelected = false
                }
                gunNum = (mAdapter.data[position] as GunNosBean).gunNo
                (mAdapter.data[position] as GunNosBean).isSelected = true
                mAdapter.notifyDataSetChanged()
            }
        })

        // Opens the fuel picker, which also needs the parsed station from oilResultMsg.
        rtv_oil_name.singleClick(1000) {
            if (mEntity == null) {
                return@singleClick
            }
            if (tyResultBean == null) {
                return@singleClick
            }

            val list = ArrayList<OilConfigEntity>()
            val tyOilConfigList1 = ArrayList<OilConfigEntity.OilConfigBean>()
            val tyOilConfigList2 = ArrayList<OilConfigEntity.OilConfigBean>()
            val tyOilConfigList3 = ArrayList<OilConfigEntity.OilConfigBean>()
            // Each price entry becomes a picker item, with the fuel name stored in the item's
            // oilNo field; the original oilNo goes to oilNumber.
            tyResultBean!!.oilPriceList.forEach { priceItem ->
                val con = OilConfigEntity.OilConfigBean()
                con.oilNumber = priceItem.oilNo
                con.oilNo = priceItem.oilName
                con.gunNos = priceItem.gunNos
                con.priceYfq = priceItem.priceYfq
                con.priceGun = priceItem.priceGun
                con.priceOfficial = priceItem.priceOfficial
                // Entries are grouped by oilType "1", "2" or "3"; an entry with any other type
                // gets no group and is not offered.
                when (priceItem.oilType) {
                    "1" -> {
                        tyOilConfigList1.add(con)
                    }
                    "2" -> {
                        tyOilConfigList2.add(con)
                    }
                    "3" -> {
                        tyOilConfigList3.add(con)
                    }
                }

            }
            // Only non-empty groups are added, so with just type "2" fuels the picker gets one
            // group.
            if (tyOilConfigList1.isNotEmpty()) {
                val con1 = OilConfigEntity()
                con1.type = 1
                con1.tyOilConfigList.addAll(tyOilConfigList1)
                list.add(con1)
            }
            if (tyOilConfigList2.isNotEmpty()) {
                val con2 = OilConfigEntity()
                con2.type = 1
                con2.tyOilConfigList.addAll(tyOilConfigList2)
                list.add(con2)
            }
            if (tyOilConfigList3.isNotEmpty()) {
                val con3 = OilConfigEntity()
                con3.type = 1
                con3.tyOilConfigList.addAll(tyOilConfigList3)
                list.add(con3)
            }
            // The current oilNo is handed to the picker along with the groups.
            XPopup.Builder(mContext)
                .asCustom(
                    OilNumberChoosePop(mContext,
                        oilNo,
                        list,
                        object : OilScreenTwoPop.ClickOilCallBack {
                            override fun sort(item: OilConfigEntity.OilConfigBean) {


                                // Holds the fuel name, which setData and the matching in
                                // oilResultMsg also rely on.
                                oilNo = item.oilNo
                                rtv_oil_name.text = item.oilNo
                                tv_platform_price.text =
                                    SpanUtils().append("平台价\n¥")
                                        .append(doubleToDoubleStr(item.priceYfq))
                                        .setFontSize(18, true)
                                        .setBold()
                                        .create()
                                tv_oil_station_price.text =
                                    SpanUtils().append("油站价\n¥")
                                        .append(doubleToDoubleStr(item.priceGun))
                                        .setFontSize(18, true)
                                        .setBold()
                                        .create()
                                tv_officical_price.text =
                                    SpanUtils().append("国标价\n¥")
                                        .append(doubleToDoubleStr(item.priceOfficial))
                                        .setFontSize(18, true)
                                        .setBold()
                                        .create()

                                // Replaces the gun grid with the chosen fuel's guns.
                                mAdapter.setList(item.gunNos)

                                // A new fuel clears the gun choice unless one of its guns is
                                // already flagged selected; if several are, the last flagged one
                                // wins.
                                gunNum = -1
                                item.gunNos.forEach {
                                    if (it.isSelected) {
                                        gunNum = it.gunNo
                                    }
                                }

                            }
                        })
                ).show()
        }

    }

    /**
     * Asks the presenter for an auth code with the phone saved in userInfo; the result comes back
     * through getAuthCode.
     */
    fun toPay() {
        mPresenter.getAuthCode(phone)
    }

    override fun initDatas() {
        // toString on a missing extra gives the text "null", not an empty string, so a missing
        // oilNo matches no fuel name and the first fuel is chosen.
        gasIds = intent.getStringExtra("gasIds").toString()
        oilNo = intent.getStringExtra("oilNo").toString()
        aoiName = intent.getStringExtra("aoiName").toString()
        // start() puts no lat or lon, so these read 0.0 until the location fix overwrites them.
        lat = intent.getDoubleExtra("lat",0.0)
        lon = intent.getDoubleExtra("lon",0.0)

    }


    /**
     * The loading indicator shown here stays up through the location and network steps and is
     * hidden in oilResultMsg or when a permission is denied.
     */
    override fun loadData() {
        showLoading()
        getLocation()
    }

    /**
     * Requests location permission, takes one fix and uses it to start the user-info and detail
     * requests.
     */
    private fun getLocation() {

        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }

        // requestEach emits one result per permission, so this block runs once for each of the two
        // permissions requested; only the first granted one starts a locate.
        var located = false
        rxPermissions!!.requestEach(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .subscribe { granted ->
                if (granted.granted) {
                    if (located) return@subscribe
                    located = true
                    LocationService.getInstance(mContext)
                        .startSingleLocate(object : OnLocationGetListener {
                            // After one fix the service is stopped and the user info is requested,
                            // which leads to the detail request.
                            override fun onLocation(location: AMapLocation) {
                                lat = location.latitude
                                lon = location.longitude
                                mPresenter.getUserInfo()
                                LocationService.getInstance(mContext).stopLocation()
                            }

                            // A failed fix stops the service, shows a retry toast and calls noNet.
                            override fun onError(errorMsg: String) {
                                LogUtils.e(">>> $errorMsg")
                                LocationService.getInstance(mContext).stopLocation()
                                ToastUtils.show("定位失败，点击重试")
                                noNet()
                            }

                        })
                } else {
                    // Loading ends here unless a granted permission already started a locate.
                    if (!located) hideLoading()
                    // When the system would still show a rationale, a toast is enough; otherwise
                    // the permission can no longer be requested from here, so a dialog points the
                    // user to settings.
                    if (granted.shouldShowRequestPermissionRationale) {
                        ToastUtils.show("您拒绝了定位权限的使用")
                    } else {
                        // The flag is set by the dialog's cancel button and suppresses this dialog
                        // from then on.
                        if (!SPHelper.getInstence(mContext).isNotLocationHint) {
                            XPopup.Builder(mContext)
                                .asConfirm("提示",
                                    "您拒绝了定位权限的使用\n如需重新使用定位权限，请前往设置打开定位权限的使用！", "不再提示", "确认",
                                    object : OnConfirmListener {
                                        override fun onConfirm() {

                                        }
                                    }, object : OnCancelListener {
                                        // the cancel button reads "don't remind again"
                                        override fun onCancel() {
                                            SPHelper.getInstence(mContext).isNotLocationHint = true;
                                        }
                                    }, false
                                )
                                .show()
                        }
                    }
                }
            }
    }

    override fun initPresenter(): OilDetailsPresenter {
        return OilDetailsPresenter()
    }

    /**
     * Stores the phone for the later auth-code request and sends the detail request with the
     * coordinates from the location fix.
     */
    override fun userInfo(entity: LoginInfoEntity.UserInfoBean) {
        phone = entity.phone
        mPresenter.oilDetails(gasIds, entity.phone, lat, lon)
    }

    /**
     * Station entry from the parsed result whose gasId equals gasIds; the fuel picker reads its
     * price list.
     */
    var tyResultBean: TyResultBean? = null
    /**
     * Number of the chosen gun, or -1 when none is chosen; toPay is reached only when it is not
     * -1.
     */
    var gunNum: Int = -1

    /**
     * The parameter shadows the field, so it is stored explicitly before the rest of the method
     * uses it.
     */
    override fun oilResultMsg(mEntity: OilTyDetailsEntity) {
        hideLoading()
        this.mEntity = mEntity


        // mEntity.result is decoded again with Gson into the nested result type, and the outcome
        // is cast to it.
        val type: Type = object : TypeToken<OilTyResultDetailsEntity>() {}.type

        val oilTyDetailsEntity = GsonUtils.getInstance().fromJson<Any>(
            mEntity.result,
            type
        ) as OilTyResultDetailsEntity


        // The banner loads each model as an image URL string; it gets one image, the station's
        // large logo.
        banner.setAdapter { _, itemView, model, _ ->
            GlideManager.loadNormalImg(mContext, model as String?, itemView as ImageView)
        }

        val list = ArrayList<Any>()
        list.add(mEntity.gasLogoBig)
        banner.setData(list, null)

        // An empty or missing result means the station is offline; a dialog that cannot be
        // cancelled closes the screen and nothing else is filled.
        if (oilTyDetailsEntity.result == null || oilTyDetailsEntity.result.isEmpty()) {
            AlertUtil.show(mContext, "提示", "该加油站已下线\n请选择其他加油站", null, "确定") { _, _ ->
                finish()
            }
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
            return
        }

        // first throws if no entry has this gasId, so the response must contain the requested
        // station.
        oilTyDetailsEntity.result.first { gasIds == it.gasId }.apply resultBean@{
            tyResultBean = this
            // oilNo is matched against oilName, not against the oilNo field. The picker callback
            // also stores item.oilNo, which was filled from priceItem.oilName, so oilNo always
            // holds a name. Without a match the first available fuel is used instead.
            (this.oilPriceList.firstOrNull { this@OilDetailsActivity.oilNo == it.oilName }
                ?: this.oilPriceList.first().also { this@OilDetailsActivity.oilNo = it.oilName }).apply {
                tv_oil_name.text = this@resultBean.gasName
                tv_oil_address.text = mEntity.adress
                // Below 1000 the value is shown with "m"; 1500 becomes 1.5 before finialDouble
                // formats it and "Km" is appended.
                tv_distance.text = if (mEntity.kilometer < 1000) {
                    finialDouble(mEntity.kilometer) + "m"
                } else {
                    finialDouble(mEntity.kilometer / 1000) + "Km"
                }

                setData(this)
            }
        }
    }

    /**
     * Called with the presenter's auth code; the payment address carries that code, gasIds and the
     * chosen gunNum and opens in TyWebPayActivity.
     */
    override fun getAuthCode(authCode: String) {
        TyWebPayActivity.start(
            mContext,
            " https://open.czb365.com/redirection/todo/?platformType=YOUR_PLATFORM_TYPE&authCode=$authCode&gasId=${gasIds}&gunNo=${gunNum}"
        )
    }


    /**
     * Shows oilNo as the fuel name, formats the three prices with an 18 sp bold amount under each
     * label, and fills the gun grid; the picker callback repeats the same formatting.
     */
    private fun setData(first1: TyOilPriceList) {
        rtv_oil_name.text = oilNo
        tv_platform_price.text = SpanUtils().append("平台价\n¥")
            .append(doubleToDoubleStr(first1.priceYfq))
            .setFontSize(18, true)
            .setBold()
            .create()
        tv_oil_station_price.text = SpanUtils().append("油站价\n¥")
            .append(doubleToDoubleStr(first1.priceGun))
            .setFontSize(18, true)
            .setBold()
            .create()
        tv_officical_price.text = SpanUtils().append("国标价\n¥")
            .append(doubleToDoubleStr(first1.priceOfficial))
            .setFontSize(18, true)
            .setBold()
            .create()
        // gunNum is not reset here, so on first load no gun is chosen until one is tapped.
        mAdapter.setList(first1.gunNos)
    }
}
