/*
 * Binds exchange goods rows for a paged list: an image, the name and one styled line that combines
 * the points price with the original cash price. The Context is used to resolve the grey colour
 * for that line.
 */
package com.data.yjh.adapter

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView

class VipExchangeGoodsAdapter(
    var mContext: Context,
) : BaseQuickAdapter<HomeGoodsEntity.ListEntity, BaseViewHolder>(R.layout.item_exchange_goods),
    LoadMoreModule {

    override fun convert(
        holder: BaseViewHolder,
        item: HomeGoodsEntity.ListEntity,
    ) {
        GlideManager.loadRectImg(item.pic, holder.getView<ImageView>(R.id.iv_img))

        // SpanUtils applies each style to the segment appended just before it. The points number,
        // passed through doubleToDouble then killling, keeps the default style. "积分   " is grey at
        // 12dp converted to pixels, with false meaning the size is in px. "¥" plus finialDouble of
        // originalPrice is grey, the same size and struck through.
        holder.setText(R.id.tv_goods_content, item.name)
            .setText(R.id.tv_oil_deroplets,
                SpanUtils().append(NumberUtils.killling(NumberUtils.doubleToDouble(item.price)))
                    .append("积分   ")
                    .setFontSize(TitleBarView.dip2px(12f), false)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_999
                        )
                    )
                    .append("¥${finialDouble(item.originalPrice)}")
                    .setFontSize(TitleBarView.dip2px(12f), false)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_999
                        )
                    )
                    .setStrikethrough()
                    .create()
            )

    }


}
