/*
 * Loads a bundled city list from JSON, sorts it by its nameSort key and shows it in a list that
 * can be searched and jumped through letter by letter. The chosen city, or the device's current
 * city, is posted on EventBus, and the activity then closes. initDatas builds list, the adapter
 * and the click and letter-bar handlers. loadData then starts requestLocation, which fills city,
 * mLatitude and mLongitude from a single location fix. The search watcher replaces showList, and
 * list clicks read their item from showList, so the two must always hold the same items. The
 * "where" extra picks which EventBus tag gets the result.
 */
package com.data.yjh.ui.home.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.adapter.CityAdapter
import com.data.yjh.entity.ProvinceBean
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.SPHelper
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.data.yjh.tools.map.LocationService
import com.data.yjh.tools.map.OnLocationGetListener
import com.data.yjh.view.QuickLocationBar
import com.zaltatia.libs.baselib.util.GetJsonDataUtil
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import java.util.Collections
import org.json.JSONArray
import org.simple.eventbus.EventBus

class ChooseCityActivity:NewBaseActivity(){
    /**
     * Set only by a successful location fix; copied into the ProvinceBean posted when the
     * current-location label is clicked.
     */
    var mLatitude  =  0.0
    var mLongitude = 0.0
    /**
     * Created on the first requestLocation call and reused for each retry from the reset button.
     */
    var rxPermissions :RxPermissions?=null
    var adapter:CityAdapter? = null
    /**
     * The full sorted result of parseData. Filtering always runs against this list, so clearing
     * the search restores every city.
     */
    var list: List<ProvinceBean> = ArrayList<ProvinceBean>();
    // the cities currently shown in the list view
    private var showList: List<ProvinceBean> = ArrayList<ProvinceBean>()
    private var alphaIndexer: HashMap<String, Int>? = null
    private var selectPoisition = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_city
    }

    /**
     * Asks for both location permissions but acts only on the coarse result. When it is granted,
     * one location request runs. When it is denied, the method either shows a toast or shows a
     * settings hint dialog.
     */
    fun requestLocation(){
        if (rxPermissions==null){
            rxPermissions = RxPermissions(this as FragmentActivity)
        }
       // requestEach emits one Permission per requested permission; only the coarse one is acted
       // on, so accept handles the result once.
       rxPermissions!!.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
           Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object :Consumer<Permission>{
                override fun accept(granted: Permission) {
                    if (granted.name != Manifest.permission.ACCESS_COARSE_LOCATION) return
                    if (granted.granted){


                        // Both callbacks stop the location service, so each call gets one fix or
                        // one error and the service is not left running.
                        LocationService.getInstance(getMContext()).startSingleLocate(object : OnLocationGetListener {
                            override fun onLocation(mAMapLocation: AMapLocation) {
                                LogUtils.e(">>> "+mAMapLocation.toStr());
                                mLatitude =  mAMapLocation.latitude
                                mLongitude = mAMapLocation.longitude
                                findViewById<RadiusTextView>(R.id.rtv_now_location).text = mAMapLocation.city
                                // city and the coordinates stay at "" and 0.0 until a fix arrives.
                                // Clicking the current location before that does nothing.
                                city = mAMapLocation.city
                                LocationService.getInstance(getMContext()).stopLocation()

                            }

                            override fun onError(errText: String) {
                                LogUtils.e(">>> "+errText);
                                LocationService.getInstance(getMContext()).stopLocation()
                                ToastUtils.show("定位失败，点击重试");
                            }
                        });


                    }else{
                        // On Android, true here means the user denied the request but can still be
                        // asked again, so only a toast is shown.
                        if (granted.shouldShowRequestPermissionRationale) {
                            ToastUtils.show("您拒绝了定位权限的使用")

                        }else{
                            // A false rationale after a denial usually means the system will no
                            // longer prompt, so the dialog points to Settings. The stored flag
                            // hides it once the user has chosen the cancel button.
                            if (!SPHelper.getInstence(getMContext()).getIsNotLocationHint()){
                                XPopup.Builder(getMContext())
                                    .asConfirm("提示",
                                        "您拒绝了定位权限的使用\n如需重新使用定位权限，请前往设置打开定位权限的使用！",
                                        "不再提示",
                                        "确认",
                                        object : OnConfirmListener{
                                            // Confirming only dismisses the dialog; nothing is
                                            // stored, so the dialog can appear again on a later
                                            // denial.
                                            override fun onConfirm() {

                                            }
                                        }, object :OnCancelListener{
                                            override fun onCancel() {
                                                // "don't remind again": suppress this dialog from now on
                                                SPHelper.getInstence(getMContext()).setIsNotLocationHint(true)
                                            }
                                        }, false).show();
                            }

                        }
                    }
                }


            })
    }
    override fun initView() {
        // each click listener ignores repeated clicks within one second
        val cancelView = findViewById<RadiusTextView>(R.id.rtv_cancel)
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce: if the last accepted click was at 5000 ms, a click at 5800 is ignored (800
            // ≤ 1000) and a click at 6100 passes (1100). The stored time changes only on accepted
            // clicks. A view that implements Checkable always passes.
            if (currentTimeMillis - cancelView.getLastClickTime() > 1000L || cancelView is Checkable) {
                cancelView.setLastClickTime(currentTimeMillis)
                // Setting empty text fires afterTextChanged, which restores the unfiltered list.
                findViewById<RadiusEditText>(R.id.et_city).setText("")
            }
        }
        findViewById<RadiusEditText>(R.id.et_city).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())){
                    showList = list
                    adapter!!.setList(list)
                    adapter!!.notifyDataSetChanged()
                    return
                }
                // A city matches when its nameSort equals the whole query, ignoring case (query
                // "b" matches nameSort "B"). It also matches when its name contains the query,
                // with case counting.
                var newList:List<ProvinceBean> =  list.filter {
                    it.nameSort.equals(s.toString(),true) || it.name.contains(s.toString())
                }
                LogUtils.e(">>>> "+newList.toString())
                // showList is replaced together with the adapter's data, so that a clicked
                // position points at the item actually shown.
                showList = newList
                adapter!!.setList(newList);
                adapter!!.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        val resetLocationView = findViewById<RadiusTextView>(R.id.rtv_reset_location)
        resetLocationView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - resetLocationView.getLastClickTime() > 1000L || resetLocationView is Checkable) {
                resetLocationView.setLastClickTime(currentTimeMillis)
                // Runs the full permission and location flow again; this is the retry path after a
                // failed fix.
                requestLocation()
            }
        }
        val nowLocationView = findViewById<RadiusTextView>(R.id.rtv_now_location)
        nowLocationView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - nowLocationView.getLastClickTime() > 1000L || nowLocationView is Checkable) {
                nowLocationView.setLastClickTime(currentTimeMillis)
                // city is still empty before the first fix, so the click is ignored and no event
                // is posted.
                if (TextUtils.isEmpty(city)) return@setOnClickListener
                var provinceBean =  ProvinceBean()
                provinceBean.name = city;
                provinceBean.lat = mLatitude
                provinceBean.lon = mLongitude
                // where 1 posts to "CHOOSE_LOCATION", 2 to "CHOOSE_OIL_STATION_LOCATION", and any
                // other value to "CHOOSE_LOCATION_HOME". The same mapping is used for list clicks.
                if (where==1) {
                    EventBus.getDefault().post(provinceBean,"CHOOSE_LOCATION")
                }else if (where==2){
                    EventBus.getDefault().post(provinceBean,"CHOOSE_OIL_STATION_LOCATION")
                }else{
                    EventBus.getDefault().post(provinceBean,"CHOOSE_LOCATION_HOME")
                }

                finish()
            }
        }
    }

    /**
     * Read from the "where" intent extra in initDatas; decides which EventBus tag receives the
     * chosen city.
     */
    var where:Int = 1;
    var city:String = "";
    override fun initDatas() {
        where = intent.getIntExtra("where",1)
        var getJsonDataUtil = GetJsonDataUtil();
        var json = getJsonDataUtil.getJson(getMContext(),"categorycity.json")
        // If the JSON fails partway, list holds the entries parsed before the failure, still
        // sorted.
        list = parseData(json);
        showList = list

        // The adapter starts with the full list; the letter bar later asks it for a map from
        // letter to row position.
        adapter = CityAdapter(getMContext(), list)
        findViewById<ListView>(R.id.rv_content).setAdapter(adapter)
        alphaIndexer = adapter!!.getCityMap()
        findViewById<ListView>(R.id.rv_content).setDividerHeight(0)
        findViewById<ListView>(R.id.rv_content).setOnItemClickListener(object :AdapterView.OnItemClickListener{
            // position indexes showList, the possibly filtered list, not the full list.
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                if (where==1) {
                    EventBus.getDefault().post(showList.get(position),"CHOOSE_LOCATION")
                }else if (where==2){
                    EventBus.getDefault().post(showList.get(position),"CHOOSE_OIL_STATION_LOCATION")
                }else{
                    EventBus.getDefault().post(showList.get(position),"CHOOSE_LOCATION_HOME")
                }

                finish()
            }
        });
        findViewById<QuickLocationBar>(R.id.qlb_bar).setOnTouchLitterChangedListener(object : QuickLocationBar.OnTouchLetterChangedListener{
            override fun touchLetterChanged(letter: String?) {
                val alphaIndexer: Map<String, Int> = adapter!!.getCityMap()
                // Letters with no entry in the map are ignored, so touching them does not scroll
                // the list.
                if (alphaIndexer.get(letter) != null) {
                    var position = alphaIndexer.get(letter)!!;
                    // setSelection jumps the ListView to the first row stored for that letter.
                    findViewById<ListView>(R.id.rv_content).setSelection(position);
                }
            }
        })
        findViewById<QuickLocationBar>(R.id.qlb_bar).setTextDialog(findViewById<RadiusTextView>(R.id.rtv_dialog))
        location = "${intent.getStringExtra("location")}";

    }
    var location =""
    override fun loadData() {
        // Starts the permission request, and the location fix if it is granted, as soon as the
        // activity's data-loading step runs.
        requestLocation();
    }

    /**
     * Parses each array element into a ProvinceBean with Gson and returns the entries sorted with
     * PinyinComparator.
     */
    fun parseData(result:String):ArrayList<ProvinceBean>{//Gson 解析
        var detail:ArrayList<ProvinceBean> = ArrayList<ProvinceBean>();
        try {
            var data =  JSONArray(result);
            var gson = Gson();
            // For an empty array the range is 0..-1, so the loop does not run and an empty list is
            // returned.
            for (index in 0..data.length()-1){
                var entity = gson.fromJson<ProvinceBean>(data.optJSONObject(index).toString(), ProvinceBean::class.java)
                detail.add(entity);
            }

        }catch (e:Exception){
            e.printStackTrace();
        }

        // The sort runs after the try block, so partial results are sorted too.
        Collections.sort(detail, PinyinComparator());
        return detail;
    }
    companion object{
        @JvmStatic
        fun start(context: Context,location:String,where:Int){
            var starter:Intent = Intent(context,ChooseCityActivity::class.java).putExtra("location",location)
                .putExtra("where",where)

            context.startActivity(starter);
        }
    }
    /**
     * Orders by nameSort, with "@" first and "#" last. Example: "@" vs "A" gives -1, "#" vs "Z"
     * gives 1, and "B" vs "A" gives a positive String compareTo result.
     */
    class PinyinComparator: Comparator<ProvinceBean> {
        override fun compare(o1: ProvinceBean, o2: ProvinceBean): Int {
            var  index: Int;
            // Equal keys return 0 before the special cases are checked, so two "@" or two "#"
            // entries compare as equal.
            if (o1.nameSort.equals(o2.nameSort)) {
                index = 0;
            } else if (o1.nameSort.equals("@")
                || o2.nameSort.equals("#")) {
                index = -1;
            } else if (o1.nameSort.equals("#")
                || o2.nameSort.equals("@")) {
                index = 1;
            } else {
                index = o1.nameSort.compareTo(o2.nameSort);
            }
            return index;
        }

    }

}
