/*
 * Lets the user turn three message notification flags on or off and saves each change to the
 * server. loadData fetches the settings into mEntity and marks each switch selected when its flag
 * is "ENABLED". A tap flips the flag in mEntity and sends the whole entity through update. On
 * success the screen reloads, so the switches redraw from the server's copy; on failure the flag
 * is put back to its previous value. Taps are ignored until the first load has set mEntity.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.data.yjh.R
import com.data.yjh.entity.MsgConfigEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import kotlinx.android.synthetic.main.activity_msg_config.*

/**
 * 消息通知开关设置
 */
class MsgConfigActivity : NewBaseActivity() {
    // Shared by all three switches and update; the switches' selected state is set only from it,
    // in loadData.
    lateinit var mEntity:MsgConfigEntity
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MsgConfigActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_config
    }

    override fun initView() {
        rtv_yongjin.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Ignores taps before loadData has returned, since reading the unset lateinit
                // field would throw.
                if (!::mEntity.isInitialized) {return}
                // The old value is captured so the undo lambda can restore it; for example,
                // "ENABLED" becomes "DISABLED" and is set back to "ENABLED" if the save fails.
                val commission = mEntity.commission
                // Any value other than "ENABLED", including null, flips to "ENABLED".
                mEntity.commission = if (mEntity.commission == "ENABLED") "DISABLED" else "ENABLED"
                update { mEntity.commission = commission }
            }
        })
        rtv_system.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!::mEntity.isInitialized) {return}
                val omsSystem = mEntity.omsSystem
                mEntity.omsSystem = if (mEntity.omsSystem == "ENABLED") "DISABLED" else "ENABLED"
                update { mEntity.omsSystem = omsSystem }
            }
        })
        rtv_activity.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!::mEntity.isInitialized) {return}
                val activity = mEntity.activity
                mEntity.activity = if (mEntity.activity == "ENABLED") "DISABLED" else "ENABLED"
                update { mEntity.activity = activity }
            }
        })
    }

    // Sends the whole mEntity, so each request carries all three flags, not just the one tapped.
    fun update(undo: () -> Unit) {
        HttpRequestRepository
            .getInstance()
            .updateMsgConfig(mEntity)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<Any>(){
                override fun _onError(e: String?) {
                    super._onError(e)
                    // A failed save puts the toggled flag back, so it matches the switch again.
                    undo()
                }

                override fun _onNext(entity: Any) {
                    ToastUtils.show("修改成功")
                    // Reloading replaces mEntity with the server's copy and updates each switch's
                    // selected state from it.
                    loadData()
                }
            })
    }

    override fun initDatas() {
    }

    override fun loadData() {
        HttpRequestRepository
            .getInstance()
            .msgConfig()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<MsgConfigEntity>(){
                override fun _onNext(entity: MsgConfigEntity) {
                    entity.let {
                        mEntity = it
                        rtv_yongjin.isSelected = ("ENABLED" == it.commission)
                        rtv_system.isSelected = ("ENABLED" == it.omsSystem)
                        rtv_activity.isSelected = ("ENABLED" == it.activity)
                    }
                }
            })
    }
}
