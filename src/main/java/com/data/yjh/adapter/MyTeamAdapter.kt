/*
 * Binds team member rows in a paged list with avatar, masked phone, invite date, team counts,
 * growth values and level tags. Rows are grouped by newStatus: a divider header shows above a row
 * only where its status differs from the row before, so the header logic depends on data already
 * ordered by that field. Clicks on rll_parent go to the host's child-click listener, while the
 * unlock label opens its own bubble popup.
 */
package com.data.yjh.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.GiftExchangeRecordEntity
import com.data.yjh.pop.EarningsDetailsPop
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.NumUtilsKt
import com.zaltatia.libs.baselib.util.TimeUntil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils

/**
 * type 1 hides the group header on every row, whatever newStatus holds.
 */
class MyTeamAdapter constructor(var mContext: Context,var type : Int) : BaseQuickAdapter<GiftExchangeRecordEntity, BaseViewHolder>(R.layout.item_my_team, null), LoadMoreModule {
    init {
        addChildClickViewIds(R.id.rll_parent)
    }


    override fun convert(holder: BaseViewHolder, item: GiftExchangeRecordEntity) {
        holder.setGone(R.id.tv_is_new,type==1)
        // For statuses [1, 1, 0] with type 0, row 0 shows the latest-invite header, row 1 hides it
        // because it matches row 0, and row 2 shows the dot divider.
        if (holder.layoutPosition==0){
            if (item.newStatus==1){
                holder.setText(R.id.tv_is_new,"——  最新邀请  ——")
            }else{
                holder.setText(R.id.tv_is_new,"——  ·  ——")
            }
            holder.setGone(R.id.tv_is_new,type==1||item.newStatus!=1)
        }else{
            // Reads the previous row from data at layoutPosition - 1, so holder positions must
            // match data indices, with no header views ahead of them.
            holder.setGone(R.id.tv_is_new,type==1||item.newStatus==data.get(holder.layoutPosition-1).newStatus)
            if (item.newStatus!=data.get(holder.layoutPosition-1).newStatus){
                holder.setText(R.id.tv_is_new,"——  ·  ——")
            }
        }
        GlideManager.loadRoundImg(mContext, item.headUrl, holder.getView(R.id.riv_head))
        holder.setText(R.id.tv_nick_name, item.nickName)
            .setText(
                R.id.tv_phone,
                if (RegexUtils.isMobileSimple(item.phone)) {
                    // Keeps the first three and last four digits, so 13812345678 becomes
                    // 138****5678; values not matching the pattern are shown as they are.
                    item.phone.substring(0, 3) + "****" + item.phone.substring(item.phone.length - 4)
                } else {
                    item.phone
                }
            )
            .setText(
                R.id.tv_invite_time,
                if (TextUtils.isEmpty(item.createTime)) {
                    "---"
                } else TimeUntil.timeStampYMD(TimeUntil.getTimeMins(item.createTime))
            )
            .setText(R.id.tv_team_plus_num, item.plusPerson)
        // setVisible keeps the badge's space in the layout when the count is zero.
        holder.setText(R.id.rtv_add_plus,"+"+ item.addPlusPerson.toString()).setVisible(R.id.rtv_add_plus,item.addPlusPerson!=0)
        holder.setText(R.id.tv_team_gx, NumUtilsKt.finialFourDouble(item.teamDevote)+"成长值")
        holder.setText(R.id.tv_team_week, NumUtilsKt.finialFourDouble(item.addWeekTeamDevote)+"成长值")
        holder.setText(R.id.rtv_level_tag,item.marketLevel.toString())
        holder.setText(R.id.tv_team_num, item.teamPerson)
        holder.setVisible(R.id.tv_un_lock,item.lock==0)
        holder.setImageResource(R.id.iv_vip_tag,if (item.memberLevel==4){
            // The drawable is found by name, so marketLevel 3 gives oil_store_star_3, and a star
            // image must exist for each level that reaches here.
            mContext.resources.getIdentifier("oil_store_star_${item.marketLevel}", "mipmap", "com.data.yjh")
        }else{
            R.mipmap.team_mini_tag
        })
        holder.setGone(R.id.iv_dbm_tag,item.maxPerson==0)
        holder.setGone(R.id.iv_new_tag,item.newTag==0)
        holder.getView<TextView>(R.id.tv_un_lock).setOnClickListener {
            XPopup
                .Builder(mContext)
                .isCenterHorizontal(true)
                .atView(holder.getView(R.id.tv_un_lock))
                .hasShadowBg(false)
                .asCustom(
                    EarningsDetailsPop(mContext,2)
                        .setBubbleBgColor(
                            Color.parseColor(
                                "#80000000"
                            )
                        )
                        .setArrowRadius(
                            XPopupUtils.dp2px(
                                mContext,
                                3f
                            )
                        )
                )
                .show()
        }
    }
}
