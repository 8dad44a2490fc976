/*
 * Binds the picker grid for an order comment, where each OrderImageEntity is either a picture slot
 * or a video slot shown by its type icon. An entry without localMedia stays an empty add slot with
 * its thumbnail and delete button hidden. A filled entry shows both and loads the thumbnail
 * through GlideManager.
 */
package com.data.yjh.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OrderImageEntity
import com.data.yjh.tools.GlideManager

class OrderCommentImageAdapter : BaseQuickAdapter<OrderImageEntity, BaseViewHolder>(R.layout.item_order_comment_image) {

    init {
        addChildClickViewIds(R.id.rllayout_empty, R.id.iv_delete, R.id.iv_image)
    }

    override fun convert(holder: BaseViewHolder, item: OrderImageEntity) {
        if (item.type == OrderImageEntity.KEY_ORDER_IMAGE) {
            //本地图片
            holder.setImageResource(R.id.iv_type, R.mipmap.add_img)
            if (item.localMedia == null) {
                // Clearing the image with resource 0 keeps a recycled holder from showing the
                // thumbnail of the entry it was bound to before.
                holder.setImageResource(R.id.iv_image, 0)
                holder.setGone(R.id.iv_image, true)
                holder.setGone(R.id.iv_delete, true)
            } else {
                holder.setGone(R.id.iv_image, false)
                holder.setGone(R.id.iv_delete, false)
                // Pictures use the compressed file when one exists, while the video branch below
                // always loads the original path.
                val path = if (item.localMedia!!.isCompressed) {
                    item.localMedia!!.compressPath
                } else {
                    item.localMedia!!.path
                }
                GlideManager.loadGraidRectImg(path, holder.getView(R.id.iv_image))

            }
        } else {
            holder.setImageResource(R.id.iv_type, R.mipmap.video_icon)
            if (item.localMedia == null) {
                holder.setImageResource(R.id.iv_image, 0)
                holder.setGone(R.id.iv_image, true)
                holder.setGone(R.id.iv_delete, true)
            } else {
                GlideManager.loadGraidRectImg(item.localMedia!!.path, holder.getView(R.id.iv_image))
                holder.setGone(R.id.iv_image, false)
                holder.setGone(R.id.iv_delete, false)
            }
        }

    }

}
