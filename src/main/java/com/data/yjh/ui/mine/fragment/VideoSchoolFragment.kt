/*
 * Shows a paged list of videos of one category and lets the user play an item or download it to
 * shared storage. The category arrives as the "type" argument and is read in getAdapter, which
 * also builds mAdapter; initView and initData rely on both already being set. List pages come from
 * HttpRequestRepository.getVideoList through initData, which runs on first load, on retry, on
 * refresh and on load-more. A download tap first asks for storage permission, then streams the
 * file with a progress dialog, and finally saves it to the media library.
 */
package com.data.yjh.ui.mine.fragment

import android.Manifest
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.VideoSchoolAdapter
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.tools.SPHelper
import com.data.yjh.ui.mine.activity.VideoPlayActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.framework.base.basedelegate.BaseCheckHelper
import com.zaltatia.libs.baselib.util.FileUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File

import okhttp3.Call

class VideoSchoolFragment : NewBaseRefFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    companion object {

        /**
         * Fragments are created through here so the category survives recreation in the arguments
         * Bundle; getAdapter reads it back with requireArguments, which throws if this factory was
         * bypassed.
         */
        fun newInstance(type: Int): VideoSchoolFragment {
            val args = Bundle()
            val fragment = VideoSchoolFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only in getAdapter, so any access before getAdapter has run throws an
     * uninitialized-property error.
     */
    lateinit var mAdapter: VideoSchoolAdapter

    /**
     * Stays -1 until getAdapter copies the argument, so initData sends -1 if it ever runs earlier.
     */
    var type = -1

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        easyStatusView = view!!.findViewById(R.id.esv_main)
        loading()
        // The retry action goes back to page 1 so a reload after an error replaces the list
        // instead of appending to it.
        BaseCheckHelper.checkEasyStatusView(easyStatusView) {
            loading()
            page = 1
            initData()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            VideoPlayActivity.start(mContext!!, mAdapter.data[position].img, mAdapter.data[position].name, mAdapter.data[position].url)
        }
        // Child clicks are taken as download requests; the item name gets ".mp4" appended to
        // become the saved file name.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            requestPer(mAdapter.data[position].url, mAdapter.data[position].name + ".mp4")
        }
    }

    /**
     * Can be supplied from outside through the setter; otherwise requestPer creates one bound to
     * this fragment on first use and keeps reusing it.
     */
    private var rxPermissions: RxPermissions? = null

    fun getRxPermissions(): RxPermissions? {
        return rxPermissions
    }

    /**
     * 设置 RxPermissions
     */
    fun setRxPermissions(rxPermissions: RxPermissions?) {
        this.rxPermissions = rxPermissions
    }

    fun requestPer(url: String, name: String) {
        // 创建一个权限申请对象
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // 申请权限，检查读取存储卡的权限是否已经被授予
        rxPermissions!!.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(object : io.reactivex.rxjava3.functions.Consumer<Permission> {
                    override fun accept(permission: Permission) {
                        // requestEachCombined emits one Permission covering both requested
                        // permissions, so this runs once per request.
                        when {
                            permission.granted -> {
                                downLoadVideo(url, name)
                            }
                            // Denied but still askable: only a toast, so the next tap asks again.
                            permission.shouldShowRequestPermissionRationale -> {
                                ToastUtils.show("您拒绝了读写内存权限的使用、无法下载视频")
                            }
                            else -> {
                                var isNotLocationHint: Boolean = SPHelper.getInstence(mContext).isNotWhiteReadHint
                                if (isNotLocationHint.not()) {
                                    XPopup.Builder(mContext)
                                            .asConfirm("提示", "您拒绝了读写内存权限的使用\n如需重新使用读写内存，请前往设置打开读写内存的使用！", "不再提示", "确认", OnConfirmListener() {

                                            }, object : OnCancelListener {
                                                // The cancel button is the one labelled "不再提示"; it
                                                // stores the opt-out so this branch stays silent
                                                // afterwards.
                                                override fun onCancel() {
                                                    SPHelper.getInstence(mContext).isNotWhiteReadHint = true
                                                }
                                            }, false)
                                            .show()
                                }
                            }
                        }
                    }
                })
    }

    private fun downLoadVideo(url: String, name: String) {
        val mProgressDialog = ProgressDialog(mContext)
        mProgressDialog.setMessage("视频下载中(请勿关闭页面)")
        mProgressDialog.isIndeterminate = false
        mProgressDialog.max = 100
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // Back dismisses only the dialog; nothing here connects that dismissal to the request, so
        // the download keeps running.
        mProgressDialog.setCancelable(true)
        mProgressDialog.setCanceledOnTouchOutside(false)
        mProgressDialog.show()
        try {
            OkHttpUtils.get().url(url)
                    .build()
                    .execute(object : FileCallBack(FileUtils.createStorageDir(mContext), name) {
                        // progress is scaled into the bar's 0 to 100 range by multiplying by 100,
                        // so 0.42 becomes 42.
                        override fun inProgress(progress: Float, total: Long, id: Int) {
                            super.inProgress(progress, total, id)
                            mProgressDialog.setProgress((100 * progress).toInt())
                        }

                        // Asynchronous failures land here, while the catch below handles
                        // exceptions thrown while building or starting the request; both paths
                        // dismiss the dialog.
                        override fun onError(call: Call, e: Exception, id: Int) {
                            LogUtils.e("onError-----------------" + e.message)
                            ToastUtils.show("下载失败，请稍后再试")
                            mProgressDialog.dismiss()
                        }

                        override fun onResponse(response: File, id: Int) {
                            ToastUtils.show("下载成功")
                            // The toast appears before saveVideo runs, so a failure while saving
                            // still follows a success message.
                            saveVideo(response)
                            mProgressDialog.dismiss()
                        }
                    })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtils.e("异常信息-----------------" + e.toString())
            ToastUtils.show("下载失败，请稍后再试")
            mProgressDialog.dismiss()
        }

    }

    // 将下载的视频登记到媒体库并通知扫描
    private fun saveVideo(file: File) {
        val localContentResolver = mContext!!.contentResolver
        val localContentValues = getVideoContentValues(file, System.currentTimeMillis())
        // The row points at the downloaded file through DATA, and the broadcast carries the
        // file URI so the scanner picks the file up.
        val localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues)
        mContext!!.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)))
    }

    /**
     * DATE_TAKEN is written in milliseconds, but DATE_MODIFIED and DATE_ADDED are written in
     * seconds; integer division truncates, so a paramLong of 5,500 becomes 5.
     */
    fun getVideoContentValues(paramFile: File, paramLong: Long): ContentValues {
        val localContentValues = ContentValues()
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.name)
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.name)
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, paramLong)
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong / 1000)
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, paramLong / 1000)
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.absolutePath)
        // File.length() is read at this moment, so the file must be fully written before this is
        // called, as it is in onResponse.
        localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length())
        return localContentValues
    }

    override fun initData() {
        // bindToLifecycle ends the subscription with the fragment's lifecycle, so a response that
        // arrives late never reaches the adapter.
        HttpRequestRepository.getInstance().getVideoList(page, type)
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<BaseListEntity<MaterialLibEntity>>() {
                    override fun _onNext(entity: BaseListEntity<MaterialLibEntity>) {
                        // page is read at request time, and loadModeAndRefresh is given the
                        // adapter and the new rows to apply for that page.
                        loadModeAndRefresh(mAdapter, entity.list)
                    }
                })
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // super runs first so that any change it makes to page is already in place when initData
        // reads it.
        super.onRefresh(refreshlayout)
        initData()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        initData()
    }

    override fun getData() {}

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        // Reading type here keeps the adapter and later requests on the same category, since
        // mAdapter is built with this value.
        type = requireArguments().getInt("type")
        mAdapter = VideoSchoolAdapter(type)
        return mAdapter
    }
}
