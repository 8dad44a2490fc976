/*
 * Binds a bound oil card's number, a card label chosen by type (1 or anything else) and its logo.
 * The unbind and charge buttons are registered for child clicks, so the owning screen handles both
 * actions.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.OilCardListBean
import com.data.yjh.tools.GlideManager

class OilCardManageAdapter(
    var mAontext: Context,
) :
    BaseQuickAdapter<OilCardListBean, BaseViewHolder>(R.layout.item_oil_card_manage),LoadMoreModule {
    var type: Int = 1
    init {
        addChildClickViewIds(R.id.tv_unbind_card,R.id.tv_charge)

    }
    override fun convert(holder: BaseViewHolder, item: OilCardListBean) {
        holder.setText(R.id.tv_card_no,item.cardNo)
            .setText(R.id.tv_oil_title,if (item.type == 1) "中石油特约卡" else "中石化特约卡")
        // The stored context is cast to Activity here, so the adapter must be built with an
        // Activity, otherwise the cast throws.
        GlideManager.loadNormalImg(mAontext as Activity,item.cardLogo,holder.getView<ImageView>(R.id.iv_logo))
    }
}
