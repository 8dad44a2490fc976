/*
 * Renders the goods details answer into the views of the activity it was built with, reaching them
 * through activity.findViewById, and stores the answer in activity.mEntity. It ends the loading
 * state on every path: empty for a non-zero code, error for a failed request, and content once the
 * views are filled.
 */
package com.data.yjh.ui.dtktb.activity

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.DetailsImgEntity
import com.data.yjh.entity.TBGoodsDetailsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.tools.doubleToDoubleStr
import com.data.yjh.tools.tbAddHttps
import com.google.gson.Gson

/**
 * Fills TBGoodsDetailsActivity from the goods details answer: the picture banner (imagesList, comma
 * separated, else the main picture), title, prices, coupon, sales, shop, and the description
 * pictures (contentImgs, a JSON list of DetailsImgEntity). A goods the partner doesn't know (code
 * other than 0) shows the empty state.
 */
class TBGoodsDetailsActivityLoadData3(val activity: TBGoodsDetailsActivity) :
    DefaultSubscriber<TBGoodsDetailsEntity>() {

    override fun _onNext(entity: TBGoodsDetailsEntity) {
        if (entity.code != 0) {
            activity.easyStatusView!!.empty()
            return
        }
        activity.mEntity = entity
        val data = entity.data
        // A null imagesList becomes "". Blank pieces are dropped, and the rest are trimmed and
        // passed through tbAddHttps. For example, "a.jpg, ,b.jpg" splits into three pieces, of
        // which two pictures remain.
        val pics = data.imagesList.orEmpty().split(",").filter { it.isNotBlank() }.map { it.trim().tbAddHttps() }
        // When no usable picture is left, the banner still gets one page: the main picture.
        val split: MutableList<String> = if (pics.isEmpty()) mutableListOf(data.mainPic.tbAddHttps()) else pics.toMutableList()
        val banner = activity.findViewById<BGABanner>(R.id.banner)
        banner.setAdapter(DetailsBannerAdapter(this, split))
        // The banner gets the same list its adapter was built with, and no tip texts.
        banner.setData(split, null)

        activity.findViewById<TextView>(R.id.tv_title).text = data.title
        activity.findViewById<TextView>(R.id.tv_price).text = SpanUtils()
            .append("券后 ¥").setFontSize(13, true)
            .append(data.actualPrice.doubleToDoubleStr()).setFontSize(22, true).setBold()
            .create()
        val originalPrice = activity.findViewById<TextView>(R.id.tv_original_price)
        originalPrice.text = "¥${data.unitPrice}"
        // OR-ing in the strike-through flag keeps the paint's other flags.
        originalPrice.paint.flags = originalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        activity.findViewById<TextView>(R.id.tv_sales).text = "月销 ${data.monthVolume}"
        val coupon = activity.findViewById<TextView>(R.id.tv_coupon)
        if (TextUtils.isEmpty(data.couponInfo)) {
            coupon.visibility = View.GONE
        } else {
            coupon.visibility = View.VISIBLE
            // The end date is added only when present; otherwise couponInfo is shown alone.
            coupon.text = if (TextUtils.isEmpty(data.couponEndTime)) "${data.couponInfo}"
            else "${data.couponInfo}  有效期至 ${data.couponEndTime}"
        }
        activity.findViewById<TextView>(R.id.tv_shop_name).text =
            (if (data.isTmall == 1) "天猫  " else "淘宝  ") + data.shopTitle
        activity.findViewById<TextView>(R.id.tv_shop_score).text =
            "宝贝描述 ${data.descriptRate}   卖家服务 ${data.serverRate}   店铺评分 ${data.shopScore}"

        // The description pictures are optional. A parse failure is only printed, and the rest of
        // the page still switches to content.
        if (!TextUtils.isEmpty(data.contentImgs)) {
            try {
                val imgs: List<DetailsImgEntity> = Gson().fromJson(data.contentImgs, DetailsImgTypeToken().type)
                // Entries with a width of 0 or less are left out, and each kept entry's img URL is
                // rewritten in place through tbAddHttps.
                activity.imgAdapter.setList(imgs.filter { it.width > 0 }.onEach { it.img = it.img.tbAddHttps() })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        activity.easyStatusView!!.content()
    }

    override fun _onError(msg: String) {
        // The base handler runs first, then the page switches to the error state.
        super._onError(msg)
        activity.easyStatusView!!.error()
    }
}
