/*
 * Shows promotional material entries as feed rows: text fields, a cover image and a round avatar,
 * a styled price label, a commission label and a grid of up to nine images built from a
 * comma-separated URL string. One ImageWatcherHelper is created in init against the Activity
 * context and shared by all rows. Tapping a grid image gives it the tapped view, every grid
 * ImageView keyed by position, and the URL list, so the viewer can open at that image. Taps on the
 * share, goods, save-picture and copy views go to the adapter's child-click listener.
 */
package com.data.yjh.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.SparseArray
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.tools.CustomLoadingUIProvider
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.GlideSimpleLoader
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.finialFourDouble
import com.data.yjh.view.nineview.ImageInfo
import com.data.yjh.view.nineview.NineGridView
import com.data.yjh.view.nineview.NineGridViewAdapter
import com.zaltatia.libs.baselib.widget.imagewatcher.ImageHelperUtils
import com.zaltatia.libs.baselib.widget.imagewatcher.ImageWatcher
import com.zaltatia.libs.baselib.widget.imagewatcher.ImageWatcherHelper

class MaterialLibraryAdapter(var mAontext: Context) :
    BaseQuickAdapter<MaterialLibEntity, BaseViewHolder>(R.layout.item_material_library),
    LoadMoreModule {

    /**
     * Nullable, but it is assigned in init before any row is bound, so the non-null assertion in
     * the grid click handler holds.
     */
    private var iwHelper: ImageWatcherHelper? = null

    init {

        //添加子View的点击事件
        addChildClickViewIds(
            R.id.iv_share,
            R.id.cv_goods,
            R.id.rll_goods,
            R.id.tv_fenxiang,
            R.id.llayout_save_pic,
            R.id.llayout_copy
        )
        // Built in the constructor, so the context must already be an Activity. The status bar
        // height is passed so the viewer can offset its content under a translucent status bar.
        // The state-change callbacks are left empty.
        this.iwHelper = ImageWatcherHelper
            .with(
                mAontext as Activity,
                GlideSimpleLoader()
            )
            .setTranslucentStatus(
                ImageHelperUtils.calcStatusBarHeight(
                    mAontext
                )
            )
            .setErrorImageRes(R.drawable.rect_error) // 配置error图标
            .setOnPictureLongPressListener { _, _, _ ->
            } // 长按图片不做处理
            .setOnStateChangedListener(object : ImageWatcher.OnStateChangedListener {
                override fun onStateChangeUpdate(
                    imageWatcher: ImageWatcher,
                    clicked: ImageView,
                    position: Int,
                    uri: String,
                    animatedValue: Float,
                    actionTag: Int
                ) {

                }

                override fun onStateChanged(
                    imageWatcher: ImageWatcher,
                    position: Int,
                    uri: String,
                    actionTag: Int
                ) {

                }

            })
            .setLoadingUIProvider(CustomLoadingUIProvider())

    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MaterialLibEntity) {

        holder
            .setText(R.id.tv_content, (item).copy)
            .setText(R.id.tv_location, if (TextUtils.isEmpty((item).name)) "油嘉汇" else item.name)
            .setText(R.id.tv_title, (item).title)
        GlideManager.loadNormalImg(
            mAontext as Activity,
            (item).headImg,
            holder.getView(R.id.iv_goods_cover)
        )

        GlideManager.loadRoundImg(
            mAontext, (item).icon,
            holder.getView(R.id.iv_head)
        )

        // Two lines: a plain caption, then the currency sign at 18sp and the formatted price at
        // 22sp, both in the same red.
        holder.setText(
            R.id.tv_price, SpanUtils()
                .append("优惠价\n")
                .append("\u00a5").setForegroundColor(Color.parseColor("#D30B0B"))
                .setFontSize(18, true)
                .append(doubleToDoubleStr((item).price))
                .setForegroundColor(Color.parseColor("#D30B0B"))
                .setFontSize(22, true)
                .create()
        )

        holder.setText(R.id.tv_fenxiang, "分享赚\n￥${finialFourDouble((item).commission)}")

        // TextUtils.isEmpty is true for both null and "", so either case hides the grid.
        if (TextUtils.isEmpty(item.imgs)) {
            holder.setGone(R.id.npl, true)
        } else {
            // Rows are recycled, so the grid must be made visible again here after an earlier row
            // may have hidden it.
            holder.setGone(R.id.npl, false)
            val ninePicturesLayout = holder.getView<NineGridView>(R.id.npl)
            val imageInfo = ArrayList<ImageInfo>()
            // Each URL serves as both thumbnail and full image. For example, "a.jpg,b.jpg" gives
            // two ImageInfo entries in that order.
            val imageDetails: List<String> = item.imgs.split(",")
            for (url in imageDetails) {
                val info = ImageInfo()
                info.thumbnailUrl = url
                info.bigImageUrl = url
                imageInfo.add(info)
            }
            // A single image is sized to 60% of the screen width, e.g. 1080 px gives 648 px.
            ninePicturesLayout.setSingleImageSize((ScreenUtils.getScreenWidth() * 0.6).toInt())
            // A new grid adapter is created on every bind, so its click handler captures this
            // row's item.
            ninePicturesLayout.setAdapter(object : NineGridViewAdapter(mAontext, imageInfo) {
                override fun onImageItemClick(
                    context: Context?,
                    nineGridView: NineGridView,
                    index: Int,
                    imageInfo: List<ImageInfo>?
                ) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo)

                    // Maps each grid position to its ImageView, so the viewer can find the
                    // thumbnail for any page it shows.
                    val img = SparseArray<ImageView>()
                    val imageViews: List<ImageView> = nineGridView.imageViews
                    val size = imageViews.size
                    for (i in 0 until size) {
                        img.put(i, nineGridView.imageViews[i])
                    }

                    // The URL list is split again from the same string, in the same order as the
                    // ImageInfo list, so index and positions match the views in the map.
                    iwHelper!!.show(
                        nineGridView.imageViews[index],
                        img,
                        item.imgs.split(",")
                    );
                }
            })
        }
    }

    /**
     * Despite its name, it loads images through Glide. getCacheImage always returns null, so no
     * cached bitmap is ever supplied.
     */
    class PicassoImageLoader : NineGridView.ImageLoader {
        override fun onDisplayImage(context: Context, imageView: ImageView, url: String) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun getCacheImage(url: String): Bitmap? {
            return null
        }
    }


}
