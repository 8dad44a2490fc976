/*
 * Shows each material entry as a row with its copy text as the title and its headImg loaded into
 * an image. Tapping the image opens a full-screen viewer for the same URL, ignoring repeat taps
 * within one second. Taps on svip_layout are handed to the adapter's child-click listener, and
 * LoadMoreModule adds paging.
 */
package com.data.yjh.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.Checkable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.lastClickTime
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader

class LocalMaterialLibraryAdapter(var mAontext: Context) :
    BaseQuickAdapter<MaterialLibEntity, BaseViewHolder>(R.layout.item_local_material_lib),
    LoadMoreModule {

    init {
        //添加子View的点击事件
        addChildClickViewIds(R.id.svip_layout)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun convert(holder: BaseViewHolder, item: MaterialLibEntity) {

        holder.setText(R.id.tv_title, (item).copy)
        // The context is cast to Activity here, so the adapter must be built with an Activity or
        // binding throws ClassCastException.
        GlideManager.loadNormalImg(mAontext as Activity, item.headImg, holder.getView(R.id.iv_img))

        val ivImg = holder.itemView.findViewById<ImageView>(R.id.iv_img)
        // 1000ms 内的重复点击不响应
        ivImg.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap counts only if more than 1000 ms have passed since the last accepted tap, or
            // if the view implements Checkable. For example, with a last accepted tap at 5000 ms,
            // a tap at 5800 is ignored and a tap at 6100 opens the viewer and becomes the new
            // reference time.
            if (currentTimeMillis - ivImg.lastClickTime > 1000L || ivImg is Checkable) {
                ivImg.lastClickTime = currentTimeMillis
                XPopup.Builder(mAontext)
                    .asImageViewer(
                        holder.getView(R.id.iv_img),
                        item.headImg,
                        SmartGlideImageLoader()
                    )
                    .show()
            }
        }

    }

}
