/*
 * Lists withdrawal accounts, choosing the label and icon by item.type and marking the selected one
 * from isSelect.
 */
package com.data.yjh.adapter

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.AccountListEntity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

class ChooseWithDrawalWayAdapter : BaseQuickAdapter<AccountListEntity, BaseViewHolder>(R.layout.item_choose_withdrawal_way) {
    init {
        addChildClickViewIds(R.id.rtv_reason)
    }

    override fun convert(holder: BaseViewHolder, item: AccountListEntity) {
        // Types -1, -2 and -3 use the entry's own name and a bundled drawable. iconResource is
        // cast to Int, so a non-Int value throws ClassCastException.
        if (item.type == -1||item.type == -2||item.type == -3 ) {
            holder.setText(R.id.rtv_reason, SpanUtils()
                .append(item.name)
                .setFontSize(12, true)
                .create()
            )
            holder.setImageResource(R.id.iv_type_icon, item.iconResource as Int)
        }else if (item.type==1){
            GlideManager.loadRectImg(item.headImg, holder.getView(R.id.iv_type_icon))
            holder.setText(R.id.rtv_reason, SpanUtils()
                .append("支付宝账号")
                .append("(${item.alipayAccount})")
                .setFontSize(12, true)
                .create()
            )
        }else if (item.type==2){
            // Shows the abbreviation and the last four characters of bankAccount, e.g. 6222001234
            // gives 尾号1234. An account shorter than four characters makes substring throw.
            holder.setText(R.id.rtv_reason, SpanUtils()
                .append(item.bankAbbreviation)
                .append("(尾号${item.bankAccount.substring(item.bankAccount.length-4,item.bankAccount.length)})")
                .setFontSize(12, true)
                .create()
            )
            GlideManager.loadRectImg(item.headImg, holder.getView(R.id.iv_type_icon))
        }else if (item.type==3){
            holder.setText(R.id.rtv_reason, SpanUtils()
                .append("微信账号")
                .create()
            )
            holder.setImageResource(R.id.iv_type_icon,R.mipmap.bind_weixin)

        }
        // This runs after the whole if chain, so the highlight is set even for a type that none of
        // the branches handles.
        holder.getView<RadiusTextView>(R.id.rtv_reason).isSelected = item.isSelect
    }
}
