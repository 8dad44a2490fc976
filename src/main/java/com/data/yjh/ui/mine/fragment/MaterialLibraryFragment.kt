/*
 * Shows a paged list of material entries, each with product info, comma-separated image URLs and
 * copy text, and handles taps on them. Taps open a product detail page, copy the text and launch
 * WeChat, or download the images and share or save them. `newInstance` stores the list type in the
 * arguments, `initData` reads it back and wires the child-click handler, and `getData` requests
 * one page of that type and hands it to the adapter. Every share or save action goes through
 * `shareToLocal`. It asks for storage permission, downloads all images into the cache directory in
 * parallel and acts only after the last one completes.
 */
package com.data.yjh.ui.mine.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.MaterialLibraryAdapter
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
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

class MaterialLibraryFragment : NewBaseRefFragment(){


    /**
     * Created on first access, and `mContext!!` throws if no context is attached yet. The same
     * instance is returned by `getAdapter`, and item positions in the click handler index its
     * data.
     */
    val mAdapter by lazy {
        MaterialLibraryAdapter(mContext!!)
    }

    /**
     * Defaults to 1 but is replaced from the arguments in `initData`, then sent as the list type
     * in `getData`. Inside `shareToLocal` the parameter named `type` shadows this field.
     */
    var type:Int = 1
    var rxPermissions:RxPermissions? = null
    companion object{
        /**
         * Callers should create the fragment this way, because `initData` uses `requireArguments`,
         * which throws when no arguments were set.
         */
        fun newInstance(type:Int):MaterialLibraryFragment{
            val args = Bundle()
            val fragment = MaterialLibraryFragment()
            args!!.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {

        // Registered through the class rather than an instance, so the loader applies to every
        // NineGridView, not just this list.
        NineGridView.setImageLoader(MaterialLibraryAdapter.PicassoImageLoader())

    }

    override fun initData() {

        type = requireArguments().getInt("type")

        // Each branch reads the tapped entry with `mAdapter.data[position]`.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            when(view.id){

                R.id.cv_goods,R.id.rll_goods->{

                    // Chooses the detail screen by area: 64 and 71 open the oil page and also pass
                    // the area id, 69 and 70 open the group page, and any other value opens the
                    // general goods page. For example, areaId 70 opens `GroupGoodsDetailsActivity`
                    // with only the product id.
                    when(mAdapter.data[position].areaId){

                        64,71->{

                            OilGoodsDetailsActivity.start(mContext,mAdapter.data[position].productId,mAdapter.data[position].areaId)
                        }

                        69,70->{
                            GroupGoodsDetailsActivity.start(mContext,mAdapter.data[position].productId)
                        }
                        else->{

                            GoodsDetailsActivity.start(mContext,mAdapter.data[position].productId)

                        }

                    }

                }

                // The popup maps WeChat to share type 1 and Moments to type 2. Both pass `save` as
                // false, so `shareToLocal` shares rather than saving to the album.
                R.id.iv_share,R.id.tv_share->{

                    XPopup.Builder(mContext)
                            .asCustom(LocalSharePop(mContext!!,object : LocalSharePop.ClickCallBack{
                                override fun onWechat() {


                                   // An empty `imgs` becomes an empty list, which sends
                                   // `shareToLocal` down its text-only path. Otherwise the string
                                   // is split on commas, so "a.png,b.png" yields two URLs to
                                   // download.
                                   if(TextUtils.isEmpty(mAdapter.data[position].imgs)){

                                       shareToLocal(arrayListOf(), mAdapter.data[position].copy,false,1)

                                   }else{
                                       shareToLocal(
                                           mAdapter.data[position].imgs.split(","),
                                           mAdapter.data[position].copy, false,
                                           1
                                       )

                                   }


                                }

                                override fun onWechatCircle() {
                                    if(TextUtils.isEmpty(mAdapter.data[position].imgs)){

                                        shareToLocal(arrayListOf(), mAdapter.data[position].copy,false,2)

                                    }else{
                                        shareToLocal(
                                            mAdapter.data[position].imgs.split(","),
                                            mAdapter.data[position].copy, false,
                                            2
                                        )

                                    }

                                }

                            }))
                            .show()

                }

                // The copy text goes to the clipboard first, so it can be pasted once WeChat is
                // open.
                R.id.llayout_copy->{

                    ClipboardUtils.copyText(mAdapter.data[position].copy)
                    ToastUtils.show("文案已复制")
                    //打开微信
                    if(LocalShareUtils.judgeThird(mContext, 2)){
                        val lan: Intent? = mContext!!.getPackageManager().getLaunchIntentForPackage("com.tencent.mm")
                        // Builds a fresh MAIN/LAUNCHER intent aimed at the component from the
                        // package's launch intent. NEW_TASK starts WeChat in its own task.
                        val intentt = Intent(Intent.ACTION_MAIN)
                        intentt.addCategory(Intent.CATEGORY_LAUNCHER)
                        intentt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentt.component = lan!!.component
                        startActivity(intentt)
                    }
                }
                R.id.llayout_save_pic->{
                    // An entry without images is handled exactly like the copy button.
                    if(TextUtils.isEmpty(mAdapter.data[position].imgs)){

                        ClipboardUtils.copyText(mAdapter.data[position].copy)
                        ToastUtils.show("文案已复制")
                        //打开微信
                        if(LocalShareUtils.judgeThird(mContext, 2)){
                            val lan: Intent? = mContext!!.getPackageManager().getLaunchIntentForPackage("com.tencent.mm")
                            val intentt = Intent(Intent.ACTION_MAIN)
                            intentt.addCategory(Intent.CATEGORY_LAUNCHER)
                            intentt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intentt.component = lan!!.component
                            startActivity(intentt)
                        }

                    }else{

                        // Saving uses `save` = true, and on that path the share type 0 is never
                        // read.
                        shareToLocal(mAdapter.data[position].imgs.split(","),mAdapter.data[position].copy,true,0)
                    }

                }
            }
        }

    }

    /**
     * Fetches the current page for this fragment's list type. `bindToLifecycle` ties the
     * subscription to the fragment lifecycle, and the page list is passed to `loadModeAndRefresh`
     * with the adapter.
     */
    override fun getData() {
        HttpRequestRepository.getInstance().getmaterialPageList(type, getPage())
                .compose(bindToLifecycle())
                .safeSubscribe(object : DefaultSubscriber<BaseListEntity<MaterialLibEntity>>() {
                    override fun _onNext(entity: BaseListEntity<MaterialLibEntity>) {

                        if(type==1){

                            loadModeAndRefresh(mAdapter,entity.list)
                        }else{
                            loadModeAndRefresh(mAdapter,entity.list)
                        }


                    }

                })
    }

    /**
     * 图文分享到本地
     */
    fun shareToLocal(
        images: List<String>,
        copy: String,
        save: Boolean,
        type: Int
    ) {
        //判断是否有读取相册权限
        if (null == rxPermissions) {
            rxPermissions = RxPermissions(this)
        }
        // Both write and read storage permission are requested. Downloads happen only in
        // `permissionSuccess`, and a denial only shows an optional hint.
        BaseActivty.requestPresmision(object : IPermissionsLinstener {
            override fun permissionSuccess() {
                showLoading()

                // Paths are added as downloads finish, so their order may differ from the order of
                // `images`.
                val files: MutableList<String> = ArrayList()
                // Counts successful downloads. The callbacks share it, and it is compared with
                // `images.size` to find the last one.
                var i = 0

                // Text-only path. Saving just copies the text, type 1 shares the text, and any
                // other type copies and then shares it.
                if (images.isEmpty()) {
                    //只分享文字
                    hideLoading()
                    if (save) {

                        ClipboardUtils.copyText(copy)
                        ToastUtils.show("文案已复制，分享后可长按粘贴")
                    } else {
                        if (type == 1) {
                            //微信
                            LocalShareUtils.share(mContext, copy)
                        } else {
                            //朋友圈
                            ClipboardUtils.copyText(copy)
                            //分享
                            LocalShareUtils.share(mContext, copy)
                        }
                    }
                    return
                }
                // The progress message starts at "0/N", for example "0/3" for three images.
                getLoading()!!.setMessage("图片下载中\n" + i + "/" + images.size)
                for ((pos, url) in images.withIndex()) {
                    try {
                        // The position suffix keeps names distinct when several files get the same
                        // millisecond timestamp within the loop.
                        val time = "Yjh" + System.currentTimeMillis().toString()
                        val name = "${time}_$pos.png"
                        // Each download is started without waiting for the previous one, so all
                        // requests run at once and results arrive through the callback.
                        OkHttpUtils.get().url(url).build()
                            .execute(object :
                                FileCallBack(
                                    FileUtils.createCacheDir(mContext),
                                    name
                                ) {
                                override fun inProgress(
                                    progress: Float,
                                    total: Long,
                                    id: Int
                                ) {
                                    super.inProgress(progress, total, id)
                                }

                                // A failed download hides the loading dialog but does not
                                // increment `i`. With 3 images and one failure, `i` stops at 2 and
                                // nothing is saved or shared for that batch.
                                override fun onError(
                                    call: Call,
                                    e: Exception,
                                    id: Int
                                ) {
                                    com.blankj.utilcode.util.LogUtils.e("onError-----------------" + e.message)
                                    ToastUtils.show("下载失败，请稍后再试")
                                    hideLoading()
                                }

                                override fun onResponse(
                                    response: File,
                                    id: Int
                                ) {
                                    // Advances the counter and the dialog, for example to "2/3".
                                    i = i + 1
                                    getLoading()!!.setMessage("图片下载中\n" + i + "/" + images.size)
                                    val file = response.absolutePath
                                    files.add(file)
                                    // Only the callback that completes the last download goes on
                                    // to save or share, using every collected path.
                                    if (i == images.size) {
                                        hideLoading()
                                        // Each file is decoded to a bitmap and written to the
                                        // album as JPEG, then the copy text goes to the clipboard.
                                        if (save) {
                                            for (d in files){

                                                ImageUtils.save2Album(BitmapFactory.decodeFile(d), Bitmap.CompressFormat.JPEG);

                                            }

                                            //复制文案
                                            ClipboardUtils.copyText(copy)
                                            ToastUtils.show("图片已保存至手机相册")
                                        } else {
                                            //分享
                                            if (type == 1) {
                                                //微信
                                                ToastUtils.show("文案已复制，分享后可长按粘贴")
                                                LocalShareUtils.shareToLocal(
                                                    mContext,
                                                    files,
                                                    copy
                                                )
                                            } else {
                                                //朋友圈

                                                for (d in files){

                                                    ImageUtils.save2Album(BitmapFactory.decodeFile(d), Bitmap.CompressFormat.JPEG);

                                                }

                                                //复制文案
                                                ClipboardUtils.copyText(copy)
                                                XPopup.Builder(mContext)
                                                    .asCustom(LocalShareToCirclePop(mContext!!))
                                                    .show()


                                            }
                                        }
                                    }
                                }
                            })
                    } catch (e: Exception) {
                        // Only exceptions thrown while building or starting a request land here.
                        // Download failures reported later go to `onError`.
                        e.printStackTrace()
                        LogUtils.e("异常信息-----------------$e")
                        ToastUtils.show("下载失败，请稍后再试")
                        hideLoading()
                    }
                }
            }

            // Shows the hint unless the user chose not to see it again. The cancel button,
            // labelled "不再提示", stores that choice, while the confirm button only closes the
            // dialog.
            override fun permissionDenied(deniedPermissions: List<String>) {
                val instance = SPHelper.getInstence(mContext)
                if (!instance.isNotWhiteReadHint) {
                    //是否需要提醒
                    XPopup.Builder(mContext)
                        .asConfirm(
                            "提示",
                            "您拒绝了读写内存权限的使用，无法保存图片到相册\n如需重新使用读写内存权限，请前往设置打开读写内存权限的使用！",
                            "不再提示",
                            "确认",
                            OnConfirmListener {

                            },
                            OnCancelListener {
                                val instance = SPHelper.getInstence(mContext)
                                instance.isNotWhiteReadHint = true
                            }, false
                        )
                        .show()
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Gives the base class the same lazily created adapter used by the click handler and
     * `getData`.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> = mAdapter
}
