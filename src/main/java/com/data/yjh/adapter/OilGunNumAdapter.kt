/*
 * Binds gun numbers into selectable cells, where each item's isSelected flag drives the highlight
 * and taps on the number are forwarded as child clicks to whatever listener the host sets.
 */
package com.data.yjh.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilTyResultDetailsEntity
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class OilGunNumAdapter (var mAontext: Context) :
    BaseQuickAdapter<OilTyResultDetailsEntity.TyResultBean.TyOilPriceList.GunNosBean, BaseViewHolder>(R.layout.item_oil_gun_num) {

    init {
        // Registering tv_num means the host's item child click listener receives taps on the
        // number view, not just row clicks.
        addChildClickViewIds(R.id.tv_num)
    }
    override fun convert(helper: BaseViewHolder, item: OilTyResultDetailsEntity.TyResultBean.TyOilPriceList.GunNosBean) {
        helper
            .setText(R.id.tv_num,item.gunNo.toString())
            .getView<RadiusTextView>(R.id.rtv_sort_one).isSelected = item.isSelected
    }
}
