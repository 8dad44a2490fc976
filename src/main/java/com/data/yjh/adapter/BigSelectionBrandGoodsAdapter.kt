/*
 * Renders one goods cell inside a brand's grid, showing the image, title, an estimated rebate and
 * the price with the original price struck through. Image URLs without an http or https scheme get
 * "https:" prepended. The price is split at its decimal point so the integer part can be drawn
 * larger than the fraction.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.TbGoodsBean
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialDouble

class BigSelectionBrandGoodsAdapter(var mAontext: Context) :
    BaseQuickAdapter<TbGoodsBean, BaseViewHolder>(R.layout.item_big_selection_brand_goods_child) {
    override fun convert(holder: BaseViewHolder, item: TbGoodsBean) {
        var image=""
        image= if (item.mainPic.startsWith("http:")||item.mainPic.startsWith("https:")){
            item.mainPic
        }else{
            "https:"+item.mainPic
        }
        GlideManager.loadRectImg(mAontext, image, holder.getView<ImageView>(R.id.iv_img))
        // commissionRate is divided by 100 before use. For example, a rate of 20 and a price of 30
        // give 20/100*30*0.8/1.2 = 4.0.
        var commission =
            item.commissionRate / 100 * item.actualPrice  * 0.8 / 1.2
        val finalPrice = finialDouble(item.actualPrice)
        // The branch depends on whether finialDouble's string contains a ".". For example, "19.9"
        // is drawn as "19" in large 15sp type followed by ".9".
        val isExit = finalPrice.contains(".")
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_oil_fan, SpanUtils().append("返¥"+doubleToDoubleStr(commission * (0.5))).create())
        if (isExit){
            val floatPrice = finalPrice.split(".")
            holder.setText(R.id.tv_quan_price, SpanUtils()
                .append("¥").setForegroundColor(Color.parseColor("#FE8417"))
                .append(floatPrice[0]).setFontSize(15,true).setForegroundColor(Color.parseColor("#FE8417"))
                .append(".").setForegroundColor(Color.parseColor("#FE8417"))
                .append(floatPrice[1]).setForegroundColor(Color.parseColor("#FE8417"))
                .append(" ").append("¥${item.originPrice}").setFontSize(10,true).setStrikethrough()
                .create())
        }else{
            // When the price has no fractional part, the whole string is drawn in the large style,
            // followed directly by the struck-through original price.
            holder.setText(R.id.tv_quan_price,  SpanUtils().append("¥")
                .setForegroundColor(Color.parseColor("#FE8417"))
                .append(finalPrice).setFontSize(15,true)
                .setForegroundColor(Color.parseColor("#FE8417"))
                .append("¥${item.originPrice}").setFontSize(10,true).setStrikethrough()
                .create())
        }

    }
}
