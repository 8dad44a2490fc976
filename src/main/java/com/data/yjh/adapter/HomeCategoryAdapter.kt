/*
 * Binds home category cells: a two-line label of name plus grey instructions, an optional top tag,
 * and an image. The parent layout's width is forced on every bind so that five cells span the
 * screen width.
 */
package com.data.yjh.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.HomeCategoryEntity
import com.data.yjh.tools.GlideManager

class HomeCategoryAdapter(var mContext: Context, var isGone:Boolean) :
    BaseQuickAdapter<HomeCategoryEntity, BaseViewHolder>(R.layout.item_home_category) {
    override fun convert(holder: BaseViewHolder, item: HomeCategoryEntity) {
        // Only the instructions line turns grey, because SpanUtils colours the last appended
        // segment. The tag view is shown only when label is non-empty.
        holder.setText(
            R.id.tv_desc, SpanUtils().append(item.name)
                .append("\n").append(item.instructions)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999))
                .create()
        )
            .setVisible(
                R.id.rtv_top_tag,
                !TextUtils.isEmpty(item.label)
            )
            .setText(R.id.rtv_top_tag, item.label)


        val layout = holder.getView<LinearLayout>(R.id.llayout_parent);
        var layoutParams = layout.layoutParams;
        // For example, a 1080 px wide screen gives 1080 / 5.0 = 216 px per cell. The result is
        // truncated toward zero.
        layoutParams.width = (ScreenUtils.getScreenWidth() / 5.0).toInt();
        layout.layoutParams = layoutParams;

        // mContext must be an Activity, or the cast throws.
        GlideManager.loadRectImg(mContext as Activity, item.pic, holder.getView<ImageView>(R.id.iv_img))

    }
}
