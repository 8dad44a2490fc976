/*
 * Lets the user edit a store slogan. loadData fetches the user info and fills the tv_sign field
 * with storeInfo.storeSlogan. The title bar's right-hand save text sends whatever the field holds
 * at click time through updateUserInfo.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText

import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils

//编辑油店签名
class EditStoreInfoActivity:NewBaseActivity() {
    companion object{
        @JvmStatic
        fun start(context: Context){
            // No extras are put on the intent, and nothing in this screen reads any.
            context.startActivity(Intent(context,EditStoreInfoActivity::class.java))
        }
    }
    override fun getLayoutId() =R.layout.activity_edit_store_info_msg

    override fun initView() {
        titleBar!!.setRightText("保存").setOnRightTextClickListener {
            val tv_sign = findViewById<EditText>(R.id.tv_sign).text.toString()
            // TextUtils.isEmpty only blocks null or zero-length text, so a slogan made only of
            // spaces still passes and is sent.
            if (TextUtils.isEmpty(tv_sign)) {
                ToastUtils.show("请输入油店签名")
                return@setOnRightTextClickListener
            }

            // The typed slogan goes as the fourth argument. On success only a toast is shown and
            // the screen stays open.
            HttpRequestRepository.getInstance()
                .updateUserInfo("", "", "", tv_sign)
                .compose(bindToLifecycle())
                .safeSubscribe(object :
                    DefaultLoadingSubscriber<Any?>() {
                    override fun _onNext(entity: Any?) {
                        ToastUtils.show("已保存")
                    }
                })
        }
    }

    override fun initDatas() {

    }
    override fun loadData() {
        HttpRequestRepository.getInstance().userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                    // This overwrites the field, so text typed before this response arrives is
                    // replaced by the server's slogan.
                    findViewById<EditText>(R.id.tv_sign).setText(entity.storeInfo.storeSlogan)
                }
            })
    }

}
