/*
 * Collects an after-sale request for the first item of an order passed in the launching intent.
 * The request holds a reason picked from a server-provided list, a free-text description and up to
 * three proof photos. Photos come from the camera or gallery through PictureSelector and are
 * mirrored into a three-column grid, which keeps a trailing add slot while fewer than three exist.
 * On commit, each photo is uploaded in turn to object storage under a freshly fetched signed
 * policy, and uploadData then posts the form, broadcasts an order refresh and closes the screen.
 * Mutable fields such as selectList, listImage, position and loadingPopup carry state between the
 * click handlers, the upload callbacks and the final submission.
 */
package com.data.yjh.ui.mine.activity.order

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.OrderCommentImageAdapter
import com.data.yjh.entity.ApplyAfterSaleReasonEntity
import com.data.yjh.entity.OrderEntity
import com.data.yjh.entity.OrderImageEntity
import com.data.yjh.entity.OssSignEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.UploadRetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.pop.ChooseRefundReasonPop
import com.data.yjh.tools.GlideEngine
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPermissionsLinstener
import com.zaltatia.libs.baselib.util.NumberUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.actionsheet.UIActionSheetDialog
import com.zaltatia.libs.baselib.widget.actionsheet.UIActionSheetView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.io.File
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_apply_after_sale.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.simple.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Meant to be opened through start, which stores the order under the "orderMsg" extra; initDatas
 * casts that extra without a null check, so launching without it fails there.
 */
class ApplyAfterSaleActivity : NewBaseActivity() {

    /**
     * Set once in initDatas; display and submission both read orderItemList[0], so the order must
     * contain at least one item.
     */
    var orderMsg: OrderEntity.ListEntity? = null
    /**
     * Grid adapter whose rows are OrderImageEntity values; a row built with null media is the add
     * slot, and rows with media are the chosen photos in selectList order.
     */
    var imageAdapter: OrderCommentImageAdapter? = null
    /**
     * This and the next two picker style fields stay null until addImageOrVideo runs, so the first
     * picker opened on this screen receives null styles.
     */
    private var mCropParameterStyle: PictureCropParameterStyle? = null
    private var mPictureParameterStyle: PictureParameterStyle? = null
    private var windowAnimationStyle: PictureWindowAnimationStyle? = null

    override fun getLayoutId() = R.layout.activity_apply_after_sale

    /**
     * Wires the photo grid, the reason picker and the commit button. The grid starts with only the
     * add slot.
     */
    override fun initView() {
        imageAdapter = OrderCommentImageAdapter()
        setNeedEdit()

        imageAdapter?.setOnItemChildClickListener (object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    // Tapping the add slot first asks for storage and camera permissions; the
                    // camera/gallery sheet appears only from permissionSuccess, and a denial just
                    // shows a toast.
                    R.id.rllayout_empty -> BaseActivty.requestPresmision(object : IPermissionsLinstener {
                        override fun permissionSuccess() {
                            showAction()
                        }

                        override fun permissionDenied(deniedPermissions: MutableList<String>) {
                            ToastUtils.show("权限被拒绝，无法打开相册")
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    // The grid is rebuilt from selectList instead of removing one row, so the add
                    // slot comes back when the count drops below three. Example: three photos,
                    // delete index 1, selectList keeps 2, and the grid shows 2 photos plus the add
                    // slot.
                    R.id.iv_delete -> {
                        // The adapter position doubles as the selectList index because photo rows
                        // are always placed before the add slot.
                        if ((imageAdapter!!.data[position] as OrderImageEntity).type == OrderImageEntity.KEY_ORDER_IMAGE) {
                            selectList.removeAt(position)
                        }
                        var list = mutableListOf<OrderImageEntity>()

                        for (i in 0 until selectList.size) {
                            list.add(OrderImageEntity(OrderImageEntity.KEY_ORDER_IMAGE, selectList[i]))
                        }
                        if (selectList.size < 3) {
                            list.add(OrderImageEntity(OrderImageEntity.KEY_ORDER_IMAGE, null))
                        }
                        imageAdapter!!.setList(list)
                    }
                }
            }

        })
        // Initial grid content: one add slot and no photos.
        var list = mutableListOf<OrderImageEntity>()
        list.add(OrderImageEntity(OrderImageEntity.KEY_ORDER_IMAGE, null))
        // Span count 3 matches the three-photo limit, so a full selection fills exactly one row.
        rv_pic.layoutManager = GridLayoutManager(getMContext(), 3)
        rv_pic.adapter = imageAdapter
        imageAdapter!!.setList(list)

        // The reason list is loaded lazily. If it has not arrived yet, the tap only starts
        // loadData and returns, and the user must tap again once the response has filled
        // entityReasonList.
        stv_reason.setOnClickListener {
            if (entityReasonList == null) {
                loadData()
                return@setOnClickListener
            }

            // The popup is built once with the list available at that moment and reused on later
            // taps; the callback writes both the displayed text and entityReason.
            if (reasonPop == null) {
                reasonPop = ChooseRefundReasonPop(getMContext()!!, "", entityReasonList, object : ChooseRefundReasonPop.CallBack {
                    override fun choose(it: ApplyAfterSaleReasonEntity) {
                        stv_reason.setRightString(it.name)
                        entityReason = it
                    }
                })
            }
            XPopup.Builder(getMContext()).asCustom(reasonPop).show()
        }

        // Submission requires a reason; photos are optional.
        rtv_commit.setOnClickListener {

            if (entityReason == null) {
                ToastUtils.show("请选择退货原因")
                return@setOnClickListener
            }

            // Both upload cursors are reset on every attempt, so a retry after a failed upload
            // starts again from the first photo with no stale URLs.
            listImage = arrayListOf<String>()
            position = 0
            // The loading popup stays up across the whole photo chain; failure paths dismiss it,
            // and on success the activity finishes.
            loadingPopup = XPopup.Builder(getMContext()).asLoading("").show()
            if (!selectList.isEmpty()) {//判断图片
                // Uploads the compressed file when the picker produced one, otherwise the original
                // path; uploadImg then continues through the remaining photos on its own.
                uploadImg(if (selectList[position].isCompressed) selectList[position].compressPath else selectList[position].path)
            } else {
                uploadData()
            }
        }
    }

    /**
     * Builds the request from the order's first item plus the chosen reason and description. It is
     * called directly when there are no photos, or from uploadImg after the last photo's URL is
     * collected. entityReason must already be set.
     */
    fun uploadData() {
        reason = entityReason!!.name
        val map = linkedMapOf<String, Any?>(
                "description" to et_back_up_msg.text.toString(),
                "orderId" to orderMsg!!.id,
                "orderSn" to orderMsg!!.orderSn,
                "productId" to orderMsg!!.orderItemList!![0].productId,
                "productName" to orderMsg!!.orderItemList!![0].productName,
                "productPic" to orderMsg!!.orderItemList!![0].productPic,
                "productPrice" to orderMsg!!.orderItemList!![0].productPrice,
                "productCount" to orderMsg!!.orderItemList!![0].productQuantity,
                "productAttr" to orderMsg!!.orderItemList!![0].productAttr,
                "payType" to orderMsg!!.payType,
                "reason" to reason,
                "returnName" to orderMsg!!.receiverName,
                "productRealPrice" to orderMsg!!.payAmount,
                "returnPhone" to orderMsg!!.receiverPhone
        )

        // Joins the uploaded URLs with commas and strips the trailing comma. Example: ["a","b"]
        // becomes "a,b," and then "a,b"; with no photos proofPics is sent as an empty string.
        var photos = ""
        if (!listImage.isEmpty()) {
            listImage.forEach {
                photos += "$it,"
            }
        }
        if (!TextUtils.isEmpty(photos)) {
            photos = photos.substring(0, photos.length - 1)
        }
        map["proofPics"] = photos

        // The call is bound to the activity lifecycle. On success it posts 1 under the
        // "REFRESH_ORDER" tag on EventBus so other screens can reload orders, then closes this
        // screen.
        HttpRequestRepository.getInstance().applyAfterSale(map)
                .compose(bindToLifecycle<Any>())
                .safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        ToastUtils.show("申请成功")
                        EventBus.getDefault().post(1,"REFRESH_ORDER")
                        finish()
                    }

                    // Dismissing the popup on error leaves the form intact, so the user can submit
                    // again.
                    override fun _onError(e: String?) {
                        super._onError(e)
                        loadingPopup?.dismiss()
                    }

                })
    }

    /**
     * Index in selectList of the photo currently being uploaded; it is advanced only inside
     * uploadImg's success path.
     */
    var position: Int = 0

    /**
     * Used as the picker preselection only when a picker is opened for video; this class opens
     * pickers with type 0 only.
     */
    private val selectVideoList = mutableListOf<LocalMedia>()
    /**
     * Public URLs of the photos uploaded so far, in selectList order. Its size is compared with
     * selectList to detect that the chain has finished.
     */
    var listImage = mutableListOf<String>()
    /**
     * Copied from entityReason's name when the request is built.
     */
    var reason: String = ""
    private var loadingPopup: BasePopupView? = null


    /**
     * Sheet entries by index: 0 opens the camera and 1 opens the gallery, matching the branches in
     * showAction.
     */
    private val stringPic = arrayOf("拍照", "从手机上传图片")
    /**
     * Remembers which source was opened, so onActivityResult knows whether to append the result
     * (0) or replace the selection with it (1).
     */
    private var choosetype: Int = 1
    /**
     * Current photo selection. It is the source for the grid, the picker preselection and the
     * upload order.
     */
    var selectList = mutableListOf<LocalMedia>()

    /**
     * Reads the order from the intent and fills the summary views: the paid amount (formatted by
     * NumberUtils.killling), plus the cover, name and attributes of the first item.
     */
    override fun initDatas() {

        orderMsg = intent.getSerializableExtra("orderMsg") as OrderEntity.ListEntity

        stv_money.setRightString("¥ ${NumberUtils.killling(orderMsg!!.payAmount)}")
        GlideManager.loadRectImg(orderMsg!!.orderItemList!![0].productPic, iv_cover)
        tv_goods_name.text = orderMsg!!.orderItemList!![0].productName
        tv_attr.text = orderMsg!!.orderItemList!![0].productAttr

    }


    /**
     * Fetches the reason list and only stores it; the picker is shown by the next tap on
     * stv_reason, not by this response.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance().afterSaleReason
                .compose(bindToLifecycle<List<ApplyAfterSaleReasonEntity>>())
                .safeSubscribe(object : DefaultSubscriber<List<ApplyAfterSaleReasonEntity>>() {
                    override fun _onNext(entity: List<ApplyAfterSaleReasonEntity>) {
                        entityReasonList = entity
                    }
                })
    }


    /**
     * Null until loadData succeeds; stv_reason uses this null value to decide whether it still has
     * to fetch.
     */
    var entityReasonList: List<ApplyAfterSaleReasonEntity>? = null
    private var clickPosition: Int = 0
    /**
     * The chosen reason; commit is refused while it is null.
     */
    var entityReason: ApplyAfterSaleReasonEntity? = null
    var reasonPop: ChooseRefundReasonPop? = null

    /**
     * Shows the two-entry source sheet and records the choice in choosetype before opening the
     * camera or the gallery, both for images.
     */
    fun showAction() {
        UIActionSheetDialog.show(getMContext(), stringPic, object : UIActionSheetView.OnSheetItemListener {


            override fun onClick(position: Int) {
                when (position) {
                    0 -> {
                        choosetype = 0
                        openCamera(getMContext(), 0)
                    }
                    1 -> {
                        choosetype = 1
                        openimage(0)
                    }
                }
            }

        })
    }

    /**
     * Only a successful PictureConfig.CHOOSE_REQUEST result is handled; a cancelled picker leaves
     * selectList and the grid unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // A camera result holds only the new photo, so it is appended to selectList.
                    // A gallery result replaces selectList outright; the gallery was given
                    // selectList as its preselection, so earlier picks come back with it.
                    selectList = if (choosetype == 0) {
                        (selectList + PictureSelector.obtainMultipleResult(data)).toMutableList()
                    } else {
                        PictureSelector.obtainMultipleResult(data)
                    }
                    // Refreshes the grid from the new selection and prepares the picker styles for
                    // the next opening.
                    addImageOrVideo()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Uploads one photo, then chains itself for the next one from onResponse, so photos go up one
     * at a time in order and never in parallel. Example with two photos: position 0 finishes with
     * listImage size 1, which is not 2, so position becomes 1 and the second upload runs; size 2
     * then triggers uploadData.
     */
    fun uploadImg(filePath: String) {
        HttpRequestRepository.getInstance().ossSign
                .compose(bindToLifecycle<OssSignEntity>())
                .doOnError { runOnUiThread { loadingPopup?.dismiss() } }
                .safeSubscribe(object : DefaultSubscriber<OssSignEntity>() {
                    override fun _onNext(entity: OssSignEntity) {
                        val file = File(filePath)
                        // The millisecond timestamp prefix gives two files with the same name
                        // different storage keys inside dir.
                        val fileName = System.currentTimeMillis().toString() + "_" + file.name
                        // Form upload signed by the fetched policy: the object is stored under
                        // dir/fileName, and the file part is sent with content type image/png.
                        val requestBody = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)  //表单类型
                                .addFormDataPart("policy", entity.policy)
                                .addFormDataPart("signature", entity.signature)
                                .addFormDataPart("ossaccessKeyId", entity.accessKeyId)
                                .addFormDataPart("key", entity.dir + "/" + fileName)
                                .addFormDataPart("dir", entity.dir)
                                .addFormDataPart("host", entity.host)
                                .addFormDataPart("file", file.name, RequestBody.create("image/png".toMediaTypeOrNull(), file))//文件
                                .build()
                        UploadRetrofitHelp.getIns().getService().uploadImage(requestBody)
                                .enqueue(object : retrofit2.Callback<ResponseBody> {
                                    // Transport failure: the chain stops here, listImage keeps the
                                    // URLs gathered so far, and the next commit resets them.
                                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                        ToastUtils.show("图片上传失败")
                                        loadingPopup?.dismiss()
                                    }

                                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                        // A non-2xx response ends the chain the same way a
                                        // transport failure does.
                                        if (!response.isSuccessful) {
                                            ToastUtils.show("图片上传失败")
                                            loadingPopup?.dismiss()
                                            return
                                        }
                                        // The public URL is built from the same host, dir and
                                        // fileName that formed the upload key.
                                        LogUtils.e(">>" + entity.host + "/" + entity.dir + "/" + fileName)
                                        //加入列表
                                        listImage.add("${entity.host}/${entity.dir}/${fileName}")
                                        // All photos have a URL once listImage has caught up with
                                        // selectList; otherwise the next index is uploaded.
                                        if (listImage.size == selectList.size) {
                                            uploadData()
                                        } else {
                                            position++
                                            uploadImg(if (selectList[position].isCompressed) selectList[position].compressPath else selectList[position].path)
                                        }
                                    }

                                })
                    }

                })
    }

    /**
     * Rebuilds the grid with one row per selected photo, plus an add slot while fewer than three
     * are selected. Example: selecting 3 gives 3 rows and no slot. It then builds the picker theme
     * objects so later pickers use them.
     */
    private fun addImageOrVideo() {
        val list = mutableListOf<OrderImageEntity>()
        for (i in 0 until selectList.size) {
            list.add(OrderImageEntity(OrderImageEntity.KEY_ORDER_IMAGE, selectList[i]))
        }
        if (selectList.size < 3) {
            list.add(OrderImageEntity(OrderImageEntity.KEY_ORDER_IMAGE, null))
        }
        imageAdapter!!.setList(list)

        getWeChatStyle()
        windowAnimationStyle = PictureWindowAnimationStyle()
    }

    /**
     * Opens the camera capture flow: type 0 captures images and any other value captures video.
     * The current selection is passed in, and the result comes back as
     * PictureConfig.CHOOSE_REQUEST.
     */
    fun openCamera(mContext: Activity?, type: Int) {
        PictureSelector.create(mContext)
                .openCamera(if (type == 0) PictureMimeType.ofImage() else PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(windowAnimationStyle)// 自定义页面启动动画
                .maxSelectNum(3)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .videoMaxSecond(60)// 查询多少秒内的视频
                .selectionMode(if (type == 0) PictureConfig.MULTIPLE else PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)// 是否可播放音频 true or false
                .isCamera(true)
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true) // 是否压缩 true or false
                .compressQuality(60) //图片压缩后输出质量 0~ 100
                .selectionMedia(if (type == 0) selectList else selectVideoList)
                .previewEggs(false)
                .cutOutQuality(90)
                .minimumCompressSize(100) // 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 从相册选择
     *
     * @param type 0 为图片，其他为视频
     */
    private fun openimage(type: Int) {
        // 进入相册
        PictureSelector
                .create(getMContext())
                .openGallery(if (type == 0) PictureMimeType.ofImage() else PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(windowAnimationStyle)// 自定义页面启动动画
                .isWithVideoImage(true)// 图片和视频是否可以同选,只针对compliteDefaultStyle 为true
                .maxSelectNum(3)// 最大图片选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自定义是否使用原图，
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .selectionMedia(if (type == 0) selectList else selectVideoList)// 是否传入已选图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Fills the dark album theme and the crop theme handed to both pickers. The crop style reuses
     * the album's status-bar font flag, so the two stay consistent.
     */
    private fun getWeChatStyle() {
        //相册主题
        mPictureParameterStyle = PictureParameterStyle()
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle!!.isChangeStatusBarFontColor = false
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle!!.isOpenCompletedNumStyle = false
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle!!.isOpenCheckNumStyle = true
        // 完成按钮文字
        mPictureParameterStyle!!.pictureCompleteText = "已完成"
        // 相册状态栏背景色
        mPictureParameterStyle!!.pictureStatusBarColor = Color.parseColor("#393a3e")
        // 相册列表标题栏背景色
        mPictureParameterStyle!!.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
        // 相册父容器背景色
        mPictureParameterStyle!!.pictureContainerBackgroundColor = ContextCompat.getColor(getMContext()!!, R.color.black)
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle!!.pictureTitleUpResId = R.drawable.picture_icon_wechat_up
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle!!.pictureTitleDownResId = R.drawable.picture_icon_wechat_down
        // 相册文件夹列表选中图标样式
        mPictureParameterStyle!!.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
        // 相册返回箭头
        mPictureParameterStyle!!.pictureLeftBackIcon = R.drawable.picture_icon_close
        // 标题栏字体颜色
        mPictureParameterStyle!!.pictureTitleTextColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_white)
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle!!.pictureCancelTextColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_53575e)
        // 相册右侧按钮默认字体颜色
        mPictureParameterStyle!!.pictureRightDefaultTextColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_53575e)
        // 相册右侧按钮选中字体颜色
        mPictureParameterStyle!!.pictureRightSelectedTextColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_white)
        // 相册右侧按钮默认背景
        mPictureParameterStyle!!.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg
        // 相册右侧按钮背景
        mPictureParameterStyle!!.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg
        // 相册列表勾选图片样式
        mPictureParameterStyle!!.pictureCheckedStyle = R.drawable.picture_wechat_num_selector
        // 相册标题背景样式
        mPictureParameterStyle!!.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg
        // 微信样式 选择器内部样式  右侧原图按钮
        mPictureParameterStyle!!.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb
        // 微信样式 选择器返回箭头样式
        mPictureParameterStyle!!.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back
        // 底部包裹布局背景色
        mPictureParameterStyle!!.pictureBottomBgColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_grey)
        // 选择数字样式背景
        mPictureParameterStyle!!.pictureCheckNumBgStyle = R.drawable.picture_num_oval
        // 预览字体颜色
        mPictureParameterStyle!!.picturePreviewTextColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_white)
        // 未预览字体颜色
        mPictureParameterStyle!!.pictureUnPreviewTextColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_9b)
        // 完成字体颜色,
        mPictureParameterStyle!!.pictureCompleteTextColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_fa632d)
        // 未完成字体颜色,
        mPictureParameterStyle!!.pictureUnCompleteTextColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_9b)
        // 预览界面底部背景色
        mPictureParameterStyle!!.picturePreviewBottomBgColor = ContextCompat.getColor(getMContext()!!, R.color.picture_color_half_grey)
        // 外部预览界面删除按钮样式
        mPictureParameterStyle!!.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete
        // 原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle!!.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox
        // 原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle!!.pictureOriginalFontColor = ContextCompat.getColor(getMContext()!!, R.color.white)
        mPictureParameterStyle!!.pictureExternalPreviewGonePreviewDelete = true

         mPictureParameterStyle!!.pictureNavBarColor = Color.parseColor("#393a3e")
        //裁剪主题
        mCropParameterStyle = PictureCropParameterStyle(
                ContextCompat.getColor(getMContext()!!, R.color.color_999),
                ContextCompat.getColor(getMContext()!!, R.color.color_999),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getMContext()!!, R.color.color_999),
                mPictureParameterStyle!!.isChangeStatusBarFontColor)

    }

    /**
     * Entry point: the order is put into the intent as a serializable extra under "orderMsg",
     * which is the key initDatas reads.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, orderMsg: OrderEntity.ListEntity) {
            val starter = Intent(context, ApplyAfterSaleActivity::class.java)
                    .putExtra("orderMsg", orderMsg)
            context.startActivity(starter)
        }
    }

}
