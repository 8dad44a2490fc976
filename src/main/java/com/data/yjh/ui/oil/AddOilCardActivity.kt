/*
 * Binds an oil card to the account: the user picks a card type from a list fetched from the
 * server, enters the card number, and submits both. loadData fills options1Items. The card-type
 * button opens a picker built from that list, and picking a row stores its typeNo. The add button
 * sends the number and typeNo through bindOilCard. After a successful bind the screen closes,
 * first posting an ADD_OIL_CARD_SUCCESS event when the launch type is 1.
 */
package com.data.yjh.ui.oil

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.data.yjh.R
import com.data.yjh.entity.OilCardListBean
import com.data.yjh.entity.OilCardTypeBean
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import org.simple.eventbus.EventBus

class AddOilCardActivity : NewBaseActivity(){
    var pvOptions: OptionsPickerView<Any>? = null
    /**
     * Type number of the selected card; -1 means nothing has been picked yet and blocks
     * submission.
     */
    var typeNo = -1
    /**
     * Launch mode read from the intent in initDatas. It is 0 when start was called without a type,
     * which binds silently; 1 also broadcasts the new card.
     */
    var type = -1

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AddOilCardActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, AddOilCardActivity::class.java)
                .putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private var options1Items: MutableList<OilCardTypeBean> = mutableListOf()
    override fun getLayoutId(): Int = R.layout.activity_add_oil_card

    override fun initView() {
        findViewById<RadiusTextView>(R.id.rtv_card_type).setOnClickListener {
            // With no types loaded yet, the tap requests the list again and asks the user to wait,
            // instead of opening an empty picker.
            if (options1Items.isEmpty()) {
                loadData()
                ToastUtils.show("请稍后...")
                return@setOnClickListener
            }
            showPickerView()
        }
        findViewById<RadiusTextView>(R.id.rtv_add).setOnClickListener {
            if (typeNo == -1) {
                ToastUtils.show("请选择油卡类型")
                return@setOnClickListener
            }
            val ret_oil_num = findViewById<RadiusEditText>(R.id.ret_oil_num)
            val number = ret_oil_num.text.toString()
            // Only an empty field is rejected; the number is sent exactly as typed, without
            // trimming.
            if (TextUtils.isEmpty(number)) {
                ToastUtils.show("请输入油卡卡号")
                return@setOnClickListener
            }

            HttpRequestRepository.getInstance()
                .bindOilCard(number, typeNo)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any?) {
                        ToastUtils.show("添加成功")
                        // Listeners on the ADD_OIL_CARD_SUCCESS tag receive a bean holding only
                        // typeNo and the typed number, with its other fields empty. Any type other
                        // than 1 posts nothing.
                        if (type == 0) {
                            // type为0时无需通知
                        } else if (type == 1) {
                            // type为1时通知绑定成功
                            EventBus.getDefault()
                                .post(
                                    OilCardListBean("", typeNo, "", "", number),
                                    "ADD_OIL_CARD_SUCCESS"
                                )
                        }
                        finish()
                    }
                })
        }
    }

    override fun initDatas() {
        type = intent.getIntExtra("type", 0)
    }

    override fun loadData() {
        HttpRequestRepository.getInstance()
            .oilCardType()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<MutableList<OilCardTypeBean>>() {
                override fun _onNext(entity: MutableList<OilCardTypeBean>) {
                    // Replaces the whole list; the picker is given its items only when it is first
                    // built.
                    options1Items = entity
                }
            })
    }

    private fun showPickerView() { //条件选择器
        // The picker is built once and reused, so setPicker below runs only on the first show,
        // with whatever list options1Items held at that moment.
        if (pvOptions == null) {
            pvOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val opt1tx: String = options1Items[options1].pickerViewText
                    // options1 is the index of the chosen row in options1Items, so that list must
                    // still match the one handed to setPicker.
                    typeNo = options1Items[options1].typeNo
                    val oil_card_type = findViewById<RadiusTextView>(R.id.rtv_card_type)
                    oil_card_type.text = opt1tx
                })
                .setTitleText("油卡类型")
                .setDividerColor(mContext.resources.getColor(R.color.color_f2))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build()
            pvOptions?.setPicker(options1Items)
        }
        pvOptions!!.show()
    }

}
