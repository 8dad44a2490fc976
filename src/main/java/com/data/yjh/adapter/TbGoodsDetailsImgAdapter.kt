/*
 * Shows one product detail image per row, stretched to the full screen width with a height that
 * keeps the entity's own width-to-height ratio. The sizing is deferred to a one-shot pre-draw
 * listener, while the Glide load starts right away in the same bind. The new layout params
 * therefore take effect at the next draw.
 */
package com.data.yjh.adapter

import android.content.Context
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.DetailsImgEntity

class TbGoodsDetailsImgAdapter(var mAontext: Context) :
    BaseQuickAdapter<DetailsImgEntity, BaseViewHolder>(R.layout.item_tb_goods_details_img), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: DetailsImgEntity) {
        val vto: ViewTreeObserver = holder.itemView.findViewById<ImageView>(R.id.iv_image).viewTreeObserver
        // The listener removes itself on its first call, so each bind resizes the image once;
        // returning true lets that frame go on drawing.
        vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                holder.itemView.viewTreeObserver.removeOnPreDrawListener(this);
                val height: Int = holder.itemView.height
                val width: Int = holder.itemView.width
                var lp = FrameLayout.LayoutParams(0, 0)
                // For example, a screen 1080 wide and an entity of 750 by 1500 gives a height of
                // 1080 * 1500 / 750 = 2160.
                lp.width = ScreenUtils.getScreenWidth()
                // Scale the image height to the screen width, keeping the aspect ratio
                lp.height = (lp.width.toDouble() * item.height / item.width).toInt()

                LogUtils.e(">>> height = " + lp.height)
                holder.itemView.findViewById<ImageView>(R.id.iv_image).layoutParams = lp

                return true
            }
        })
        val options =
            RequestOptions()
                .priority(Priority.NORMAL)
        Glide.with(mAontext).load(item.img).apply(options)
            .into(holder.itemView.findViewById(R.id.iv_image))
    }


}
