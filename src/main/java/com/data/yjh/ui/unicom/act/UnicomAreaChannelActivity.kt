/*
 * Routes the user from two cards to either the main-channel screen or a child-channel flow. The
 * choice depends on an identity string and on the user's salesman record. initDatas reads that
 * identity from the launch intent into iden, and both click handlers compare it later. The
 * child-channel card requests the salesman record each time it is tapped. It then branches on
 * whether data is present and on its status and adminStatus pair.
 */
package com.data.yjh.ui.unicom.act

import android.content.Context
import android.content.Intent
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_unicom_area_channel.*
import kotlin.jvm.JvmStatic

@Deprecated("")
class UnicomAreaChannelActivity : NewBaseActivity() {

    /**
     * It gets its value from the "iden" extra in initDatas. If that extra is missing, the string
     * template stores the text "null", which matches neither accepted identity.
     */
    var iden: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_unicom_area_channel
    }

    override fun initView() {
        cv_main_channel.setOnClickListener {
            // The same two identity values are checked again in the child-channel response
            // handler.
            if ("UNICOM_ALL" == iden || "UNICOM" == iden) {
                //跳转主渠道
                MainChannelActivity.start(mContext)
            } else {
                ToastUtils.show("您暂未开通主渠道")
            }
        }

        cv_child_channel.setOnClickListener {
            //跳转子渠道

            RetrofitHelp.getIns().service
                .getSalesman()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<BaseEntity<LoginInfoEntity.UserInfoBean>>() {

                    override fun _onNext(entity: BaseEntity<LoginInfoEntity.UserInfoBean>?) {
                        // If the identity is one of the two accepted values and there is no
                        // salesman record, this opens the login screen instead of showing the
                        // not-opened message.
                        if (("UNICOM_ALL" == iden || "UNICOM" == iden) && entity!!.data == null) {
                            UnicomLoginActivity.start(mContext)
                            return
                        }
                        if (entity!!.data == null) {
                            ToastUtils.show("您暂未开通主渠道或子渠道")
                            return
                        }
                        // Only SUP_AGREE with CLOSE shows the frozen message, and only SUP_AGREE
                        // with ENABLE opens the child channel list. CREATE with ENABLE shows the
                        // pending-review message, and any other pair, such as CREATE with CLOSE,
                        // falls through to the not-opened message.
                        if ("SUP_AGREE" == entity.data.status && "CLOSE" == entity.data.adminStatus) {
                            ToastUtils.show("账号已被冻结")
                        } else if ("SUP_AGREE" == entity.data.status && "ENABLE" == entity.data.adminStatus) {
                            ChildChannelListActivity.start(mContext)
                        } else if ("CREATE" == entity.data.status
                            && "ENABLE" == entity.data.adminStatus) {
                            ToastUtils.show("渠道认证审核中，请耐心等待")
                        } else {
                            ToastUtils.show("您暂未开通主渠道或子渠道")
                        }
                    }

                })


        }
    }

    override fun initDatas() {
        // getStringExtra returns null when the extra is absent, and the template then turns it
        // into "null".
        iden = "${intent.getStringExtra("iden")}"
    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, iden: String) {
            val starter = Intent(context, UnicomAreaChannelActivity::class.java)
                .putExtra("iden", iden)
            context.startActivity(starter)
        }
    }
}
