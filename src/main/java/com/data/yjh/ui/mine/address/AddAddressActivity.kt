/*
 * Lets the user add a new shipping address, or edit or delete an existing one, with the mode taken
 * from the "isEdit" extra (1 add, 2 edit). loadData posts MSG_LOAD_DATA to mHandler, which starts
 * one background thread running initJsonData. That method parses the bundled province.json into
 * three index-aligned lists and posts MSG_LOAD_SUCCESS, which sets isLoaded so showPickerView can
 * open the province/city/district picker. The picker writes the chosen names into province, city
 * and region, and the save button sends these with the form fields to add or update the address.
 * After a successful add, update or delete, the screen posts EventBus events tagged
 * REFRESH_ADDRESS_LIST and others, then finishes.
 */
package com.data.yjh.ui.mine.address

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.allen.library.SuperTextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.data.yjh.R
import com.data.yjh.entity.AddressEntity
import com.data.yjh.entity.JsonBean
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.GetJsonDataUtil
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import org.json.JSONArray
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class AddAddressActivity : NewBaseActivity() {

    /**
     * Built lazily on the first showPickerView call after loading, and kept for later calls.
     */
    var pvOptions: OptionsPickerView<Any>? = null
    /**
     * Assigned only in initDatas when isEdit is 2; both the delete path and the update path read
     * it.
     */
    lateinit var addressEntity: AddressEntity
    /**
     * Set once by the MSG_LOAD_DATA branch. Its non-null value stops later MSG_LOAD_DATA messages
     * from starting a second parse, which would append duplicate entries to options2Items and
     * options3Items.
     */
    var thread: Thread? = null
    var isEdit = 0 //0 默认 1 新增 2编辑
    /**
     * Written on the main thread when MSG_LOAD_SUCCESS arrives; until then showPickerView returns
     * without doing anything.
     */
    private var isLoaded = false
    /**
     * Filled from the picker or, in edit mode, from addressEntity. It stays empty when the user
     * adds an address without picking, and the save checks do not test it.
     */
    var province = "" //省
    var city = "" //市
    var region = "" //区
    /**
     * Index-aligned with options2Items and options3Items: options2Items[i] holds the city names of
     * options1Items[i], and options3Items[i][c] holds the districts of that province's city c.
     */
    private var options1Items: List<JsonBean> = ArrayList()
    private val options2Items =
        java.util.ArrayList<java.util.ArrayList<String>>()
    private val options3Items =
        java.util.ArrayList<java.util.ArrayList<java.util.ArrayList<String>>>()
    /**
     * Message codes handled by mHandler: DATA starts parsing, SUCCESS marks the data loaded, and
     * FAILED is posted by parseData but triggers no action.
     */
    val MSG_LOAD_DATA = 0x0001
    val MSG_LOAD_SUCCESS = 0x0002
    val MSG_LOAD_FAILED = 0x0003


    companion object {
        @JvmStatic
        fun start(context: Context, isEdit: Int, addressEntity: AddressEntity?) {
            val starter = Intent(context, AddAddressActivity::class.java)
                .putExtra("isEdit", isEdit)
                .putExtra("addressEntity", addressEntity)
            context.startActivity(starter)
        }
    }


    /**
     * Created with the no-argument Handler constructor, so it handles messages on the thread that
     * builds the activity, which is the main thread. This is how the parse thread's
     * MSG_LOAD_SUCCESS reaches isLoaded.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Parsing reads an asset file, so it runs off the main thread.
                MSG_LOAD_DATA -> {
                    if (thread == null) {
                        thread = Thread(Runnable { initJsonData() })
                        thread!!.start()
                    }
                }
                MSG_LOAD_SUCCESS -> {
                    isLoaded = true
                }


                MSG_LOAD_FAILED -> {
                }
            }
        }
    }

    override fun setTitleBarTitle(titleBar: TitleBarView) {
        super.setTitleBarTitle(titleBar)
        // initDatas relies on isEdit having already been read here.
        isEdit = intent.getIntExtra("isEdit", 0);

        if (isEdit == 1) {
            titleBar.setTitleMainText("新增地址")
        } else if (isEdit == 2) {
            titleBar.setTitleMainText("编辑地址")
        }
        // The right-hand title text reads 删除 only in edit mode and is empty otherwise; the click
        // handler below returns early for mode 1.
        titleBar.setRightText(if (isEdit == 2) "删除" else "")
            .setRightTextColor(Color.parseColor("#FE8417"))
            .setOnRightTextClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (isEdit == 1) {
                    return
                }
                XPopup.Builder(mContext).asConfirm("提示",
                    "是否删除收货地址",
                    "取消",
                    "确认",
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            // Deletes by the id of the entity passed in for edit mode. On success,
                            // both the list refresh and the deleted entity are broadcast before
                            // the screen closes.
                            HttpRequestRepository.getInstance().deleteAddress(addressEntity.id)
                                .safeSubscribe(object :
                                    DefaultLoadingSubscriber<Any?>() {
                                    override fun _onNext(t: Any?) {
                                        ToastUtils.show("删除成功")
                                        // The value 1 is only the payload on the list-refresh tag;
                                        // the refresh subscriber in this class does not use it.
                                        EventBus.getDefault().post(1, "REFRESH_ADDRESS_LIST")
                                        EventBus.getDefault()
                                            .post(addressEntity, "REFRESH_DELETE_ADDRESS_STATUS")
                                        finish()
                                    }
                                })
                        }
                    },
                    // 点击取消事件
                    object : OnCancelListener {
                        override fun onCancel() {

                        }
                    }, false)
                    .show()
            }
        })

        findViewById<RadiusTextView>(R.id.rtv_save)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    val nickName = findViewById<EditText>(R.id.et_nick_name).text.toString()
                    val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                    val detailsAddress = findViewById<EditText>(R.id.et_details_address).text.toString()


                    // The checks run in order and stop at the first failure with a toast: the name
                    // must be non-blank after trimming, the phone must be non-empty and pass
                    // RegexUtils.isMobileSimple, and the detail address must be non-blank. For
                    // example, a name of three spaces trims to empty and fails the first check;
                    // the phone itself is not trimmed.
                    if (TextUtils.isEmpty(nickName.trim())) {
                        ToastUtils.show("请输入收货人姓名")
                        return
                    }

                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show("请输入收货人手机号码")
                        return
                    }

                    if (!RegexUtils.isMobileSimple(phone)) {
                        ToastUtils.show("请输入正确的收货人手机号码")
                        return
                    }

                    if (TextUtils.isEmpty(detailsAddress.trim())) {
                        ToastUtils.show("请输入详细地址")
                        return
                    }

                    // Mode 1 creates a new address; any other mode updates the entry identified by
                    // addressEntity.id. The default switch is sent as 1 when checked and 0
                    // otherwise.
                    if (isEdit == 1) {
                        HttpRequestRepository.getInstance().addAddress(
                            nickName,
                            phone,
                            province,
                            city,
                            region,
                            detailsAddress,
                            if (findViewById<SuperTextView>(R.id.stv_set_default).switchIsChecked) 1 else 0
                        )
                            .safeSubscribe(object : DefaultLoadingSubscriber<Any?>() {
                                override fun _onNext(t: Any?) {
                                    ToastUtils.show("添加成功")
                                    EventBus.getDefault()
                                        .post(1, "REFRESH_ADDRESS_LIST")
                                    finish()
                                }
                            })
                    } else {
                        HttpRequestRepository.getInstance().updateAddress(
                            addressEntity.id,
                            nickName,
                            phone,
                            province,
                            city,
                            region,
                            detailsAddress,
                            if (findViewById<SuperTextView>(R.id.stv_set_default).switchIsChecked) 1 else 0
                        )
                            .safeSubscribe(object : DefaultLoadingSubscriber<Any?>() {
                                override fun _onNext(t: Any?) {
                                    ToastUtils.show("修改成功")
                                    // The local entity is updated with the saved values before it
                                    // is posted under REFRESH_EDIT_ADDRESS_LIST, so receivers get
                                    // the edited address rather than the one the screen opened
                                    // with.
                                    addressEntity.name = nickName
                                    addressEntity.phoneNumber = phone
                                    addressEntity.province = province
                                    addressEntity.city = city
                                    addressEntity.region = region
                                    addressEntity.detailAddress = detailsAddress
                                    addressEntity.defaultStatus = if (findViewById<SuperTextView>(R.id.stv_set_default).switchIsChecked) 1 else 0
                                    EventBus.getDefault()
                                        .post(1, "REFRESH_ADDRESS_LIST")
                                    EventBus.getDefault()
                                        .post(addressEntity, "REFRESH_EDIT_ADDRESS_LIST")
                                    finish()
                                }
                            })

                    }


                }
            })
    }

    override fun initView() {
        findViewById<EditText>(R.id.et_details_address).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Shows the running length against 100; for example, 37 characters gives "37/100".
            // This watcher only counts and does not enforce the limit.
            override fun afterTextChanged(editable: Editable) {
                findViewById<TextView>(R.id.tv_details_num)
                    .setText("${editable.toString().length}/100")
            }
        })


        findViewById<SuperTextView>(R.id.stv_choose_city)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // Does nothing until the province data has finished loading.
                    showPickerView()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_address
    }

    override fun loadData() {
        // Only queues the start of parsing; the parse itself begins when mHandler handles the
        // message.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA)

    }

    override fun initDatas() {
        if (isEdit == 2) {
            // Prefills the form and the three region fields from the passed entity, so saving
            // without reopening the picker keeps the stored province, city and district.
            addressEntity = intent.getSerializableExtra("addressEntity") as AddressEntity
            findViewById<EditText>(R.id.et_nick_name).setText(addressEntity.name)
            findViewById<EditText>(R.id.et_phone).setText(addressEntity.phoneNumber)
            findViewById<SuperTextView>(R.id.stv_choose_city)
                .setLeftString(addressEntity.province + addressEntity.city + addressEntity.region)
            findViewById<EditText>(R.id.et_details_address)
                .setText(addressEntity.detailAddress)
            findViewById<SuperTextView>(R.id.stv_set_default)
                .setSwitchIsChecked(addressEntity.defaultStatus == 1)
            province = addressEntity.province
            city = addressEntity.city
            region = addressEntity.region
        }


    }

    fun showPickerView() {
        // The picker is built and given its three lists only on the first call after parsing has
        // finished. Later calls reuse the same instance.
        if (!isLoaded) {
            return
        }
        if (pvOptions == null) {
            pvOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v ->
                    val opt1tx =
                        if (options1Items.size > 0) options1Items[options1].pickerViewText else ""
                    // Each level falls back to an empty string when its list is empty. The guards
                    // index by options1 and options2, which the picker takes from these same
                    // aligned lists.
                    val opt2tx =
                        if (options2Items.size > 0
                            && options2Items[options1].size > 0
                        ) options2Items[options1][options2] else ""
                    val opt3tx =
                        if (options2Items.size > 0
                            && options3Items[options1].size > 0
                            && options3Items[options1][options2].size > 0
                        ) options3Items[options1][options2][options3] else ""
                    // The three names are joined without separators for display. For selection (0,
                    // 1, 2), the text is options1Items[0].pickerViewText + options2Items[0][1] +
                    // options3Items[0][1][2], and each part is also stored separately for saving.
                    val tx = opt1tx + opt2tx + opt3tx
                    this@AddAddressActivity.province = opt1tx
                    this@AddAddressActivity.city = opt2tx
                    this@AddAddressActivity.region = opt3tx
                    findViewById<SuperTextView>(R.id.stv_choose_city).setLeftString(tx)
                    findViewById<SuperTextView>(R.id.stv_choose_city)
                        .setLeftTextColor(ContextCompat.getColor(mContext, R.color.color_333))
                })
                .setTitleText("城市选择")
                .setDividerColor(mContext!!.resources.getColor(R.color.color_f2))
                .setTextColorCenter(-0x1000000) //设置选中项文字颜色
                .setContentTextSize(20) //滚轮文字大小
                .build()
            // The casts only change the declared element types to the picker's Any parameter; the
            // same list objects are handed over, not copies.
            pvOptions?.setPicker(
                options1Items as MutableList<Any>?,
                options2Items as MutableList<MutableList<Any>>?,
                options3Items as MutableList<MutableList<MutableList<Any>>>?
            )
        }
        pvOptions!!.show()
    }


    fun initJsonData() { //解析数据

        // Runs on the parse thread started by mHandler.
        val JsonData = GetJsonDataUtil().getJson(this, "province.json") //获取assets目录下的json文件数据

        val jsonBean = parseData(JsonData)
        // Assigned before the city and district lists are built. isLoaded is set only after
        // MSG_LOAD_SUCCESS, so the picker never opens on a partial build.
        this.options1Items = jsonBean

        // For each province i, one city list and one list of district lists are appended, so
        // options2Items and options3Items grow in step with options1Items. A province with no
        // cities still gets two empty entries, which keeps the indices aligned.
        for (i in 0 until jsonBean.size) { //遍历省份
            val cityList =
                java.util.ArrayList<String>() //该省的市列表（第二级）
            val province_AreaList =
                java.util.ArrayList<java.util.ArrayList<String>>() //该省的所有地区列表（第三极）
            for (c in 0 until jsonBean[i].cityList.size) { //遍历该省份的所有城市
                val cityName = jsonBean[i].cityList[c].name
                cityList.add(cityName) //添加城市
                val city_AreaList =
                    java.util.ArrayList<String>() //该城市的所有地区列表
                city_AreaList.addAll(jsonBean[i].cityList[c].area)
                province_AreaList.add(city_AreaList) //添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList)
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList)
        }
        // Sent even when parseData caught an error, so the picker then opens with whatever entries
        // were parsed, possibly none.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }

    fun parseData(result: String): ArrayList<JsonBean> { //Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            // A malformed array or element throws and ends the loop. Entries parsed before the
            // error are kept and returned, and MSG_LOAD_FAILED is posted.
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity: JsonBean =
                    gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED)
        }
        return detail
    }


    // 在指定的线程调用接收事件的方法 -> name 区分
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_ADDRESS_LIST")
    fun refresh(value: Int) {
        // When this object is registered with EventBus, it receives the ints posted under
        // REFRESH_ADDRESS_LIST on the main thread, including those this screen posts after a save
        // or delete; it only writes a log line.
        LogUtils.e(">>>  消息")
    }

}
