/*
 * Binds each account record to a list row by choosing a name and subtitle from the numeric type,
 * masking the account number for that type, loading the head image and tinting the card. Type 2
 * shows bankAbbreviation with a savings-card subtitle. Type 1 and every other type show fixed
 * labels with an electronic-banking subtitle. The load-more module lets the list append further
 * pages.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.AccountListEntity
import com.data.yjh.tools.GlideManager

class BankManageAdapter(var mAontext: Context) :
    BaseQuickAdapter<AccountListEntity, BaseViewHolder>(R.layout.item_bank_manage),
    LoadMoreModule {
    /**
     * Taps on iv_edit and tv_del come back through the child-click listener instead of the row-click
     * listener.
     */
    init {
        this.addChildClickViewIds(R.id.iv_edit, R.id.tv_del)
    }
    /**
     * Called once per visible row, and again when a recycled row is rebound. Every text and colour
     * is set on every call, so no value left over from a previous item survives.
     */
    override fun convert(holder: BaseViewHolder, item: AccountListEntity) {
        holder.setText(R.id.tv_name,
            if (item.type == 2) item.bankAbbreviation else if (item.type == 1) "支付宝" else "微信"
        )
            .setText(R.id.tv_sub_name, if (item.type == 2) "储蓄卡" else "电子银行")
        if (item.type == 1) {
            if (RegexUtils.isEmail(item.alipayAccount)) {
               val array = item.alipayAccount.split("@")
                if (array[0].length>=3){
                    holder.setText(R.id.tv_number,array[0].substring(0, 3) + "  ********  @  *****")
                }else{
                    holder.setText(R.id.tv_number,array[0]+ "  ********  @  *****")
                }
            } else if (RegexUtils.isMobileSimple(item.alipayAccount)){
                // A type 1 phone account keeps its first three and last two digits around six
                // stars, so "13812345678" becomes "138******78".
                val buider = StringBuilder()
                buider.append(item.alipayAccount.substring(0, 3))
                buider.append("******")
                buider.append(item.alipayAccount.substring(item.alipayAccount.length -2, item.alipayAccount.length))
                var sercetPhone = buider.toString()
                holder.setText(R.id.tv_number, sercetPhone)
            }else {
                // A type 1 account that is neither an email nor a phone number is shown unmasked.
                holder.setText(R.id.tv_number, item.alipayAccount)
            }
        } else if (item.type == 3) {
            // Type 3 rows show no number, and the empty string clears any text left by a recycled
            // row.
            holder.setText(R.id.tv_number,"")
        } else {
            // Bank accounts that are empty or shorter than four characters are shown as they are.
            // Longer ones keep only the last four characters, so "6222001234" becomes "****  ****
            // ****  1234".
            if (TextUtils.isEmpty(item.bankAccount) || item.bankAccount.length < 4) {
                holder.setText(R.id.tv_number, item.bankAccount)
            } else {
                val buider = StringBuilder()
                buider.append("****  ****  ****  ")
                buider.append(item.bankAccount.substring(item.bankAccount.length - 4, item.bankAccount.length))
                holder.setText(R.id.tv_number, buider.toString())
            }
        }
        GlideManager.loadCardRoundImg(mAontext, item.headImg, holder.getView(R.id.iv_icon))
        val cv_bg= holder.getView<CardView>(R.id.cv_bg)
        // A colour string is used only if it is non-empty, contains "#" and is exactly seven
        // characters long, like "#FE8417". Anything else falls back to the comm_FE8417 resource.
        if (TextUtils.isEmpty(item.color)|| !item.color.contains("#")||item.color.length!=7){
            cv_bg.setCardBackgroundColor(ContextCompat.getColor(mAontext,R.color.comm_FE8417))
        }else{
            cv_bg.setCardBackgroundColor(Color.parseColor(item.color))
        }
    }

}
