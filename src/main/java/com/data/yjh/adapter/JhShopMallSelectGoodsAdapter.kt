/*
 * Renders the selected-goods product row. It shows the same image, shop labels, coupon tag, sales
 * count and split after-coupon price as JhShopMallOtherGoodsAdapter, but without a shop name, and
 * it puts the one-third-of-commission rebate in rtv_fan. Each bind derives everything from the
 * item.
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

class JhShopMallSelectGoodsAdapter constructor(var mAontext: Context) : BaseQuickAdapter<TbGoodsBean,BaseViewHolder>(R.layout.item_jh_shop_select),LoadMoreModule {
    init {
        // These child ids, rtv_fan included, only report clicks to the host's item-child listener;
        // no click is handled inside this adapter.
        addChildClickViewIds(R.id.tv_shop_type,R.id.rtv_shop_type_tag,R.id.rtv_shop_hot_tag,R.id.rtv_fan,R.id.rtv_shop_quan)
    }

    override fun convert(holder: BaseViewHolder, item: TbGoodsBean) {
        val  mainPic=if(!item.mainPic.startsWith("http:") && !item.mainPic.startsWith("https:")){
            "https:"+ item.mainPic
        }else{
            item.mainPic
        }
        GlideManager.loadRectImg(mAontext, mainPic, holder.getView(R.id.iv_image))
        // Worked through with commissionRate 30.0 and actualPrice 12.0: 30.0/100*12.0 = 3.6, times
        // 0.8 = 2.88, divided by 1.2 = 2.4, and halved in rtv_fan gives 1.2.
        val fl_price=item.commissionRate/100* item.actualPrice
        var fl_actual=fl_price*0.8
        fl_actual = fl_actual/1.2
        holder.setText(R.id.tv_shop_type,if(item.shopType==1) "天猫" else "淘宝")
            .setText(com.zaltatia.libs.R.id.tv_title,"          "+item.title)
            .setText(R.id.rtv_shop_type_tag ,"旗舰店")
            .setText(R.id.rtv_shop_hot_tag,"爆款")
            .setText(R.id.rtv_shop_quan,item.couponPrice+"元")
            .setGone(R.id.rtv_shop_quan,item.couponPrice =="0"|| item.couponPrice =="0.0" || item.couponPrice  =="0.00")
            .setText(R.id.tv_sale_num,"已售 ${item.monthSales}")
            .setText(R.id.tv_coupon_later_price,SpanUtils()
                .append("券后 ").append("¥").setForegroundColor(Color.parseColor("#FE8417")).setFontSize(12,true)
                .append(doubleToDoubleStr(item.actualPrice).split(".")[0]).setForegroundColor(Color.parseColor("#FE8417")).setFontSize(17,true)
                .append(".").setForegroundColor(Color.parseColor("#FE8417")).setFontSize(12,true)
                .append(doubleToDoubleStr(item.actualPrice).split(".")[1]).setForegroundColor(Color.parseColor("#FE8417")).setFontSize(12,true)
                .create())
            .setText(R.id.rtv_fan,SpanUtils()
                .append("返￥${doubleToDoubleStr(fl_actual*0.5)}")
                .create())

    }

}
