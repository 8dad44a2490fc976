/*
 * Renders a brand's goods as list rows showing the image, shop type, title, tags, coupon, monthly
 * sales, post-coupon price and rebate. Five of the row's views report taps through the child-click
 * listener, and load-more appends further pages.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.TbGoodsBean
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.doubleToDoubleStr

class BrandDetailsGoodsAdapter(var mAontext: Context) :
    BaseQuickAdapter<TbGoodsBean, BaseViewHolder>
        (R.layout.item_tb_brand_detils_goods), LoadMoreModule {

    init {
        this.addChildClickViewIds(
            R.id.tv_fans, R.id.rtv_shop_type_tag,
            R.id.rtv_shop_hot_tag, R.id.rtv_bottom,
            R.id.rtv_shop_quan
        )
    }

    override fun convert(holder: BaseViewHolder, item: TbGoodsBean) {
        var image=""
        image= if (item.mainPic.startsWith("http:")||item.mainPic.startsWith("https:")){
            item.mainPic
        }else{
            "https:"+item.mainPic
        }
        GlideManager.loadRectImg(mAontext, image, holder.getView(R.id.iv_goods))
        // Unlike BigSelectionBrandGoodsAdapter, commissionRate is used as stored, without dividing
        // by 100. For example, a rate of 0.2 and a price of 30 give 0.2*30*0.8/1.2 = 4.0, and half
        // of that is displayed.
        var commission =
            item.commissionRate * item.actualPrice * 0.8 / 1.2

        // shopType 1 gets one shop label and any other value gets the other. The leading spaces in
        // the title leave the start of its first line empty.
        holder.setText(R.id.tv_fans, if (item.shopType == 1) "天猫" else "淘宝")
            .setText(R.id.tv_title, "          ${item.title}")
            .setText(R.id.rtv_shop_type_tag, "旗舰店")
            .setText(R.id.rtv_shop_hot_tag, "爆款")
            .setText(R.id.rtv_shop_quan, item.couponPrice + "元")
            .setGone(R.id.rtv_shop_quan,"0"==item.couponPrice||"0.0"==item.couponPrice||"0.00"==item.couponPrice)
            .setText(R.id.tv_sale_num, "已售 ${item.monthSales}")

        // This split relies on doubleToDoubleStr returning a string that contains a decimal point,
        // because index [1] is read. For example, "29.90" renders as "29" at 17sp and ".90" at
        // 12sp.
        holder.setText(
            R.id.tv_quan_price, SpanUtils().append("券后 ")
                .append("¥")
                .setForegroundColor(Color.parseColor("#FE8417"))
                .setFontSize(12,true)
                .append(doubleToDoubleStr(item.actualPrice).split(".")[0])
                .setForegroundColor(Color.parseColor("#FE8417"))
                .setFontSize(17,true)
                .append(".")
                .setForegroundColor(Color.parseColor("#FE8417"))
                .setFontSize(12,true)
                .append(doubleToDoubleStr(item.actualPrice).split(".")[1])
                .setForegroundColor(Color.parseColor("#FE8417"))
                .setFontSize(12,true)
                .create()
        ).setText(
            R.id.rtv_bottom, SpanUtils()
                .append("返￥"+doubleToDoubleStr(commission* (0.5)))
                .create()
        )



    }

}
