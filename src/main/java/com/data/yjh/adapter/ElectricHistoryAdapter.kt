/*
 * Binds each phone-charge product to a history row by writing only its phone number into tv_phone;
 * no other product field reaches the view.
 */
package com.data.yjh.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.PhoneChargeDataEntity

class ElectricHistoryAdapter(var mAontext: Context) :
    BaseQuickAdapter<PhoneChargeDataEntity.ProductList, BaseViewHolder>(R.layout.item_electric_history) {

    override fun convert(holder: BaseViewHolder, item: PhoneChargeDataEntity.ProductList) {
        holder.setText(R.id.tv_phone,item.phone)
    }
}
