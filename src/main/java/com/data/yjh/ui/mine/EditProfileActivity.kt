/*
 * Lets the user edit a profile's avatar, birthday and nickname, then save all three at once.
 * loadData fills the headImg, birthday and name fields from the server, and each editor overwrites
 * one of them. The birthday picker sets birthday. The avatar flow (permissions, action sheet,
 * camera or gallery, onActivityResult, uploadImg) sets headImg to the uploaded image URL. An
 * EDIT_NAME event sets name. The Save button sends whatever these three fields hold when it is
 * pressed, so edits stay local until then.
 */
package com.data.yjh.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.allen.library.SuperTextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.OssSignEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.UploadRetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.GlideEngine
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPermissionsLinstener
import com.zaltatia.libs.baselib.util.TimeUntil
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.actionsheet.UIActionSheetDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditProfileActivity : NewBaseActivity() {
    private var clickPosition: Int = 0
    private var mCropParameterStyle: PictureCropParameterStyle? = null
    private var mPictureParameterStyle: PictureParameterStyle? = null
    var month: Int = 0
    var pvTime: TimePickerView? = null
    private var windowAnimationStyle: PictureWindowAnimationStyle? = null
    var year: Int = 0
    /**
     * Action-sheet labels; showAction maps index 0 to the camera and index 1 to the gallery.
     */
    private val stringPic = arrayOf("拍照", "从手机上传图片")
    private var choosetype: Int = 1
    /**
     * These three fields start empty and are what Save sends; if Save is pressed before loadData
     * returns, empty strings go to the server.
     */
    var birthday: String = ""
    var headImg: String = ""
    var name: String = ""
    /**
     * Passed to selectionMedia as the preselected images; nothing in this class adds to it, so
     * each picker opens with no preselection.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList()
    /**
     * Used only when a picker is opened with a type other than 0; both callers here pass 0.
     */
    private val selectVideoList: List<LocalMedia> = ArrayList()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, EditProfileActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_profile
    }

    override fun initView() {
        // Tapping the birthday row opens the lazily built date picker.
        findViewById<SuperTextView>(R.id.stv_birthday).setOnClickListener { showTimeDialog() }
        titleBar!!
            .setRightText("保存")
            .setOnRightTextClickListener {
                // Sends the current avatar URL, birthday and name, with an empty fourth argument;
                // only success shows a toast, and errors are left to DefaultLoadingSubscriber.
                HttpRequestRepository.getInstance().updateUserInfo(
                    headImg, birthday, name, ""
                )
                    .compose(bindToLifecycle())
                    .safeSubscribe(object : DefaultLoadingSubscriber<Any?>() {
                        override fun _onNext(entity: Any?) {
                            ToastUtils.show("已保存")
                        }
                    })
            }
        findViewById<SuperTextView>(R.id.stv_head_img).setOnClickListener {
            // The camera and storage permissions are requested first, and the action sheet opens
            // only from the success callback.
            BaseActivty.requestPresmision(object : IPermissionsLinstener {
                override fun permissionSuccess() {
                    showAction()
                }

                override fun permissionDenied(deniedPermissions: List<String>) {
                    ToastUtils.show("权限被拒绝，无法打开相册")
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // The current name is handed to the name editor; the edited value comes back through the
        // EDIT_NAME event, not through an activity result.
        findViewById<SuperTextView>(R.id.stv_work).setOnClickListener { EditNameActivity.start(mContext,name) }
    }

    fun showAction() {
        UIActionSheetDialog.show(
            mContext, stringPic
        ) { position ->
            when (position) {
                0 -> {
                    choosetype = 0
                    // Type 0 asks the camera for a still image.
                    openCamera(mContext, 0)
                }
                // Type 0 opens the gallery filtered to images.
                1 -> openimage(0)
                else -> {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored, so headImg keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The camera and the gallery both use CHOOSE_REQUEST, so this one branch handles
                // either source.
                PictureConfig.CHOOSE_REQUEST -> {
                    LogUtils.e(
                        ">>>" + PictureSelector.obtainMultipleResult(data)[0].path
                    )
                    // Both pickers use single selection, so only the first item is read.
                    val path = PictureSelector.obtainMultipleResult(data)[0].path
                    uploadImg(path)
                }
            }
        }
    }

    /**
     * Uploads in two steps: it first fetches an OSS signature, then posts a multipart form
     * directly to the upload service. On success it points headImg at the new object and redraws
     * the avatar.
     */
    private fun uploadImg(filePath: String) {
        // The loading dialog opened here is closed in each outcome: sign error, non-2xx response,
        // network failure and success.
        showLoading()
        HttpRequestRepository.getInstance().getOssSign()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<OssSignEntity?>() {
                override fun _onNext(entity: OssSignEntity?) {
                    var file = File(filePath)
                    // content:// 地址需要查出真实文件路径
                    if (filePath.startsWith("content:")) {
                        val uri = Uri.parse(filePath)
                        val proj = arrayOf(MediaStore.Images.Media.DATA)
                        val actualimagecursor = mContext.managedQuery(uri, proj, null, null, null)
                        val actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATA
                        )
                        actualimagecursor.moveToFirst()
                        val img_path = actualimagecursor.getString(actual_image_column_index)
                        file = File(img_path)
                    }
                    // The millisecond prefix keeps repeated uploads of the same file from sharing
                    // a key; for example, photo.jpg becomes <millis>_photo.jpg.
                    val fileName = System.currentTimeMillis().toString() + "_" + file.name
                    // The policy, signature and access key id come from the sign response. The key
                    // field (dir + "/" + fileName) decides the stored object name, while the file
                    // part keeps the original name.
                    val requestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("policy", entity!!.policy)
                        .addFormDataPart("signature", entity.signature)
                        .addFormDataPart("ossaccessKeyId", entity.accessKeyId)
                        .addFormDataPart("key", entity.dir+"/"+ fileName)
                        .addFormDataPart("dir",entity.dir)
                        .addFormDataPart("host",entity.host)
                        .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                        .build()
                    // The upload runs asynchronously through Retrofit, and the result arrives in
                    // the callbacks below.
                    UploadRetrofitHelp.getIns().service.uploadImage(requestBody)
                        .enqueue(object : Callback<ResponseBody?> {
                            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                                // A non-2xx response returns early, so headImg is left unchanged.
                                if (!response.isSuccessful) {
                                    ToastUtils.show("图片上传失败")
                                    hideLoading()
                                    return
                                }
                                LogUtils.e(">>" + entity.host +"/"+ entity.dir + "/" + fileName)
                                // The URL is rebuilt from the same dir and fileName used for the
                                // key, so it points at the object just stored. For example, host h
                                // and dir d give h/d/<millis>_photo.jpg.
                                headImg = entity.host +"/"+ entity.dir + "/" + fileName
                                hideLoading()
                                // The new avatar is only shown locally here; it reaches the
                                // profile only when Save is pressed.
                                GlideManager.loadRoundImg(mContext, headImg, findViewById<SuperTextView>(R.id.stv_head_img).rightIconIV)
                            }

                            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                                ToastUtils.show("图片上传失败")
                                LogUtils.e(">>>> " + t.toString())
                                LogUtils.e(">>>> $call")
                                hideLoading()
                            }
                        })
                }

                // A sign failure never reaches the upload, so the loading dialog must be closed
                // here.
                override fun _onError(e: String?) {
                    super._onError(e)
                    hideLoading()
                }
            })
    }

    override fun initDatas() {

    }

    /**
     * Builds the picker once and reuses it, so later taps reopen it at the last selected date.
     */
    fun showTimeDialog() {
        if (pvTime == null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            endDate[2050, 1] = 1
            // Calendar months are zero-based, so this is January 1, 1900. It is the lower bound
            // passed to setRangDate, and the current date is the upper bound.
            startDate[1900, 0] = 1
            // The setType flags show year, month and day and hide hour, minute and second. On
            // confirm, the date is formatted once with timeStampYMD and written to both the row
            // and the birthday field.
            pvTime = TimePickerBuilder(
                mContext
            ) { date, v ->
                val instance = Calendar.getInstance()
                instance.time = date
                LogUtils.e(">>> " + date.time)
                LogUtils.e(">>> " + TimeUntil.timeStampYMD(date.time))
                findViewById<SuperTextView>(R.id.stv_birthday).setRightString(TimeUntil.timeStampYMD(date.time))
                this.birthday = TimeUntil.timeStampYMD(date.time)
            }.setType(booleanArrayOf(true, true, true, false, false, false))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2f)
                .setTextColorCenter(Color.parseColor("#091545"))
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setTextColorOut(Color.parseColor("#a8abd8"))
                .setDividerColor(Color.parseColor("#a8abd8"))
                .setLabel("年", "月", "日", "时", "分", "")
                .build()
        }
        // pvTime is non-null here because the block above builds it on first use.
        pvTime!!.show()
    }

    override fun loadData() {
        // Fills the three editable fields and their rows from the server profile, which gives Save
        // a baseline.
        HttpRequestRepository.getInstance().userInfo
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<LoginInfoEntity.UserInfoBean?>() {
                override fun _onNext(entity: LoginInfoEntity.UserInfoBean?) {
                    // The response and its umsMember must be non-null; the !! operators throw
                    // otherwise.
                    birthday = entity!!.umsMember!!.birthday
                    headImg = entity.umsMember!!.headImg
                    name = entity.umsMember!!.nickName
                    GlideManager.loadRoundImg(mContext, entity.umsMember!!.headImg, findViewById<SuperTextView>(R.id.stv_head_img).rightIconIV)
                    findViewById<SuperTextView>(R.id.stv_birthday).setRightString(birthday)
                    findViewById<SuperTextView>(R.id.stv_work).setRightString(name)
                }
            })
    }

    /**
     * EventBus delivers posts tagged EDIT_NAME on the main thread. Updating the field as well as
     * the row makes the next Save send the new name.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "EDIT_NAME")
    fun editname(name: String) {
        this.name = name
        val superTextView = findViewById<SuperTextView>(R.id.stv_work)
        superTextView.setRightString(name)
    }

    /**
     * Takes a single photo (type 0) or video (any other type) and returns it under CHOOSE_REQUEST
     * to onActivityResult. The parameter mContext shadows the activity's own mContext.
     */
    fun openCamera(mContext: Activity?, type: Int) {

        PictureSelector.create(mContext)
            .openCamera(if (type == 0) PictureMimeType.ofImage() else PictureMimeType.ofVideo())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
            .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
            .setPictureWindowAnimationStyle(windowAnimationStyle)// 自定义相册启动退出动画
            .maxSelectNum(1) // 最大图片选择数量 int
            .minSelectNum(1) // 最小选择数量 int
            .maxVideoSelectNum(1) // 视频最大选择数量
            .videoMaxSecond(60) //显示多少秒以内的视频or音频也可适用 int
            .selectionMode(PictureConfig.SINGLE) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
            .previewImage(true) // 是否可预览图片 true or false
            .previewVideo(true) // 是否可预览视频 true or false
            .enablePreviewAudio(true) // 是否可播放音频 true or false
            .isCamera(true) // 是否显示拍照按钮 true or false
            .enableCrop(false)// 是否裁剪 true or false
            .compress(true) // 是否压缩 true or false
            .compressQuality(60) // 图片压缩后输出质量 0~ 100
            .selectionMedia(if (type == 0) selectList else selectVideoList) // 是否传入已选图片 List<LocalMedia> list
            .previewEggs(false) //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST) //结果回调onActivityResult code
    }

    /**
     * Opens the gallery in single-selection mode, locked to portrait, with compression at quality
     * 80 run synchronously. The result also returns under CHOOSE_REQUEST, so onActivityResult
     * handles it the same way as a camera shot.
     */
    private fun openimage(type: Int) {
        // 进入相册
        PictureSelector.create(mContext)
            .openGallery(if (type == 0) PictureMimeType.ofImage() else PictureMimeType.ofVideo())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isWeChatStyle(true)
            .setPictureStyle(mPictureParameterStyle) // 动态自定义相册主题
            .setPictureCropStyle(mCropParameterStyle) // 动态自定义裁剪主题
            .setPictureWindowAnimationStyle(windowAnimationStyle) // 自定义相册启动退出动画
            .isWithVideoImage(true) //图片和视频是否可以同选
            .maxSelectNum(1) // 最大图片选择数量 int
            .maxVideoSelectNum(1) // 视频最大选择数量
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isOriginalImageControl(false)
            .selectionMode(PictureConfig.SINGLE)  // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
            .previewImage(true)// 是否可预览图片 true or false
            .previewVideo(true)// 是否可预览视频 true or false
            .isCamera(false)// 是否显示拍照按钮 true or false
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .enableCrop(false)// 是否裁剪 true or false
            .compress(true)// 是否压缩 true or false
            .compressQuality(80)// 图片压缩后输出质量 0~ 100
            .synOrAsy(true) //同步true或异步false 压缩
            .selectionMedia(if (type == 0) selectList else selectVideoList)// 是否传入已选图片 List<LocalMedia> list
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST) //结果回调onActivityResult code
    }
}
