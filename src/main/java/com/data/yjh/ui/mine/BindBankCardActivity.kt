/*
 * A screen for binding a bank card. It collects a name, an ID number, a card number, a bank, a
 * phone number and an SMS code, checks them locally, and then sends them as one map through
 * HttpRequestRepository. loadData fetches two things: the bank list for the picker and any stored
 * real-name certification. If a certification comes back, the name and ID fields are filled and
 * locked, and submission uses the stored values. After a successful bind, an event is posted and a
 * dialog that cannot be dismissed closes the screen.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.data.yjh.R
import com.data.yjh.entity.RealNameMsgEntity
import com.data.yjh.entity.UpdateApkEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil

import kotlinx.android.synthetic.main.activity_bind_bank_card.*

import org.simple.eventbus.EventBus

class BindBankCardActivity : NewBaseActivity() {

    /**
     * bankName, bankColor and bankImg are set together only by the picker's select listener. An
     * empty bankName blocks submission.
     */
    var bankName: String = ""
    var bankColor: String = ""
    var bankImg: String = ""
    /**
     * Starts empty and is replaced by the bank list response. The picker listener indexes into
     * whatever list is held at selection time.
     */
    private var options1Items: List<UpdateApkEntity> = mutableListOf()
    var pvOptions: OptionsPickerView<Any>? = null
    /**
     * When this is non-null, the name and ID sent on submit come from it rather than from the text
     * fields.
     */
    var mEentity: RealNameMsgEntity? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_bind_bank_card
    }

    override fun initView() {
        val mTitleBar = titleBar
        mTitleBar!!.setLeftTextDrawable(R.drawable.back)
        scb_get_code.setOnClickListener {
            val phone = et_phone.text.toString()
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            HttpRequestRepository
                .getInstance()
                .getCode(phone)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        ToastUtils.show("验证码发送成功")
                        // The countdown starts only after the code request succeeds, so a failed
                        // request leaves the button usable.
                        scb_get_code.start()
                    }
                })
        }

        tv_bank_name.setOnClickListener {
            // An empty list triggers both loadData requests again instead of opening the picker.
            // The picker opens on a later tap, once the list has arrived.
            if (options1Items.isEmpty()) {
                loadData()
            } else showPickerView()

        }

        rtv_commit.setOnClickListener {
            val bankAccount = et_bank_card_no.text.toString()
            val code = et_code.text.toString()
            val identityId: String?
            identityId = if (mEentity == null) {
                et_id_num.text.toString()
            } else {
                mEentity!!.cardNumber
            }
            val name: String?
            var realName: String? = et_real_name.text.toString()
            name = if (mEentity == null) {
                et_real_name.text.toString()
            } else {
                mEentity!!.realName
            }
            val phone = et_phone.text.toString()
            val type = 2
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入身份证姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(identityId)) {
                ToastUtils.show("请输入身份证号")
                return@setOnClickListener
            }

            // This check also applies to the stored cardNumber, so a certification with a
            // malformed ID cannot be submitted.
            if (!RegexUtils.isIDCard18Exact(identityId)) {
                ToastUtils.show("请输入正确的身份证号码")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(bankAccount)) {
                ToastUtils.show("请输入银行卡号")
                return@setOnClickListener
            }
            // Reached only with a non-empty card number, which checkBankCard needs because it
            // strips the last character.
            if (!checkBankCard(bankAccount)) {
                ToastUtils.show("请输入正确的银行卡号")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(bankName)) {
                ToastUtils.show("请选择银行")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号码")
                return@setOnClickListener
            }

            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            val map = HashMap<String, Any?>()
            map["bankAbbreviation"] = bankName
            map["bankColor"] = bankColor
            map["bankImg"] = bankImg
            map["bankAccount"] = bankAccount
            map["code"] = code
            map["identityId"] = identityId
            map["name"] = name
            map["phone"] = phone
            // Every bind from this screen is sent with isDefault set to 1 and type set to 2.
            map["isDefault"] = 1
            map["type"] = type

            HttpRequestRepository
                .getInstance()
                .bindAliPayAccountOrBank(map)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        // Other screens subscribed to the REFRESH_ACCOUNT_LIST tag receive the
                        // value 1 and can reload their account lists.
                        EventBus.getDefault().post(1, "REFRESH_ACCOUNT_LIST")
                        // Because the dialog cannot be cancelled, the confirm button, which
                        // finishes the activity, is the only way out of it.
                        AlertUtil
                            .show(mContext, "绑定成功", "确定") { _, _ ->
                                finish()
                            }
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                    }

                })


        }

    }

    override fun initDatas() {

    }

    fun showPickerView() {
        // The picker is built once, and setPicker runs only at that point. Later tap reuse the
        // first instance and the list it was given.
        if (pvOptions == null) {
            pvOptions = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1, _, _, _ ->
                    val opt1tx = options1Items[options1].pickerViewText
                    bankColor = options1Items[options1].color
                    bankImg = options1Items[options1].headImg
                    tv_bank_name.text = opt1tx
                    // The picker text becomes bankName, which is sent under the key
                    // bankAbbreviation.
                    bankName = opt1tx
                })
                .setTitleText("银行选择")
                .setDividerColor(mContext.resources.getColor(R.color.color_f2))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build()
            pvOptions?.setPicker(options1Items)
        }

        pvOptions!!.show()
    }

    /**
     * Two independent requests are made, and they may finish in either order. One fills the bank
     * list; the other pre-fills identity fields when a certification exists.
     */
    override fun loadData() {

        HttpRequestRepository
            .getInstance()
            .getBankList()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<List<UpdateApkEntity>>() {
                override fun _onNext(entity: List<UpdateApkEntity>) {
                    options1Items = entity
                }

            })

        HttpRequestRepository
            .getInstance()
            .getDefaultUmsCertification()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<RealNameMsgEntity?>() {
                override fun _onNext(entity: RealNameMsgEntity?) {
                    LogUtils.e(">>> $entity")
                    // With no certification, mEentity stays null and the name and ID fields stay
                    // editable, so typed values are submitted.
                    if (entity == null) {
                        return
                    }
                    // For an 18-character number such as 110101199001011234, the field shows "110
                    // ********* 34". If masking throws, for example on a cardNumber shorter than
                    // three characters, mEentity is reset to null so submit reads the text fields.
                    try {
                        mEentity = entity
                        et_real_name.setText(mEentity!!.realName)
                        et_real_name.isEnabled = false
                        // Show only the first 3 and last 2 characters of the ID number
                        et_id_num.setText(
                            "${(entity.cardNumber.substring(0, 3))}" +
                                " ********* " +
                                (entity.cardNumber.substring(entity.cardNumber.length - 2, entity.cardNumber.length))
                        )
                        et_id_num.isEnabled = false
                    } catch (e: Exception) {
                        mEentity = null
                    }
                }
            })
    }

    companion object {

        /**
         * 启动
         */
        @JvmStatic
        fun start(context: Context) {
            // No extras are passed, so the screen always starts empty and relies on loadData.
            val starter = Intent(context, BindBankCardActivity::class.java)
            context.startActivity(starter)
        }
    }


    /**
     * 校验银行卡卡号
     */
    fun checkBankCard(cardId: String): Boolean {
        // The last character is treated as the check digit. The check digit is recomputed from the
        // rest and compared against it.
        val bit = getBankCardCheckCode(
            cardId.substring(0, cardId.length - 1)
        )
        return if (bit == 'N') {
            false
        } else cardId[cardId.length - 1] == bit

    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    fun getBankCardCheckCode(nonCheckCodeCardId: String): Char {
        // Characters at or below space are trimmed from both ends before the digits are walked
        // from right to left.
        val chs = nonCheckCodeCardId.trim { it <= ' ' }.toCharArray()
        var luhmSum = 0
        var i = chs.size - 1
        var j = 0
        while (i >= 0) {
            var k = chs[i] - '0'
            // j counts from the rightmost digit of the number without its check digit. Digits at
            // even j are doubled, which is every second digit counting back from the check
            // position.
            if (j % 2 == 0) {
                k *= 2
                // A doubled value above 9 is reduced to its digit sum; for example, 8 doubles to
                // 16, which becomes 1 + 6 = 7.
                k = k / 10 + k % 10
            }
            luhmSum += k
            i--
            j++
        }
        // For 799273987, the sum is 67, and 10 − 7 = 3, so the check digit is '3'. A sum that is
        // already a multiple of 10 gives '0'.
        return if (luhmSum % 10 == 0) '0' else (10 - luhmSum % 10 + '0'.toInt()).toChar()
    }
}
