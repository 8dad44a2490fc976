/*
 * Shows each AddressEntity as a row with its name, phone number, full address, a one-character
 * name tag and an edit button. The edit button opens AddAddressActivity with mode 2 and the item.
 * A default address gets a highlighted label span in front of its address text.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.AddressEntity
import com.data.yjh.ui.mine.address.AddAddressActivity
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class AddressListAdapter (var mAontext: Context) :
    BaseQuickAdapter<AddressEntity,BaseViewHolder>(R.layout.item_address_list),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AddressEntity) {
        var tv_full_name = holder.getView<TextView>(R.id.tv_full_name)
        var tv_details_address = holder.getView<TextView>(R.id.tv_details_address)

        // The name is capped at the screen width minus 190dp, and with one line and an end
        // ellipsis a long name is cut off instead of widening the row.
        tv_full_name.setMaxWidth(ScreenUtils.getScreenWidth() - TitleBarView.dip2px(190F))
        tv_full_name.setText(item.name)
        tv_full_name.setMaxLines(1)
        tv_full_name.setEllipsize(TextUtils.TruncateAt.END)
        holder.setText(R.id.tv_phone,item.phoneNumber)

        // Only defaultStatus 1 gets the label; any other value shows the plain address.
        if (item.defaultStatus == 1){
            tv_details_address.setText(SpanUtils().append(" 默认 ")
                .setForegroundColor(Color.WHITE)
                .setBackgroundColor(Color.parseColor("#FFC61A"))
                .setFontSize(11,true)
                .append(" "+item.province + item.city+ item.region +  item.detailAddress).create())

        }else{
            // Province, city, region and detail address are joined with no separator.
            tv_details_address.setText(SpanUtils().append(""+item.province + item.city
                    + item.region +  item.detailAddress).create())

        }
        // This is skipped for an empty or null name, because first() throws on an empty string.
        if (!TextUtils.isEmpty(item.name))
            holder.setText(R.id.rtv_name_tag,item.name.first().toString())


        // throttleFirst ignores repeat taps within one second, so one quick double tap opens the
        // edit screen only once.
        holder.getView<TextView>(R.id.rtv_edit).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                AddAddressActivity.start(mAontext,2, item)
            }
    }
}
