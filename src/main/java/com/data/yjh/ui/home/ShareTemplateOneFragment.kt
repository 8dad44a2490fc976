/*
 * Renders a share card from the arguments that newInstance packs. initData unpacks them. getData
 * then loads the avatar and the top image, fills the text views, and encodes a QR code off the
 * main thread before showing it. getData reads the lateinit mVipMsgEntity, so initData has to run
 * before it or the read throws.
 */
package com.data.yjh.ui.home

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.data.yjh.R
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.GlideManager
import com.data.yjh.view.FitHeightTextView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShareTemplateOneFragment : NewBaseFragment() {

    lateinit var mVipMsgEntity: VipMsgEntity
    var headImg: String = ""
    var inviteCode: String = ""
    var nickName: String = ""
    var mId = 0

    override fun getLayoutId(): Int = R.layout.fragment_share_template_one


    override fun initView(convertView: View, savedInstanceState: Bundle?) {

    }

    override fun initData() {
        mVipMsgEntity = requireArguments().getSerializable("mVipMsgEntity") as VipMsgEntity
        headImg = requireArguments().getString("headImg", "")
        inviteCode = requireArguments().getString("inviteCode", "")
        nickName = requireArguments().getString("nickName", "")
        mId = requireArguments().getInt("id", 0)
    }

    override fun getData() {
        GlideManager.loadRoundImg(mContext, headImg, view!!.findViewById<ImageView>(R.id.iv_header))
        GlideManager.loadRectImg(mContext, mVipMsgEntity.img, view!!.findViewById<ImageView>(R.id.iv_share_top))
        view!!.findViewById<FitHeightTextView>(R.id.tv_bottom).text = mVipMsgEntity.detail
        view!!.findViewById<FitHeightTextView>(R.id.tv_id).text = inviteCode
        // The link gets superiorId appended with '&' when jumpStation already has a query and with
        // '?' otherwise. With mId 7, 'page/vip' becomes 'page/vip?superiorId=7' and 'page/vip?a=1'
        // becomes 'page/vip?a=1&superiorId=7'.
        Observable.create(ObservableOnSubscribe<Bitmap>() {
            var content = ""
            content = if (mVipMsgEntity.jumpStation.contains("?")) {
                mVipMsgEntity.jumpStation + "&superiorId=" + mId
            } else {
                mVipMsgEntity.jumpStation + "?superiorId=" + mId
            }
            // The side is a fixed 80 dp converted to pixels, for example 240 px at density 3. The
            // code is drawn black on a transparent background with no logo.
            it.onNext(QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(mContext, 80f), Color.BLACK, Color.TRANSPARENT, null))
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // view is read again with safe calls because the fragment's view may be gone
                    // by the time the encode finishes on the io thread.
                    view?.findViewById<ImageView>(R.id.iv_qr_code)?.setImageBitmap(it)
                }
    }


    companion object {
        fun newInstance(mVipMsgEntity: VipMsgEntity, headImg: String, inviteCode: String, nickName: String, id: Int): ShareTemplateOneFragment {
            val args = Bundle()
            val fragment = ShareTemplateOneFragment()
            // Arguments are attached before the puts, which still land because the fragment holds
            // the same Bundle object.
            fragment.arguments = args
            args.putSerializable("mVipMsgEntity", mVipMsgEntity)
            args.putString("headImg", headImg)
            args.putString("inviteCode", inviteCode)
            args.putString("nickName", nickName)
            args.putInt("id", id)
            return fragment
        }
    }

}
