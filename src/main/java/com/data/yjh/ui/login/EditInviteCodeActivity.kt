/*
 * Lets the user bind an inviter account by typing an invite code, by accepting a suggested
 * inviter, or by scanning a QR code, either live with the camera or decoded from a gallery image.
 * The token read from the launching intent is sent as a bearer header on every request. mEntity
 * holds the inviter currently shown; loadData fills it with the default inviter and
 * selectInviteUser fills it from a typed code, and the checkbox and confirm button reload it while
 * it is still null. Both binding paths, by invite code and by scanned superiorId, finish the same
 * way: they save the token as the session id, close any open MainActivity and start a new one. The
 * embedded ZXingView is started in onStart, stopped in onStop and released in onDestroy, and it
 * reports results through the QRCodeView.Delegate callbacks.
 */
package com.data.yjh.ui.login

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.allen.library.SuperTextView
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.MainActivity
import com.data.yjh.R
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.LoginInfoEntity.UserInfoBean
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.http.RetrofitHelp
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.GlideEngine
import com.data.yjh.tools.GlideManager
import com.data.yjh.tools.SPHelper
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPermissionsLinstener
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.util.FileUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

import androidx.core.content.ContextCompat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_edit_invite_code.*

class EditInviteCodeActivity : NewBaseActivity(), QRCodeView.Delegate {

    // Filled in initDatas from the "token" extra; every request, ScanActivity and the saved
    // session use this value.
    var token = ""
    // The inviter last fetched successfully. It stays null until a request succeeds, and both the
    // checkbox and the confirm button treat null as "not loaded yet".
    var mEntity: UserInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_invite_code
    }

    override fun initView() {
        val titleBar = getTitleBar()
        // The !! throws if the base class returns no title bar.
        titleBar!!.setTitleMainText("").setBackgroundColor(resources.getColor(R.color.color_f2))

        findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            // Permission is checked against AppManager's top activity; when it is already granted,
            // the scanner opens with no dialog.
            if (ContextCompat.checkSelfPermission(AppManager.getInstance().topActivity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED
            ) {

                // An explanation dialog is shown before the system request; cancelling it does
                // nothing.
                XPopup.Builder(mContext)
                    .asConfirm("提示",
                        "为了能正常使用请同意相机权限\n否则将无法正常扫描二维码！",
                        "取消",
                        "确认",
                        OnConfirmListener {
                            BaseActivty.requestPresmision(object : IPermissionsLinstener {
                                override fun permissionDenied(deniedPermissions: MutableList<String>) {
                                    ToastUtils.showLongToast("拒绝了相机权限，无法正常扫描二维码，请重试或者前往设置打开权限后再试")
                                }

                                override fun permissionSuccess() {
                                    ScanActivity.start(mContext, token)
                                }

                            }, Manifest.permission.CAMERA)
                        },
                        OnCancelListener { }, false)
                    .show()

            } else {
                ScanActivity.start(mContext, token)
            }
        }

        // Routes decode results to this activity, both from live camera frames and from
        // decodeQRCode calls made in onActivityResult.
        findViewById<ZXingView>(R.id.zbarview).setDelegate(this)

        //选择图片
        tv_choose_pic.setOnClickListener {
            // The gallery opens only after both storage permissions are granted.
            BaseActivty.requestPresmision(object : IPermissionsLinstener {
                override fun permissionDenied(deniedPermissions: MutableList<String>) {
                    ToastUtils.showLongToast("拒绝了读写内存权限，无法打开相册，请重试或者前往设置打开权限后再试")
                }

                override fun permissionSuccess() {
                    // The picked image comes back through onActivityResult under request code 188.
                    openimage(1)
                }

            }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // A checked box means "use the shown inviter". If no inviter has loaded yet, a fetch
        // starts and the box keeps its new state without touching the field.
        rcb_check.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            if (mEntity == null) {
                loadData()
                ToastUtils.show("请稍后...")
                return@OnCheckedChangeListener

            }
            // Only an inviter with a non-empty code locks the field. Checking the box disables it
            // and fills in that code; unchecking re-enables it but leaves the text in place.
            if (mEntity != null && !mEntity!!.inviteCode.isNullOrEmpty()) {
                et_invite_code.isEnabled = !b
                if (b) {
                    // setText fires afterTextChanged, which looks up this same code and replaces
                    // mEntity with the result.
                    et_invite_code.setText(mEntity!!.inviteCode)
                }
            }
        })

        rtv_confim.setOnClickListener {
            var code = et_invite_code.text.toString()

            if (mEntity == null) {
                loadData()
                ToastUtils.show("请稍后...")
                return@setOnClickListener

            }


            // A checked box takes the code from mEntity and skips the length check. Otherwise only
            // a minimum length is enforced: "12345" is rejected and "123456" passes, and there is
            // no upper bound.
            if (rcb_check.isChecked) {
                code = mEntity!!.inviteCode
            } else {
                if (TextUtils.isEmpty(code) || code.length < 6) {
                    ToastUtils.show("请输入6-8位邀请码")
                    return@setOnClickListener
                }

            }
            // pcId is sent only when the box is checked and pcId is non-empty; otherwise an empty
            // string is sent.
            HttpRequestRepository.getInstance().bindSuperInviteCode(code, if (rcb_check.isChecked && !TextUtils.isEmpty(mEntity!!.pcId)) mEntity!!.pcId else "", "Bearer  ${token}")
                .compose(bindToLifecycle<LoginInfoEntity>())
                .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity>() {
                    override fun _onNext(entity: LoginInfoEntity?) {
                        ToastUtils.show("绑定成功")
                        // The token becomes the saved session only after binding succeeds. Killing
                        // MainActivity before starting it makes sure a new instance is created.
                        SPHelper.getInstence(mContext).putSeesionId(token)
                        AppManager.getInstance().killActivity(MainActivity::class.java)
                        MainActivity.start(mContext)
                    }

                })


        }

        findViewById<EditText>(R.id.et_invite_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit sends a request: non-empty text looks up that code, and empty text
            // reloads the default inviter. Whichever response arrives last decides mEntity.
            override fun afterTextChanged(s: Editable?) {
                var code = s.toString()

                if (!TextUtils.isEmpty(code)) {
                    selectInviteUser(code)
                } else {
                    loadData()
                }
            }

        })
    }

    private fun selectInviteUser(code: String) {
        // Threading is set here: the request runs on the io scheduler and results are handled on
        // the main thread, where the views are updated.
        RetrofitHelp.getIns().getService().selectInviteUser(
            "Bearer " + token,
            code
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseEntity<UserInfoBean>>() {
                override fun _onNext(entity: BaseEntity<UserInfoBean>) {

                    // A response with no data leaves mEntity and the label as they were, so an
                    // unknown code keeps the previous inviter on screen.
                    if (entity.data != null) {
                        mEntity = entity.data
                        findViewById<SuperTextView>(R.id.stv_recomend_user).setLeftString(entity.data!!.nickName + "(推荐码：" + entity.data!!.inviteCode + ")")
                        GlideManager.loadRoundImg(mContext, entity.data!!.headImg, findViewById<SuperTextView>(R.id.stv_recomend_user).getLeftIconIV())

                    }
                }



            })

    }

    // Fetches the default inviter, updates the label and avatar, and syncs the field with the
    // checkbox using the same rule as the checkbox listener.
    override fun loadData() {
        HttpRequestRepository.getInstance()
            .getInviteUser("Bearer  " + token)
            .compose(bindToLifecycle<UserInfoBean>())
            .safeSubscribe(object : DefaultSubscriber<UserInfoBean>() {
                override fun _onNext(entity: UserInfoBean) {
                    mEntity = entity

                    findViewById<SuperTextView>(R.id.stv_recomend_user).setLeftString(entity.nickName + "(推荐码：" + entity.inviteCode + ")")

                    if (mEntity != null && !mEntity!!.inviteCode.isNullOrEmpty()) {
                        et_invite_code.isEnabled = !rcb_check.isChecked
                        if (rcb_check.isChecked) {
                            et_invite_code.setText(mEntity!!.inviteCode)
                        }
                    }


                    GlideManager.loadRoundImg(mContext, entity.headImg, findViewById<SuperTextView>(R.id.stv_recomend_user).getLeftIconIV())

                }

            })
    }

    override fun initDatas() {
        // A missing extra becomes the text "null" through toString on a null String?.
        token = intent.getStringExtra("token").toString()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible: it opens the camera and starts continuous
        // recognition with the scan box shown.
        findViewById<ZXingView>(R.id.zbarview).startCamera()
        findViewById<ZXingView>(R.id.zbarview).startSpotAndShowRect()
    }

    override fun onStop() {
        // The camera is released before the superclass stops the activity.
        findViewById<ZXingView>(R.id.zbarview).stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        findViewById<ZXingView>(R.id.zbarview).onDestroy()
        super.onDestroy()
    }

    /**
     * 返回成功的Url地址
     * */
    override fun onScanQRCodeSuccess(result: String?) {
        // Covers both a failed live decode and a failed gallery decode.
        if (result.isNullOrEmpty()) {
            ToastUtils.show("解析二维码失败，请更换二维码或重新扫描")

            return
        }

        // For example, "page?superiorId=42&a=1" gives the map {superiorId=42, a=1}.
        var map: HashMap<String, String> = getUrlParams(result)

        // Calling stopSpot and then startSpot restarts recognition, so the camera keeps scanning
        // for another code.
        if (!map.containsKey("superiorId")) {
            ToastUtils.show("无法识别")
            findViewById<ZXingView>(R.id.zbarview).stopSpot()
            findViewById<ZXingView>(R.id.zbarview).startSpot()
            return
        }


        // A key with no value is passed on as an empty string.
        bind(map["superiorId"])


    }

    private fun bind(superiorId: String?) {
        // containsKey has already been checked, so the value here comes from the map, never from a
        // missing key.
        HttpRequestRepository.getInstance().bindSuperId(superiorId.toString(), "Bearer  ${token}")
            .compose(bindToLifecycle<LoginInfoEntity>())
            .safeSubscribe(object : DefaultLoadingSubscriber<LoginInfoEntity>() {
                override fun _onNext(entity: LoginInfoEntity?) {
                    ToastUtils.show("绑定成功")
                    SPHelper.getInstence(mContext).putSeesionId(token)
                    AppManager.getInstance().killActivity(MainActivity::class.java)
                    MainActivity.start(mContext)
                }

            })

    }

    /**
     * 处理环境光感应
     * @param isDark
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // 这里是通过修改提示文案来展示环境是否过暗的，您也可以通过其他方式提示用户
        var tipText = findViewById<ZXingView>(R.id.zbarview).scanBoxView.tipText
        // The warning is appended only once. When the light is good again, the text is cut at the
        // warning's first index, which restores the earlier tip.
        var ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                findViewById<ZXingView>(R.id.zbarview).scanBoxView.setTipText(tipText + ambientBrightnessTip)
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                findViewById<ZXingView>(R.id.zbarview).scanBoxView.setTipText(tipText)
            }
        }
    }

    /**
     * 打开相机失败
     */
    override fun onScanQRCodeOpenCameraError() {
    }

    /**
     * 解析url中的参数
     */
    private fun getUrlParams(url: String): HashMap<String, String> {
        //分离出url的参数列表

        val argStr = url.substring(url.indexOf("?") + 1)

        //将参数转换为数组
        val argAry = argStr.split("&".toRegex()).toTypedArray()

        //将参数缓存在hashMap中
        val map: HashMap<String, String> = HashMap<String, String>()

        // The query is everything after the first '?'. With no '?', indexOf gives -1, plus 1 is 0,
        // so the whole string is parsed. A pair with no '=' maps its key to "". For "a=b=c" only
        // "b" is stored, and a repeated key keeps its last value.
        for (arg in argAry) {
            val artAryT = arg.split("=".toRegex()).toTypedArray()
            if (artAryT.size == 1) {
                map[artAryT[0]] = ""
            } else {
                map[artAryT[0]] = artAryT[1]
            }
        }

        return map
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored; 188 matches the code passed to forResult in
        // openimage.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)

                    // Single selection mode means the first item is the chosen image.
                    val media = result[0]
                    val path: String? = media.path

                    LogUtils.e(">>>> $path")
                    try {
                        // A content URI is turned into a file path before decoding. The decode
                        // result then arrives through onScanQRCodeSuccess, and only exceptions
                        // thrown here show the failure toast.
                        if (path!!.contains("content://")) {

                            // A content URI is resolved to realFilePath, which is passed to
                            // decodeQRCode.
                            val realFilePath: String = FileUtils.getRealFilePath(mContext, Uri.parse(path))
                            LogUtils.e(">>>> realFilePath = $realFilePath")

                            findViewById<ZXingView>(R.id.zbarview).decodeQRCode(realFilePath)
                        } else {
                            findViewById<ZXingView>(R.id.zbarview).decodeQRCode(path)
                        }
                    } catch (e: Exception) {
                        ToastUtils.show("解析失败")
                    }


                }


            }


        }

    }

    // Opens the gallery for a single image, with no camera, preview or crop. Files of 100 KB or
    // more are compressed at quality 80, and the result returns under 188.
    fun openimage(type: Int) {
        PictureSelector.create(mContext)
            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
            .isWeChatStyle(true) // 是否开启微信图片选择风格
            .isWithVideoImage(true)
            .maxSelectNum(1) // 最大图片选择数量
            .maxVideoSelectNum(1) // 视频最大选择数量
            .imageSpanCount(4) // 每行显示个数
            .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 设置相册Activity方向，不设置默认使用系统
            .isOriginalImageControl(false) //是否开启原图功能，如果设置为true，key为PictureConfig.EXTRA_CHANGE_ORIGINAL
            .selectionMode(PictureConfig.SINGLE) // 多选 or 单选
            .previewImage(false) // 是否可预览图片
            .previewVideo(true) // 是否可预览视频
            .isCamera(false) // 是否显示拍照按钮
            .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
            .enableCrop(false) // 是否裁剪
            .compress(true) // 是否压缩
            .compressQuality(80) // 图片压缩后输出质量 0~ 100
            .synOrAsy(true) //同步true或异步false 压缩 默认同步
            .cutOutQuality(90) // 裁剪输出质量 默认100
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(188)

    }

    // start passes the token as the "token" extra, which initDatas reads back.
    companion object {
        @JvmStatic
        fun start(context: Context, token: String) {
            val starter = Intent(context, EditInviteCodeActivity::class.java).putExtra("token", token)
            context.startActivity(starter)
        }
    }
}
