/*
 * Lists cities as tappable labels; a tap returns the chosen ProvinceBean to location listeners and
 * closes the hosting activity.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.ProvinceBean
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import org.simple.eventbus.EventBus

@Deprecated(message = "")
class HotCityAdapter constructor(var mAontext:Activity):
    BaseQuickAdapter<ProvinceBean, BaseViewHolder>(R.layout.item_cith_lable),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ProvinceBean) {
        holder.setText(R.id.tv_city,item.name)
        // The item is posted under the CHOOSE_LOCATION tag before finish, so subscribers for that
        // tag receive it; the one-second throttle keeps a double tap from posting twice.
        holder.getView<TextView>(R.id.tv_city).clicks().throttleFirst(1,TimeUnit.SECONDS).subscribe {
            EventBus.getDefault().post(item,"CHOOSE_LOCATION")
            mAontext.finish()
        }

    }

}
