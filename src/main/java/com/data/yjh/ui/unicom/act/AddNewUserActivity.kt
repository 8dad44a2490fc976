/*
 * Screen for entering a name, a phone number and a package choice, and submitting them as a new
 * child channel. The first tap on the package button only fetches the package list. Once the list
 * is loaded, a later tap opens a single-column picker built from it, and the picker stores the
 * chosen entry's id in `id`. The commit button checks the inputs and then sends name, phone and
 * id. On success it shows a popup that touch and back cannot dismiss, and closing that popup
 * clears the form.
 */
package com.data.yjh.ui.unicom.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.data.yjh.R
import com.data.yjh.entity.UnicomPackageEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.UnicomAddSucPop
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup

@Deprecated("")
class AddNewUserActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, AddNewUserActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Packages fetched by loadData, empty until a response arrives; the picker callback reads from
     * it by the selected index.
     */
    private var options1Items: List<UnicomPackageEntity> = ArrayList<UnicomPackageEntity>()

    var pvOptions: OptionsPickerView<Any>? = null

    /**
     * Id of the chosen package; -1 means nothing is chosen, and commit refuses to send while it is
     * -1.
     */
    var id: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_unicom_add_new_user
    }

    override fun initView() {
        findViewById<RadiusTextView>(R.id.rtv_choose_tc).setOnClickListener {
            // With no list loaded yet, a tap only starts the fetch, so the user must tap again
            // after it arrives to see the picker.
            if (options1Items.isEmpty()) {
                loadData()
            } else {
                showPickerView()
            }
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            val name = findViewById<RadiusEditText>(R.id.ret_name).text.toString()
            val phone = findViewById<RadiusEditText>(R.id.ret_phone).text.toString()
            // Checks run in this order: name present, phone present, phone format, package chosen;
            // the first failure shows its toast and stops the submit.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            if (id == -1) {
                ToastUtils.show("请选择套餐")
                return@setOnClickListener
            }

            // bindToLifecycle ties the request to this activity so its result is not delivered
            // after the activity is destroyed.
            HttpRequestRepository.getInstance().childChannelAdd(name, phone, id)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any?) {
                        XPopup.Builder(getMContext())
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(UnicomAddSucPop(getMContext(), "", "", object : UnicomAddSucPop.DismissCallBack {
                                override fun onDismiss() {
                                    // Clearing the fields and setting id back to -1 forces a fresh
                                    // package choice for the next entry.
                                    findViewById<RadiusEditText>(R.id.ret_name).setText("")
                                    findViewById<RadiusEditText>(R.id.ret_phone).setText("")
                                    id = -1;
                                    findViewById<RadiusTextView>(R.id.rtv_choose_tc).setText("")
                                }
                            }))
                            .show()

                    }
                })
        }
    }

    override fun initDatas() {

    }

    override fun loadData() {
        HttpRequestRepository.getInstance().getPackage()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<List<UnicomPackageEntity>>() {
                override fun _onNext(entity: List<UnicomPackageEntity>) {
                    // Stores the fetched list, which makes the next button tap open the picker
                    // instead of fetching again.
                    options1Items = entity
                }
            })
    }

    fun showPickerView() {// 弹出选择器
        // The picker is built on the first show only; every later call just shows the same
        // instance.
        if (pvOptions == null) {
            pvOptions = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                val opt1tx = options1Items[options1].pickerViewText
                val tv = findViewById<RadiusTextView>(R.id.rtv_choose_tc)
                tv.text = opt1tx
                // The selected index maps back into options1Items, so the stored id belongs to the
                // entry whose text was just displayed.
                id = options1Items[options1].id
            }
                .setTitleText("套餐选择")
                .setDividerColor(getMContext().resources.getColor(R.color.color_f2))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build()
            pvOptions?.setPicker(options1Items as MutableList<Any>?)//一级选择器
        }
        pvOptions!!.show()
    }
}
