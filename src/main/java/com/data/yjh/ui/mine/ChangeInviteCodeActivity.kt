/*
 * Lets the user edit an invite code prefilled from the launching intent, then sends it to the
 * server after a confirmation dialog. The text watcher and the confirm handler both copy the field
 * into invitecode, which the dialog's positive button sends. On a result, a toast is shown and the
 * screen closes. Taps less than one second after the last accepted tap are dropped, and codes
 * shorter than six characters only show a toast.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Checkable

import androidx.core.content.ContextCompat

import com.data.yjh.R
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.getLastClickTime
import com.data.yjh.tools.setLastClickTime
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import kotlinx.android.synthetic.main.activity_change_invite_code.*

class ChangeInviteCodeActivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_change_invite_code
    }

    // Latest text of et_name. The dialog's request reads it when the positive button is pressed.
    var invitecode = ""
    override fun initView() {
        et_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                invitecode = et_name.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Minimum gap in milliseconds between accepted taps. A tap 1500 ms after the last accepted
        // one passes, while one 800 ms after is dropped.
        val _interval: Long = 1000
        rtv_confim.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within the interval
            if (currentTimeMillis - rtv_confim.getLastClickTime() > _interval || rtv_confim is Checkable) {
                // The time is saved only for accepted taps, so the interval always counts from the
                // last tap that got through.
                rtv_confim.setLastClickTime(currentTimeMillis)
                // Re-reads the field so the length check and the request both use the text as it
                // is at tap time.
                invitecode = et_name.text.toString()
                // Only emptiness and a minimum of six characters are checked. "abc12" shows the
                // toast, while "abc123" opens the dialog.
                if (!TextUtils.isEmpty(invitecode) && invitecode.length >= 6) {
                    AlertUtil.show(
                        mContext,
                        "您已确定要修改邀请码？",
                        "邀请码只能修改一次，请谨慎使用",
                        "取消",
                        "确定修改",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                // Only the positive button sends the request. Any other button
                                // does nothing in this listener.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The request is bound to the activity lifecycle. This
                                    // callback handles only a delivered result, by showing a toast
                                    // and finishing the activity.
                                    HttpRequestRepository.getInstance().updateInviteCode(invitecode)
                                        .compose(bindToLifecycle())
                                        .safeSubscribe(object :
                                            DefaultLoadingSubscriber<Any>() {
                                            override fun _onNext(entity: Any) {
                                                ToastUtils.show("修改成功")
                                                finish()
                                            }
                                        })
                                }
                            }
                        })
                        .setNeutralButtonTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.comm_2BD3F7
                            )
                        )
                } else {
                    ToastUtils.show("请输入6-8位邀请码")
                }
            }
        }

    }

    override fun initDatas() {
        // getStringExtra may return null, and toString() then turns it into the text "null", which
        // is put in the field. start() always supplies this extra.
        invitecode = intent.getStringExtra("invitecode").toString()
        et_name.setText(invitecode)
        // Puts the cursor after the prefilled code.
        et_name.setSelection(invitecode.length)
    }

    // Nothing is fetched when the screen opens. The only request is the one sent from the dialog.
    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, invitecode: String) {
            val starter = Intent(context, ChangeInviteCodeActivity::class.java).putExtra("invitecode",invitecode)
            context.startActivity(starter)
        }
    }
}
