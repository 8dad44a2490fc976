/*
 * Binds goods to exchange rows with a picture, a name and a price whose integer part is enlarged.
 * A tap on rll_parent raises an item-child click event.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.NumberUtils

class StorageExchangeAdapter(var mAontext: Context) :
    BaseQuickAdapter<HomeGoodsEntity.ListEntity, BaseViewHolder>(R.layout.item_storage_exchange), LoadMoreModule {
    var type = 1

    init {
        addChildClickViewIds(R.id.rll_parent)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: HomeGoodsEntity.ListEntity
    ) {
        // mAontext is cast to Activity, so the adapter must be built with an Activity context.
        GlideManager.loadNormalImg(
            mAontext as Activity,
            item.pic,
            holder.getView<ImageView>(R.id.iv_goods_img)
        )
        // The title id comes from the library's R class, so the item layout must use that id.
        holder.setText(com.zaltatia.libs.R.id.tv_title, item.name)
        var doubleString = NumberUtils.doubleString(
            item.price
        )
        // A formatted price like 12.50 shows as ¥ 12.50 with only 12 at 17sp. split[1] needs a dot
        // in the text.
        var split = doubleString.split(".")
        holder.setText(
            R.id.tv_price,
            SpanUtils()
                .append("¥ ")
                .append(split[0])
                .setFontSize(17, true)
                .append(".")
                .append(split[1])
                .create()
        )
    }
}
