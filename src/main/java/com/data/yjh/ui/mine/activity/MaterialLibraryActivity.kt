/*
 * Shows a paged list of promotional material entries and lets the user share, save or copy each
 * one. loadData fetches a page through HttpRequestRepository and hands its list to loadMoreData
 * with mAdapter, and the child-click listener set in initDatas reads the clicked entry's imgs,
 * copy, areaId and productId. Image actions go through shareToLocal, which requests storage
 * permissions, downloads every comma-separated image URL into the cache directory, and counts
 * finished downloads. When the last download arrives it saves, shares or shows a popup depending
 * on its save and type arguments. Text-only actions copy the text and may launch an external app
 * by package name.
 */
package com.data.yjh.ui.mine.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.MaterialLibraryAdapter
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.LocalSharePop
import com.data.yjh.pop.LocalShareToCirclePop
import com.data.yjh.tools.SPHelper
import com.data.yjh.ui.home.activity.GoodsDetailsActivity
import com.data.yjh.ui.home.activity.GroupGoodsDetailsActivity
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.data.yjh.view.nineview.NineGridView
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPermissionsLinstener
import com.zaltatia.libs.baselib.util.FileUtils
import com.zaltatia.libs.baselib.util.LocalShareUtils
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import java.io.File

/**
 * 推广素材
 */
class MaterialLibraryActivity:NewBaseRefActivity() {
    /**
     * Assigned on the first shareToLocal call and then kept for the rest of the activity's
     * lifetime.
     */
    var rxPermissions:RxPermissions?=null
    /**
     * Built lazily with mContext on first access, so initDatas, loadData and getAdapter all work
     * with this one instance.
     */
    val mAdapter: MaterialLibraryAdapter by lazy { MaterialLibraryAdapter(mContext) }
    companion object{
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, PromotionalMaterialActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView() {
        // The loader is set through a static call on NineGridView, so it applies to every grid,
        // not only to this adapter's items.
        NineGridView.setImageLoader(MaterialLibraryAdapter.PicassoImageLoader())
    }

    override fun initDatas() {
        // postion is the adapter index of the clicked item. Even inside the popup callbacks, each
        // branch reads mAdapter.data[postion] only when it runs, so it sees the entry stored at
        // that index at that moment.
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                postion: Int
            ) {
                when(view.id){
                    R.id.iv_share,R.id.llayout_share ->{//分享
                        // The first popup option passes type 1 and the second passes type 2. An
                        // empty imgs value becomes an empty list, which sends shareToLocal down
                        // its text-only path with no downloads.
                        XPopup.Builder(mContext).asCustom(LocalSharePop(mContext,object :LocalSharePop.ClickCallBack{
                            override fun onWechat() {
                                if(TextUtils.isEmpty(mAdapter.data[postion].imgs)){
                                    shareToLocal(mutableListOf(),mAdapter.data[postion].copy,false,1)
                                }else{
                                    // A comma-separated value such as "u1,u2" becomes two URLs,
                                    // which leads to two downloads.
                                    shareToLocal(mAdapter.data[postion].imgs.split(","),mAdapter.data[postion].copy,false,1)
                                }
                            }

                            override fun onWechatCircle() {
                                if(TextUtils.isEmpty(mAdapter.data[postion].imgs)){
                                    shareToLocal(mutableListOf(),mAdapter.data[postion].copy,false,2)
                                }else{
                                    shareToLocal(mAdapter.data[postion].imgs.split(","),mAdapter.data[postion].copy,false,2)
                                }
                            }
                        })).show()
                    }
                    // With images, this calls shareToLocal with save=true and type 0. Without
                    // images, it copies the text and behaves like the copy branch below.
                    R.id.llayout_save_pic->{//保存图片 到相册
                        if(TextUtils.isEmpty(mAdapter.data[postion].imgs)){
                            ClipboardUtils.copyText(mAdapter.data[postion].copy)
                            ToastUtils.show("文案已复制")
                            if(LocalShareUtils.judgeThird(mContext, 2)) {
                                // getLaunchIntentForPackage returns null when no launchable app
                                // has that package. Only the component is reused, placed in a
                                // fresh MAIN/LAUNCHER intent with FLAG_ACTIVITY_NEW_TASK.
                                val lan = packageManager.getLaunchIntentForPackage("com.tencent.mm")
                                val intent = Intent(Intent.ACTION_MAIN)
                                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.component = lan!!.component
                                startActivity(intent)
                            }
                        }else{
                            shareToLocal(mAdapter.data[postion].imgs.split(","),mAdapter.data[postion].copy,true,0)
                        }
                    }
                    R.id.llayout_copy -> {//复制文案
                        ClipboardUtils.copyText(mAdapter.data[postion].copy)
                        ToastUtils.show("文案已复制")
                        // The app is launched only when LocalShareUtils.judgeThird(mContext, 2)
                        // returns true. Otherwise only the copy and the toast happen.
                        if(LocalShareUtils.judgeThird(mContext, 2)) {
                            val lan = packageManager.getLaunchIntentForPackage("com.tencent.mm")
                            val intent = Intent(Intent.ACTION_MAIN)
                            intent.addCategory(Intent.CATEGORY_LAUNCHER)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.component = lan!!.component
                            startActivity(intent)
                        }
                    }
                    R.id.cv_goods,R.id.rll_goods->{
                        // areaId picks the detail screen: 71 or 64 opens OilGoodsDetailsActivity
                        // and also passes the areaId; 69 or 70 opens GroupGoodsDetailsActivity;
                        // any other value opens GoodsDetailsActivity.
                        when(mAdapter.data[postion].areaId){
                            71,64->{
                                OilGoodsDetailsActivity.start(mContext,mAdapter.data[postion].productId,mAdapter.data[postion].areaId)
                            }
                            69,70->{
                                GroupGoodsDetailsActivity.start(mContext,mAdapter.data[postion].productId)
                            }
                            else->{
                                GoodsDetailsActivity.start(mContext,mAdapter.data[postion].productId)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * save=true saves every image to the album and copies the text. If save is false, type 1
     * shares the downloaded files together with the text, and any other type saves them to the
     * album, copies the text and shows LocalShareToCirclePop. Nothing runs until the storage
     * permissions are granted.
     */
    fun shareToLocal(images:List<String>,copy:String,save:Boolean,type:Int){
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        BaseActivty.requestPresmision(object : IPermissionsLinstener {
            override fun permissionSuccess() {
                showLoading()
                // paths and index belong to this one permission grant, and all download callbacks
                // started below share them.
                var paths= mutableListOf<String>()
                var index:Int=0
                // With no images, the loading dialog is hidden at once. Type 1 shares only the
                // text, while the other types copy it to the clipboard before sharing.
                if(images.isEmpty()){
                    hideLoading()
                    if(save){
                        ClipboardUtils.copyText(copy)
                        ToastUtils.show("文案已复制，分享后可长按粘贴")
                    }else{
                        if (type == 1) {
                            LocalShareUtils.share(mContext, copy)
                        } else {
                            ClipboardUtils.copyText(copy)
                            LocalShareUtils.share(mContext, copy)
                        }
                    }
                    return
                }else{
                    // For three images the message starts at "0/3".
                    getLoading()!!.setMessage("图片下载中\n$index/${images.size}")
                }
                // Every download starts immediately without waiting for the one before it, so the
                // callbacks can arrive in any order.
                images.forEachIndexed { position, it ->
                    try {
                        val time = System.currentTimeMillis().toString()
                        val name = "Yjh$time"
                        // the position keeps names unique within the same millisecond
                        val oldName = name + "_" + position + ".png"
                        // The try block covers only exceptions thrown while the request is built
                        // and started. Network failures arrive in onError instead.
                        OkHttpUtils.get().url(it).build()
                            .execute(object : FileCallBack(FileUtils.createCacheDir(mContext), oldName) {
                                override fun inProgress(progress: Float, total: Long, id: Int) {
                                    super.inProgress(progress, total, id)
                                }
                                // Logs the failure, shows a toast and hides the loading dialog.
                                override fun onError(call: Call, e: Exception, id: Int) {
                                    LogUtils.e("onError-----------------" + e.message)
                                    ToastUtils.show("下载失败，请稍后再试")
                                    hideLoading()
                                }
                                override fun onResponse(response: File, id: Int) {
                                    // index counts successful downloads. With three images, the
                                    // third onResponse makes index equal 3 and runs the completion
                                    // block exactly once. paths is filled in completion order,
                                    // which may differ from the order of images.
                                    index++
                                    getLoading()!!.setMessage("图片下载中\n$index/${images.size}")
                                    paths.add(response.absolutePath)
                                    if(index==images.size){
                                        hideLoading()
                                        if(save){
                                            paths.forEach {
                                                // Each downloaded file is decoded and stored as
                                                // JPEG, even though its cache name ends in .png.
                                                ImageUtils.save2Album(BitmapFactory.decodeFile(it), Bitmap.CompressFormat.JPEG)
                                            }
                                            ClipboardUtils.copyText(copy)
                                            ToastUtils.show("图片已保存至手机相册")
                                        }else{
                                            if (type == 1) {
                                                ToastUtils.show("文案已复制，分享后可长按粘贴")
                                                LocalShareUtils.shareToLocal(mContext, paths,copy)
                                            } else {
                                                paths.forEach {
                                                    ImageUtils.save2Album(BitmapFactory.decodeFile(it), Bitmap.CompressFormat.JPEG)
                                                }
                                                ClipboardUtils.copyText(copy)
                                                XPopup.Builder(mContext).asCustom(LocalShareToCirclePop(mContext)).show()
                                            }
                                        }
                                    }
                                }
                            })
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.e("异常信息-----------------" + e)
                        ToastUtils.show("下载失败，请稍后再试")
                        hideLoading()
                    }
                }
            }

            // Shows the explanation dialog only while the isNotWhiteReadHint flag is false.
            override fun permissionDenied(permissions: MutableList<String>) {
                if (!SPHelper.getInstence(mContext).isNotWhiteReadHint) {
                    // The cancel button sets isNotWhiteReadHint to true, so this dialog stops
                    // appearing on later denials. The confirm button only closes it.
                    XPopup.Builder(mContext).asConfirm("提示", "您拒绝了读写内存权限的使用，无法保存图片到相册\n" + "如需重新使用读写内存权限，请前往设置打开读写内存权限的使用！", "不再提示", "确认",
                        OnConfirmListener { }, OnCancelListener { SPHelper.getInstence(mContext).isNotWhiteReadHint = true }, false)
                        .show()
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun loadData() {
        // Requests the current page with a second argument of 1. The returned list goes to
        // loadMoreData together with mAdapter.
        HttpRequestRepository.getInstance()
            .getmaterialPageList(page,1)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BaseListEntity<MaterialLibEntity>>() {
                override fun _onNext(t: BaseListEntity<MaterialLibEntity>) {
                    loadMoreData(mAdapter, t.list)
                }
            })
    }

    /**
     * Returns the same lazily built adapter that loadData fills and the click listener reads from.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return mAdapter
    }
}
