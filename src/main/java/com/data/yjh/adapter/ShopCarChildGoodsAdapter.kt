/*
 * Binds one cart item per row inside a nested list: picture, title, attribute, quantity, and a
 * price formatted according to type. The value of isInvalid() sets the row's state. 0 is normal
 * and 1 calls for the attribute to be reselected. Any other value hides the buy controls and shows
 * the invalid and delete views instead.
 */
package com.data.yjh.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.ShopCarDataEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

/**
 * @description 购物车商品列表
 */
class ShopCarChildGoodsAdapter(var type: Int) : BaseQuickAdapter<ShopCarDataEntity.ListEntity.OmsCartItemListEntity, BaseViewHolder>(R.layout.item_shop_car_child), LoadMoreModule {


    init {
        // Only these ids raise item-child click events, and the picture also raises long-click
        // events.
        addChildClickViewIds(
            R.id.iv_select,
            R.id.rtv_attr,
            R.id.iv_coupon_delete,
            R.id.btn_sku_quantity_minus,
            R.id.btn_sku_quantity_plus,
            R.id.img_goods_sloar,
            R.id.rtv_reselect_attr
        )
        addChildLongClickViewIds(R.id.img_goods_sloar)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: ShopCarDataEntity.ListEntity.OmsCartItemListEntity
    ) {
        GlideManager.loadRectImg(item.productPic, holder.getView<ImageView>(R.id.img_shop_goods))
        holder.setText(R.id.tv_goods_title, item.productName)
            .setText(R.id.rtv_attr, item.productAttr)
            .setText(R.id.et_sku_quantity_input, item.quantity.toString())


        // type 1 shows ¥ and the price. Other types clear the label and show price times 100
        // followed by 油滴, so a price of 1.5 is formatted from 150.
        if (type == 1) {
            holder.setText(R.id.tv_lable, "¥").setText(
                R.id.tv_goods_price,
                NumberUtils.doubleString(item.price)
            )
        } else {
            holder.setText(R.id.tv_lable, "").setText(
                R.id.tv_goods_price,
                NumberUtils.killling(NumberUtils.doubleToDouble(item.price * 100)) + "油滴"
            )
        }



        // setVisible false keeps the view's space, while setGone true removes the view. Traced per
        // state: quantity, price and attribute show only for 0, the reselect views only for 1, and
        // rtv_invalid, tv_not_publish and iv_coupon_delete only for other values.
        holder.setVisible(R.id.iv_select, item.isInvalid() == 0 || item.isInvalid() == 1)
            .setGone(R.id.rtv_invalid, item.isInvalid() == 0 || item.isInvalid() == 1)
            .setGone(R.id.llayout_num, item.isInvalid() != 0)
            .setGone(R.id.tv_lable, item.isInvalid() != 0)
            .setGone(R.id.tv_goods_price, item.isInvalid() != 0)
            .setGone(R.id.llayout_attr, item.isInvalid() != 0)
            .setGone(R.id.tv_not_publish, item.isInvalid() == 0 || item.isInvalid() == 1)
            .setGone(R.id.tv_reselect_attr, item.isInvalid() == 0 || !(item.isInvalid() == 1))
            .setGone(R.id.rtv_reselect_attr, item.isInvalid() == 0 || !(item.isInvalid() == 1))
            .setGone(R.id.iv_coupon_delete, item.isInvalid() == 0 || item.isInvalid() == 1)
        // Only state 0 can be toggled or shown as selected, whatever isSelect() returns.
        holder.getView<RadiusTextView>(R.id.iv_select).isEnabled = (item.isInvalid() == 0)
        holder.getView<RadiusTextView>(R.id.iv_select).isSelected =
            item.isInvalid() == 0 && item.isSelect()
        // The title is dark only for state 0; state 1 and all other values use color_999.
        holder.setTextColor(
            R.id.tv_goods_title,
            if (item.isInvalid() == 0) ContextCompat.getColor(context, R.color.color_333) else if (item.isInvalid() == 1) ContextCompat.getColor(
                context,
                R.color.color_999
            ) else ContextCompat.getColor(context, R.color.color_999)
        )

    }

}
