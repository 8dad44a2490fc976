/*
 * Binds home page goods of two types. Type 1 rows show only a title, and type 2 rows show a card
 * with cover, struck-through old price, rebate, split price and growth-value deduction. Every row
 * opens the goods detail screen for its id when tapped.
 */
package com.data.yjh.adapter

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.NumUtilsKt
import com.data.yjh.ui.home.activity.GoodsDetailsActivity
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils
import com.zaltatia.libs.baselib.util.NumberUtils
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class NewHomeGoodsAdapter : BaseMultiItemQuickAdapter<HomeGoodsEntity.ListEntity, BaseViewHolder>(null), LoadMoreModule {

    init {
        addItemType(1, R.layout.item_home_goods_banner)
        addItemType(2, R.layout.item_home_goods)
    }

    override fun convert(holder: BaseViewHolder, item: HomeGoodsEntity.ListEntity) {
        if (item.itemType==2){
            val tv_old_price = holder.getView<TextView>(R.id.tv_old_price)
            AddDeleteLineUtils.addDeleteLine(tv_old_price)
            holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_oil_fan, SpanUtils().append("返").append(NumUtilsKt.finialFourDouble(item.rebate))
                    .setFontSize(12, true).append("").create())
                .setText(R.id.tv_now_price,"¥ ${NumberUtils.doubleString(item.price)}")
            val doubleString = NumberUtils.doubleString(item.price)
            // split[1] is read, so the formatted price must contain a decimal point; "12.50" gives
            // a 17sp "12" followed by ".50" at normal size.
            val split = doubleString.split(".")
            holder.setText(R.id.tv_now_price, SpanUtils().append("¥").append(split[0]).setFontSize(17,true).append(".").append(split[1]).create())
            // The rebate label keeps its space but is hidden only when rebate is exactly 0.0.
            holder.setVisible(R.id.tv_oil_fan,item.rebate!=0.0)
            GlideManager.loadRectImg(item.pic,holder.getView(R.id.iv_cover))
            holder.setText(R.id.rtv_dikou,"成长值抵${NumberUtils.finialFourDouble(item.joilPrice)}元")
        }else{
            holder.setText(R.id.tv_content, item.name)
        }
        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // opens one detail screen.
        holder.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe{
                item?.let {
                    GoodsDetailsActivity.start(context,it.id)
                }
            }
    }
}
