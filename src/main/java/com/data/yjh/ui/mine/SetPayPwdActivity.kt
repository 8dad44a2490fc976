/*
 * Collects a pay password in two passes through one code input view: the first completed code is
 * stored, the view is cleared and the commit button is shown, and a second completed code must
 * equal the stored one before commit is enabled. The isFirst and firstPwd fields carry the first
 * pass into the second. Codes found in the rejected-sequence string are refused in either pass,
 * and the user stays in that pass.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.view.VerificationCodeInputView
import com.zaltatia.libs.baselib.util.ToastUtils
import kotlinx.android.synthetic.main.activity_set_pay_pwd.*

@Deprecated("")
class SetPayPwdActivity : NewBaseActivity() {

    // Set to false after the first accepted entry and never reset, so a mismatching second entry
    // keeps the screen in the confirm step.
    var isFirst = true
    var firstPwd = ""



    override fun getLayoutId(): Int {
        return R.layout.activity_set_pay_pwd
    }

    override fun initView() {
    }

    override fun initDatas() {
        // Repeated or consecutive digit sequences that are rejected as pay passwords
        val reg = "012345|123456|234567|345678|456789|987654|876543|765432|654321|543210|000000|111111|222222|333333|444444|555555|666666|777777|888888|999999"
        vciv_code.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onInput() {
                // Any edit disables commit again, so a matched code that is then changed must be
                // completed and matched again.
                rtv_commit.isEnabled = false
            }

            override fun onComplete(code: String) {
                // This is a substring test against the pipe-joined list, so a code such as 345678
                // appears in the string and is rejected before either pass uses it.
                if(reg.contains(code)){
                    ToastUtils.show("支付密码不能是重复、连续的数字")
                    return
                }
                if (isFirst) {
                    isFirst = false
                    firstPwd = code
                    tv_hint.text = "请再次输入"
                    vciv_code.clearCode()
                    tv_pwd_reg_hint.visibility = View.GONE
                    rtv_commit.visibility = View.VISIBLE
                } else {
                    // On a mismatch the stored first code is kept, and commit stays disabled from
                    // the last input.
                    if (firstPwd != code) {
                        ToastUtils.show("两次密码输入不一致")
                        return
                    }
                    rtv_commit.isEnabled = true
                }

            }
        })

        rtv_commit.setOnClickListener {
        }
    }

    override fun loadData() {
    }




    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SetPayPwdActivity::class.java)
            context.startActivity(starter)
        }
    }
}
