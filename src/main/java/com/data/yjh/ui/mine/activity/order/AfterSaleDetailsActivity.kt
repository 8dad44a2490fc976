/*
 * Shows one after-sale refund request. The launcher puts the request id into an intent extra,
 * initDatas copies it into id, and loadData fetches the details and fills in the product, refund,
 * progress-step and proof-photo views. The status field picks which titles, step marks and buttons
 * appear. Each proof thumbnail keeps its URL in its view tag, so the click handlers set in
 * initView can open a full-screen viewer. Cancelling calls the server and posts a tagged event
 * that refresh listens for, and refresh reruns loadData so the page redraws in its new state.
 */
package com.data.yjh.ui.mine.activity.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SpanUtils
import com.data.yjh.R
import com.data.yjh.entity.OrderApplySaleStatusEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.TimeUntil
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 售后详情
 */
class AfterSaleDetailsActivity : NewBaseActivity() {
    /**
     * Request id sent to the cancel, details and logistics calls. It stays 0 until initDatas reads
     * the extra, so every use of it depends on initDatas having run first.
     */
    var id = 0

    override fun getLayoutId(): Int = R.layout.activity_after_sale_details

    override fun initView() {
        // The force unwrap throws if the base class has not created titleBar by the time initView
        // runs.
        titleBar!!.setTitleMainTextColor(Color.WHITE)
            .setDividerVisible(false)
            .setLeftTextDrawable(R.mipmap.back_white)
            .setBackgroundColor(resources.getColor(R.color.comm_FE8417))

        // The three thumbnail handlers read the URL from the view's tag, not from the entity. The
        // tag is only set after loadData has loaded that slot, so a tap before the data arrives
        // finds no URL and does nothing.
        findViewById<ImageView>(R.id.iv_one).setOnClickListener {
            // A null tag and an empty string both fail the isEmpty check on the next line, so no
            // viewer opens for a slot that has no photo.
            val imgUrl = findViewById<ImageView>(R.id.iv_one).tag as String?
            if (TextUtils.isEmpty(imgUrl)) return@setOnClickListener
            // The tapped ImageView is passed as the source view, so the viewer can open from that
            // thumbnail's position and load the full image with Glide.
            XPopup.Builder(mContext)
                .asImageViewer(
                    findViewById<ImageView>(R.id.iv_one),
                    imgUrl,
                    SmartGlideImageLoader()
                )
                .show()
        }

        findViewById<ImageView>(R.id.iv_two).setOnClickListener {
            val imgUrl = findViewById<ImageView>(R.id.iv_two).tag as String?
            if (TextUtils.isEmpty(imgUrl)) return@setOnClickListener
            XPopup.Builder(mContext)
                .asImageViewer(
                    findViewById<ImageView>(R.id.iv_two),
                    imgUrl,
                    SmartGlideImageLoader()
                )
                .show()
        }

        findViewById<ImageView>(R.id.iv_three).setOnClickListener {
            val imgUrl = findViewById<ImageView>(R.id.iv_three).tag as String?
            if (TextUtils.isEmpty(imgUrl)) return@setOnClickListener
            XPopup.Builder(mContext)
                .asImageViewer(
                    findViewById<ImageView>(R.id.iv_three),
                    imgUrl,
                    SmartGlideImageLoader()
                )
                .show()
        }

        // This button is only made visible in the status 1 branch of loadData. It hands the same
        // id to the logistics screen.
        findViewById<RadiusTextView>(R.id.rtv_white_logis).setOnClickListener {
            AfterSaleLogisticsActivity.start(mContext, id)
        }

        // Cancel is only visible when status is 0. On success, the local screen is updated through
        // the event below, not through a direct call to loadData.
        findViewById<RadiusTextView>(R.id.tv_cancel).setOnClickListener {
            // bindToLifecycle ties the request to the activity's lifecycle, so the callback is not
            // delivered after the activity ends.
            HttpRequestRepository.getInstance()
                .cancelAfterSale(id)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        ToastUtils.show("取消成功")
                        // The tag must match the one on refresh exactly. Any subscriber registered
                        // for that tag reloads, including this screen if it is registered on the
                        // bus. The posted value 1 is not read by refresh.
                        EventBus.getDefault()
                            .post(1, "REFRESH_AFTER_SALE_LIST_DETAILS")
                    }
                })
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write AfterSaleDetailsActivity.start(context, id) without
         * going through Companion.
         */
        @JvmStatic
        fun start(context: Context, id: Int) {
            // The extra key "id" must match the key read in initDatas. If it is missing there, id
            // falls back to 0.
            val starter = Intent(context, AfterSaleDetailsActivity::class.java)
                .putExtra("id", id)
            context.startActivity(starter)
        }
    }

    override fun initDatas() {
        // If the extra is absent, the default is 0, and loadData then requests details for id 0.
        id = intent.getIntExtra("id", 0)
    }

    /**
     * Runs on the main thread, so loadData and its view updates start from the UI thread. The
     * posted value is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_AFTER_SALE_LIST_DETAILS")
    fun refresh(value: Int) {
        loadData()
    }

    override fun loadData() {
        // Fetches the request's details and rewrites every view below in place. Running it again,
        // for example after a cancel, reuses the same views, so any field a branch does not set
        // keeps its previous value.
        HttpRequestRepository.getInstance()
            .getAfterSaleDetails(id)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<OrderApplySaleStatusEntity>() {
                override fun _onNext(entity: OrderApplySaleStatusEntity) {
                    // The cover, name, attribute and the four labelled text lines are filled in
                    // for every status. The labels read refund amount, apply time, refund number
                    // and reason.
                    GlideManager.loadRectImg(
                        entity.productPic, findViewById<ImageView>(R.id.iv_cover)
                    )
                    findViewById<TextView>(R.id.tv_goods_name).text = entity.productName
                    findViewById<TextView>(R.id.tv_goods_attr).text = entity.productAttr
                    // The amount goes through NumberUtils.doubleString before being placed after
                    // the yen sign.
                    findViewById<TextView>(R.id.tv_money).text =
                        "退款金额：¥${NumberUtils.doubleString(entity.productPrice)}"
                    findViewById<TextView>(R.id.tv_apply_time).text =
                        "申请时间：${entity.createTime}"
                    findViewById<TextView>(R.id.tv_order_sn).text =
                        "退款编号：${entity.orderSn}"
                    findViewById<TextView>(R.id.tv_reason).text =
                        "退款原因：${entity.reason}"

                    // The return-address block is shown only for status 1. Every other status,
                    // including ones without a branch below, hides it.
                    if (entity.status == 1) {
                        findViewById<ConstraintLayout>(R.id.cl_address_msg).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_address_msg).visibility =
                            View.GONE
                    }

                    // Exactly one branch runs for status 0, 1, 2, 3 or 5. For any other value, the
                    // title, hint, step marks, cancel and logistics buttons all keep what the
                    // layout or a previous load gave them.
                    if (entity.status == 1) {
                        findViewById<TextView>(R.id.tv_after_sale_status_title).text =
                            "审核已通过 寄回商品"
                        findViewById<TextView>(R.id.tv_after_sale_status_hint).text =
                            "·审核通过，请在24小时内把商品寄回以下地址"
                        findViewById<RadiusTextView>(R.id.tv_cancel).visibility = View.GONE
                        // SpanUtils applies a style to the most recently appended segment, so only
                        // the phone number gets 13sp grey text. The name and the spacing after it
                        // keep the TextView's default style.
                        findViewById<TextView>(R.id.tv_name_phone).text =
                            SpanUtils()
                                .append(entity.name)
                                .append("     ")
                                .append(entity.phone)
                                .setFontSize(13, true)
                                .setForegroundColor(resources.getColor(R.color.color_999))
                                .create()
                        findViewById<TextView>(R.id.tv_details_address).text =
                            "${entity.province} ${entity.city} ${entity.area} ${entity.receiveAddress}"

                        // Step marks use the selected state: steps one and two are marked and step
                        // three is not, meaning the process is past the review step.
                        findViewById<ImageView>(R.id.iv_state_one).isSelected = true
                        findViewById<ImageView>(R.id.iv_state_two).isSelected = true
                        findViewById<ImageView>(R.id.iv_state_three).isSelected = false
                        // Every branch except status 3 resets step two's image to the normal
                        // drawable. This undoes a failure icon left by an earlier status 3 load
                        // when the same screen is refreshed.
                        findViewById<ImageView>(R.id.iv_state_two).setImageResource(R.drawable.after_sale_pro_un_sel)
                        // Each step label is a caption plus a second line. The 11sp size applies
                        // only to that last segment, the formatted time, because SpanUtils styles
                        // the latest append.
                        findViewById<TextView>(R.id.tv_state_one).text =
                            SpanUtils()
                                .append("系统审核")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.createTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        findViewById<TextView>(R.id.tv_state_two).text =
                            SpanUtils()
                                .append("审核通过")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.handleTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        // The refund step has not happened yet, so it shows only the caption and
                        // an empty second line. Keeping the second line keeps its height in step
                        // with the other steps.
                        findViewById<TextView>(R.id.tv_state_three).text =
                            SpanUtils()
                                .append("退款成功")
                                .append("\n")
                                .setFontSize(11, true)
                                .create()

                        // Logistics is offered only in this branch, which is also the only one
                        // that shows the return address above.
                        findViewById<RadiusTextView>(R.id.rtv_white_logis).visibility = View.VISIBLE
                    } else if (entity.status == 0) {
                        findViewById<TextView>(R.id.tv_after_sale_status_title).text =
                            "您已成功发起退款，请耐心等待处理"
                        findViewById<TextView>(R.id.tv_after_sale_status_hint).text =
                            "·若商家拒绝，请修改申请或咨询客服"
                        findViewById<ImageView>(R.id.iv_state_one).isSelected = true
                        findViewById<ImageView>(R.id.iv_state_two).isSelected = false
                        findViewById<ImageView>(R.id.iv_state_three).isSelected = false
                        // Status 0 is the only branch that shows the cancel button. The others
                        // hide it, so after a successful cancel the reload removes it once the
                        // status changes.
                        findViewById<RadiusTextView>(R.id.tv_cancel).visibility = View.VISIBLE

                        findViewById<ImageView>(R.id.iv_state_two).setImageResource(R.drawable.after_sale_pro_un_sel)
                        findViewById<TextView>(R.id.tv_state_one).text =
                            SpanUtils()
                                .append("系统审核")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.createTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        // This label has no time line and no 11sp styling, because the review has
                        // no handle time yet.
                        findViewById<TextView>(R.id.tv_state_two).text =
                            SpanUtils()
                                .append("待审核")
                                .create()
                        findViewById<TextView>(R.id.tv_state_three).text =
                            SpanUtils()
                                .append("退款成功")
                                .append("\n")
                                .setFontSize(11, true)
                                .create()

                        findViewById<RadiusTextView>(R.id.rtv_white_logis).visibility = View.GONE
                    } else if (entity.status == 2) {
                        findViewById<TextView>(R.id.tv_after_sale_status_title).text =
                            "已完成"
                        findViewById<TextView>(R.id.tv_after_sale_status_hint).text =
                            "·您已完成退货退款"
                        findViewById<RadiusTextView>(R.id.tv_cancel).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_state_one).isSelected = true
                        findViewById<ImageView>(R.id.iv_state_two).isSelected = true
                        // All three steps are marked. This is the only branch that fills step
                        // three with a time, taken from refundTime.
                        findViewById<ImageView>(R.id.iv_state_three).isSelected = true

                        findViewById<ImageView>(R.id.iv_state_two).setImageResource(R.drawable.after_sale_pro_un_sel)
                        findViewById<TextView>(R.id.tv_state_one).text =
                            SpanUtils()
                                .append("系统审核")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.createTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        findViewById<TextView>(R.id.tv_state_two).text =
                            SpanUtils()
                                .append("商品寄回")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.handleTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        findViewById<TextView>(R.id.tv_state_three).text =
                            SpanUtils()
                                .append("退款成功")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.refundTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        findViewById<RadiusTextView>(R.id.rtv_white_logis).visibility = View.GONE
                    } else if (entity.status == 3) {
                        findViewById<TextView>(R.id.tv_after_sale_status_title).text =
                            "审核未通过"
                        // The hint line shows the server's handleNote after a bullet. If the note
                        // is null, the text reads as the word null after the bullet.
                        findViewById<TextView>(R.id.tv_after_sale_status_hint).text =
                            "·${entity.handleNote}"
                        findViewById<RadiusTextView>(R.id.tv_cancel).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_state_one).isSelected = true
                        // Step two gets the failure drawable instead of a selected state, and its
                        // isSelected is left as it was. This is the only branch that does not
                        // reset that image to the normal drawable.
                        findViewById<ImageView>(R.id.iv_state_two).setImageResource(R.drawable.after_sale_pro_fail)
                        findViewById<ImageView>(R.id.iv_state_three).isSelected = false
                        findViewById<TextView>(R.id.tv_state_one).text =
                            SpanUtils()
                                .append("系统审核")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.createTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        findViewById<TextView>(R.id.tv_state_two).text =
                            SpanUtils()
                                .append("审核失败")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.handleTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        findViewById<TextView>(R.id.tv_state_three).text =
                            SpanUtils()
                                .append("退款成功")
                                .append("\n")
                                .setFontSize(11, true)
                                .create()
                        findViewById<RadiusTextView>(R.id.rtv_white_logis).visibility = View.GONE

                    } else if (entity.status == 5) {
                        findViewById<TextView>(R.id.tv_after_sale_status_title).text =
                            "退货退款中"
                        // Steps one and two are marked just as in status 1, but no return address
                        // or logistics button is shown and the hint says to wait for the refund.
                        findViewById<TextView>(R.id.tv_after_sale_status_hint).text =
                            "·请耐心等待，后台收到退货后即处理您的退款"
                        findViewById<ImageView>(R.id.iv_state_one).isSelected = true
                        findViewById<ImageView>(R.id.iv_state_two).isSelected = true
                        findViewById<ImageView>(R.id.iv_state_three).isSelected = false
                        findViewById<RadiusTextView>(R.id.tv_cancel).visibility = View.GONE

                        findViewById<ImageView>(R.id.iv_state_two).setImageResource(R.drawable.after_sale_pro_un_sel)
                        findViewById<TextView>(R.id.tv_state_one).text =
                            SpanUtils()
                                .append("系统审核")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.createTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        findViewById<TextView>(R.id.tv_state_two).text =
                            SpanUtils()
                                .append("审核通过")
                                .append("\n${
                                    TimeUntil.yyyyMMddHHmm(
                                        entity.handleTime
                                    )
                                }")
                                .setFontSize(11, true)
                                .create()
                        findViewById<TextView>(R.id.tv_state_three).text =
                            SpanUtils()
                                .append("退款成功")
                                .append("\n")
                                .setFontSize(11, true)
                                .create()
                        findViewById<RadiusTextView>(R.id.rtv_white_logis).visibility = View.GONE

                    }

                    // With no proof pictures the method returns here. Thumbnails and tags from an
                    // earlier load stay in place, so they can still be tapped.
                    if (TextUtils.isEmpty(entity.proofPics)) {
                        return
                    }

                    // The comma-separated URLs are split in order onto iv_one, iv_two and
                    // iv_three. For example, "a.jpg,b.jpg" gives size 2 and fills the first two
                    // slots.
                    val pathList = entity.proofPics?.split(",")
                    if (null == pathList || pathList.isEmpty()) return
                    // Only sizes 1 to 3 are handled. With four or more URLs no branch matches, and
                    // none of the thumbnails is loaded or tagged.
                    when (pathList.size) {
                        1 -> {
                            // proofPics was checked as non-empty above, so with a single element
                            // that element is the whole, non-empty string.
                            GlideManager.loadRectImg(pathList[0], findViewById<ImageView>(R.id.iv_one))
                            findViewById<ImageView>(R.id.iv_one).tag = pathList[0]
                        }
                        2 -> {
                            GlideManager.loadRectImg(pathList[0], findViewById<ImageView>(R.id.iv_one))
                            findViewById<ImageView>(R.id.iv_one).tag = pathList[0]
                            // Later slots are skipped when their piece is empty. For
                            // "a.jpg,,c.jpg" the size is 3, iv_two is left untouched, and iv_three
                            // gets c.jpg.
                            if (!TextUtils.isEmpty(pathList[1])) {
                                GlideManager.loadRectImg(pathList[1], findViewById<ImageView>(R.id.iv_two))
                                findViewById<ImageView>(R.id.iv_two).tag = pathList[1]
                            }
                        }
                        3 -> {
                            GlideManager.loadRectImg(pathList[0], findViewById<ImageView>(R.id.iv_one))
                            findViewById<ImageView>(R.id.iv_one).tag = pathList[0]
                            if (!TextUtils.isEmpty(pathList[1])) {
                                // In this slot the tag is set before the image load, the reverse
                                // of the other slots. Neither step depends on the other.
                                findViewById<ImageView>(R.id.iv_two).tag = pathList[1]
                                GlideManager.loadRectImg(pathList[1], findViewById<ImageView>(R.id.iv_two))
                            }
                            if (!TextUtils.isEmpty(pathList[2])) {
                                // Like the other slots, the image is only loaded when its piece is
                                // non-empty, so a trailing comma such as "a.jpg,b.jpg," leaves
                                // iv_three as it was.
                                GlideManager.loadRectImg(
                                    pathList[2], findViewById<ImageView>(R.id.iv_three)
                                )
                                findViewById<ImageView>(R.id.iv_three).tag = pathList[2]
                            }
                        }
                    }
                }
            })
    }
}
