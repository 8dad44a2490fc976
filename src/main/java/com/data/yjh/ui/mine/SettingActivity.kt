/*
 * Settings screen whose rows open other account screens or popups, and which on load fetches the
 * user info to fill in the phone and area rows. initView only wires click handlers, and none of
 * them depend on the fetched data. loadData's result is written only into the right-hand text of
 * those two rows.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.ChangeAddressPop
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        stv_real_name.setOnClickListener { RealNameActivity.start(mContext) }
        stv_edit_profile.setOnClickListener { EditProfileActivity.start(mContext) }
        // The phone row and the location row open the same popup class, differing only in the
        // string argument passed to it.
        stv_bind_phone.setOnClickListener { XPopup.Builder(mContext).asCustom(ChangeAddressPop(mContext, "手机号")).show() }
        stv_switch_address.setOnClickListener { XPopup.Builder(mContext).asCustom(ChangeAddressPop(mContext, "所在地")).show() }
        stv_oil_order.setOnClickListener { OilOrderActivity.start(mContext) }
        stv_bank_manage.setOnClickListener { BankManageActivity.start(mContext) }
    }

    override fun initDatas() {

    }

    override fun loadData() {
        // The request is composed with bindToLifecycle, so the subscription follows this
        // activity's lifecycle.
        HttpRequestRepository.getInstance().userInfo
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        // umsMember is asserted non-null with !!, so a response without it throws
                        // here. Masking is applied only when the phone is non-empty and passes the
                        // simple mobile pattern; otherwise the raw value is shown.
                        if (!TextUtils.isEmpty(entity.umsMember!!.phone) && RegexUtils.isMobileSimple(entity.umsMember!!.phone)) {
                            // Mask the phone number, keeping the first 3 and last 2 digits
                            val sercetPhone = StringBuilder().append(entity.umsMember!!.phone.substring(0, 3)).append("******").append(entity.umsMember!!.phone.substring(entity.umsMember!!.phone.length - 2, entity.umsMember!!.phone.length)).toString()
                            // For example 13812345678 becomes 138******78.
                            stv_bind_phone.rightString = sercetPhone
                        } else {
                            stv_bind_phone.rightString = entity.umsMember!!.phone
                        }
                        // The area is assigned without any check, whatever the server returned.
                        stv_switch_address.rightString = entity.umsMember!!.area
                    }
                })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SettingActivity::class.java)
            context.startActivity(starter)
        }
    }
}
