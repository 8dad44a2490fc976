/*
 * Binds one fuel station row: logo, name, discounted price, saving against the official price, the
 * struck-through official price, the address and the distance. Registering rtv_guide in init lets
 * the hosting screen receive its clicks through the adapter's child click listener.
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
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils

class TyOilListAdapter(var mAontext: Context) : BaseQuickAdapter<OilDataEntity, BaseViewHolder>(R.layout.item_oil_list),
    LoadMoreModule {

    init {
        addChildClickViewIds(R.id.rtv_guide)
    }

    override fun convert(holder: BaseViewHolder, item: OilDataEntity) {

        // The context is cast to Activity, so this adapter has to be constructed with an Activity.
        GlideManager.loadNormalImg(mAontext as Activity,item.gasLogoSmall,holder.itemView.findViewById<ImageView>(R.id.iv_cover))


        holder.setText(R.id.tv_title,item.gasName)
            .setText(
                R.id.tv_price,
                SpanUtils().append("¥").append(doubleToDoubleStr(item.priceYfq)).create()
            )
            .setText(R.id.tv_jiang_price, "¥" + doubleToDoubleStr(item.priceOfficial - item.priceYfq))
            .setText(R.id.tv_gb_price, "国标价 ￥" + finialDouble(item.priceOfficial))
            .setText(R.id.tv_address, item.gasAddress)
        // Values under 1000 get an m suffix; larger ones are divided by 1000 and get Km, so 2500
        // is passed on as 2.5.
        holder
            .setText(
                R.id.tv_distance,
                if (item.kilometer < 1000) finialDouble(item.kilometer) + "m" else finialDouble(item.kilometer / 1000) + "Km"
            )
        // The saving is hidden when the official price is not above the discounted one, so a zero
        // or negative saving never shows.
        holder.setGone(
            R.id.tv_jiang_price,
            item.priceOfficial - item.priceYfq <= 0
        )
        AddDeleteLineUtils.addDeleteLine(holder.itemView.findViewById(R.id.tv_gb_price))

    }
}
