/*
 * Fills each banner slot by loading the image at its URL. Tapping a slot opens a full-screen
 * XPopup image viewer at the tapped position, which can page through the whole split list of URLs.
 * The viewer's source-view and long-press callbacks are no-op objects, so the viewer only displays
 * images.
 */
package com.data.yjh.ui.dtktb.activity

import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.data.yjh.tools.GlideManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader

class DetailsBannerAdapter(
    private val loadData3: TBGoodsDetailsActivityLoadData3,
    private val split: MutableList<String>
) :
    BGABanner.Adapter<ImageView, String> {
    override fun fillBannerItem(
        banner: BGABanner?,
        itemView: ImageView?,
        model: String?,
        position: Int
    ) {
        GlideManager.loadRectImg(loadData3.activity.mContext, model, itemView)

        // The !! throws if the banner passes a null item view.
        itemView!!.setOnClickListener {
            XPopup.Builder(loadData3.activity.mContext)
                .asImageViewer(
                    itemView, position, split,
                    false, false, -1, -1, -1, false, -1
                    , NoopSrcViewUpdateListener
                    , SmartGlideImageLoader()
                    , NoopLongPressListener
                )
                .show()
        }
    }
}
