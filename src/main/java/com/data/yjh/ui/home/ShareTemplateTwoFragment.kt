/*
 * Shows a share card with a top image and a QR code whose size follows iv_qr_code. initData
 * unpacks the arguments that newInstance packs. getData then loads the image and encodes the
 * invite link on an io thread, delivering the bitmap to the main thread. The running encode is
 * held in mQrDisposable so that a new getData call or onDestroy can cancel it. initData must run
 * before getData because mVipMsgEntity is lateinit.
 */
package com.data.yjh.ui.home

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.data.yjh.R
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.newbase.NewBaseFragment
import com.data.yjh.tools.GlideManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShareTemplateTwoFragment : NewBaseFragment() {

    lateinit var mVipMsgEntity: VipMsgEntity
    var headImg: String = ""
    var inviteCode: String = ""
    var nickName: String = ""
    var mId =0
    /**
     * Holds the subscription of the latest QR encode, or null when none has started or it was
     * cleared in onDestroy.
     */
    private var mQrDisposable: Disposable? = null

    override fun getLayoutId(): Int =R.layout.fragment_share_template_two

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
        GlideManager.loadRectImg(mContext, mVipMsgEntity.img, view!!.findViewById<ImageView>(R.id.iv_share_top))
        val qrSize = view!!.findViewById<ImageView>(R.id.iv_qr_code).width

        // Cancelling the earlier encode first keeps two results from racing to set the image when
        // getData runs more than once.
        mQrDisposable?.dispose()
        mQrDisposable = Observable.create(ObservableOnSubscribe<Bitmap>() {
            var content = ""
            // As in ShareTemplateOneFragment, superiorId joins with '&' when jumpStation already
            // has a query and with '?' otherwise. With mId 7, 'page/vip' yields
            // 'page/vip?superiorId=7'.
            content = if (mVipMsgEntity.jumpStation.contains("?")) {
                mVipMsgEntity.jumpStation + "&superiorId=" + mId
            } else {
                mVipMsgEntity.jumpStation + "?superiorId=" + mId
            }
            // The side length is the current pixel width of iv_qr_code, read on the main thread
            // before encoding, so the bitmap follows that view's size.
            it.onNext(QRCodeEncoder.syncEncodeQRCode(content, qrSize, Color.BLACK, Color.TRANSPARENT, null))
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view?.findViewById<ImageView>(R.id.iv_qr_code)?.setImageBitmap(it)
                }
    }

    override fun onDestroy() {
        // Disposing here stops a pending encode from delivering its bitmap to a destroyed
        // fragment.
        mQrDisposable?.dispose()
        mQrDisposable = null
        super.onDestroy()
    }

    companion object {
        fun newInstance(mVipMsgEntity: VipMsgEntity, headImg: String, inviteCode: String, nickName: String, id: Int): ShareTemplateTwoFragment {
            val args = Bundle()
            val fragment = ShareTemplateTwoFragment()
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
