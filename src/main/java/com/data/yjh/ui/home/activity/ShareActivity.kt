/*
 * Shows the member sharing screen: on each resume it fetches the current user and switches between
 * a become-member panel and a share panel. A memberLevel of 0 gets the non-member layout. Any
 * other level triggers a second request for share images, fills in avatar, invite code and
 * nickname, and renders a QR code off the main thread. The user record is kept in mEntity, which
 * the share-panel code reads only after _onNext has set it. The navigation buttons are wired in
 * initView, and the companion start method opens ShareListActivity.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.singleClick
import com.data.yjh.ui.mine.activity.OilFriendCardManageActivity
import com.data.yjh.ui.mine.activity.VipCenterActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_share.*

@Deprecated(message = "废弃---》》》ShareListActivity")
class ShareActivity : NewBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_share
    }

    // Both the card-management text and the send button open the same oil-friend card management
    // screen, while the open-VIP button goes to the VIP center.
    override fun initView() {
        rtv_open_vip.setOnClickListener {
            VipCenterActivity.start(mContext)
        }
        tv_card_manage.singleClick(1000) {
            OilFriendCardManageActivity.start(mContext)
        }
        rtv_send.singleClick(1000) {
            OilFriendCardManageActivity.start(mContext)
        }
    }

    // Set only inside the user-info callback; because it is lateinit, reading it before the first
    // response arrives throws.
    lateinit var mEntity: LoginInfoEntity.UserInfoBean

    // Holds the share images from the latest getShareImg response, of which only element 0 is
    // displayed.
    var list: MutableList<VipMsgEntity> = mutableListOf()

    override fun initDatas() {
        rtv_share.setOnClickListener {
        }
    }

    override fun loadData() {
    }


    var mPosition: Int = 0
    // Runs on every resume rather than once in loadData, so a user who became a member elsewhere
    // sees the share panel on return. bindToLifecycle ties the request to this activity's
    // lifecycle so its callback does not outlive the screen.
    override fun onResume() {
        super.onResume()
        HttpRequestRepository.getInstance().getUserInfo()
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                        mEntity = entity
                        // A memberLevel of 0 means not a member, so the share layout is hidden,
                        // the title bar's right icon is cleared and the screen is retitled. The !!
                        // expects umsMember to be present in every response.
                        if (entity.umsMember!!.memberLevel == 0) {
                            llayout_is_not_vip.visibility = View.VISIBLE
                            cl_is_vip.visibility = View.GONE
                            titleBar!!.setRightTextDrawable(0)
                            titleBar!!.setTitleMainText("成为会员")

                        } else {
                            HttpRequestRepository.getInstance().getShareImg(0)
                                    .compose(bindToLifecycle())
                                    .safeSubscribe(object : DefaultSubscriber<MutableList<VipMsgEntity>>() {
                                        override fun _onNext(entity: MutableList<VipMsgEntity>) {
                                            // A fresh list replaces the old one, so repeated
                                            // resumes do not pile up images; an empty response
                                            // leaves the top image as it was.
                                            list = mutableListOf()
                                            list.addAll(entity)
                                            if (list.isNotEmpty()) {
                                                GlideManager.loadRectImg(mContext,
                                                        list[0].img,
                                                        iv_share_top)
                                            }
                                        }
                                    })
                            //头像
                            GlideManager.loadRoundImg(mContext,
                                    mEntity.umsMember!!.headImg,
                                    iv_header)
                            //推荐码
                            tv_id.text = mEntity.umsMember!!.inviteCode
                            //用户名
                            tv_name.text = mEntity.umsMember!!.nickName

                            // Encoding runs on the IO scheduler and the bitmap is set on the main
                            // thread. The text is the base URL plus portal/home/index with
                            // superiorId set to the member id, so id 42 gives
                            // ...portal/home/index?superiorId=42. The code is 80dp converted to
                            // pixels, with black modules on a transparent background.
                            Observable.create<Bitmap> {
                                it.onNext(
                                        QRCodeEncoder.syncEncodeQRCode(
                                                "${RetrofitHelp.URL_BASE}portal/home/index?superiorId=${mEntity.umsMember!!.id}"
                                                , BGAQRCodeUtil.dp2px(mContext, 80f), Color.BLACK, Color.TRANSPARENT, null))
                            }.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        iv_qr_code.setImageBitmap(it)
                                    }

                            // The panels are switched right after the asynchronous loads are
                            // started, so the share layout shows at once while the image and QR
                            // code are still filling in.
                            cl_is_vip.visibility = View.VISIBLE
                            llayout_is_not_vip.visibility = View.GONE
                            titleBar!!.setTitleMainText("我要分享")
                        }
                    }
                })

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Opens ShareListActivity, the screen named in the deprecation notice, not this
            // activity.
            val starter = Intent(context, ShareListActivity::class.java)
            context.startActivity(starter)
        }
    }
}
