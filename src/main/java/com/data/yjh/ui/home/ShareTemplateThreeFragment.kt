/*
 * Shows a share card whose top image keeps the downloaded bitmap's aspect ratio. initData unpacks
 * the arguments that newInstance packs. getData then fetches the image as a bitmap through Glide
 * and, once it arrives, resizes iv_share_top to match before setting the bitmap. initData must run
 * before getData because mVipMsgEntity is lateinit.
 */
package com.data.yjh.ui.home

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.data.yjh.R
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.newbase.NewBaseFragment

class ShareTemplateThreeFragment : NewBaseFragment() {
    lateinit var mVipMsgEntity: VipMsgEntity
    var headImg: String = ""
    var inviteCode: String = ""
    var nickName: String = ""
    var mId = 0

    override fun getLayoutId(): Int = R.layout.fragment_share_template_three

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
        // Glide.with(this) ties the load to this fragment, so Glide can stop it along with the
        // fragment.
        Glide.with(this)
                .asBitmap()
                .load(mVipMsgEntity.img)
                .into(object : SimpleTarget<Bitmap>() {

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The bitmap may arrive after the fragment's view is destroyed, and
                        // returning in that case keeps the code from touching a missing layout.
                        val rootView = view ?: return
                        var layoutParams = rootView.findViewById<ImageView>(R.id.iv_share_top).layoutParams as ConstraintLayout.LayoutParams
                        // A height of 0 with both sides pinned to the parent lets ConstraintLayout
                        // compute the height from the ratio set below.
                        layoutParams.height = 0
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        // 'H,' makes height the side derived from width. A 750 by 1000 bitmap
                        // gives 'H,750:1000', and on a view 1080 px wide that yields a height of
                        // 1440 px.
                        layoutParams.dimensionRatio = "H," + resource.width.toString() + ":" + resource.height.toString()
                        rootView.findViewById<ImageView>(R.id.iv_share_top).layoutParams = layoutParams
                        rootView.findViewById<ImageView>(R.id.iv_share_top).setImageBitmap(resource)
                    }
                })
    }


    companion object {
        fun newInstance(mVipMsgEntity: VipMsgEntity, headImg: String, inviteCode: String, nickName: String, id: Int): ShareTemplateThreeFragment {
            val args = Bundle()
            val fragment = ShareTemplateThreeFragment()
            fragment.arguments = args
            // The puts still reach the fragment after setArguments because it holds this same
            // Bundle object.
            args.putSerializable("mVipMsgEntity", mVipMsgEntity)
            args.putString("headImg", headImg)
            args.putString("inviteCode", inviteCode)
            args.putString("nickName", nickName)
            args.putInt("id", id)
            return fragment
        }
    }

}
