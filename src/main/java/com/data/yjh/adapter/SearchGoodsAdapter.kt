/*
 * Binds search results into goods rows. Only items with itemType 2 are filled in and made
 * tappable; any other item is blanked and has its click listener removed. areaid is fixed per
 * adapter and chooses both the price format and the details screen a tap opens.
 */
package com.data.yjh.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.ui.home.activity.GoodsDetailsActivity
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils
import com.zaltatia.libs.baselib.util.NumberUtils
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class SearchGoodsAdapter( var areaid :Int) : BaseQuickAdapter<HomeGoodsEntity.ListEntity, BaseViewHolder>(R.layout.item_search_goods, null),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HomeGoodsEntity.ListEntity) {
        if (item.itemType == 2) {
            AddDeleteLineUtils.addDeleteLine(holder.getView<TextView>(R.id.tv_old_price))
            holder.setText(R.id.tv_title,item.name)
                .setText(R.id.tv_now_price, if (areaid == 64) NumberUtils.finialDouble(item.price*100)+"油滴" else "¥ " + NumberUtils.doubleString(item.price))
                .setText(R.id.tv_old_price, if (item.originalPrice==0.0) "" else "¥ " + NumberUtils.doubleString(item.originalPrice))
            val pic = item.pic
            GlideManager.loadRectImg(pic,holder.getView(R.id.iv_pic))

            holder.itemView.clicks()
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe {
                    // areaid 65 and 72 open the general goods page; every other value opens the
                    // oil goods page and passes areaid on.
                    when(areaid){
                        65,72->{
                            GoodsDetailsActivity.start(context,item.id)
                        }
                        else->{
                            OilGoodsDetailsActivity.start(context,item.id,areaid)
                        }
                    }
                }


        } else {
            holder.setText(R.id.tv_title, "")
                .setText(R.id.tv_now_price, "")
                .setText(R.id.tv_old_price, "")
                .setImageDrawable(R.id.iv_pic, null)
            // clicks() installs the view's OnClickListener, so clearing it stops a recycled row
            // from opening the goods page of an earlier item.
            holder.itemView.setOnClickListener(null)
        }

    }
}
