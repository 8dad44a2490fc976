/*
 * Shows a two-column grid of material items for one category, read from the "type" argument, and
 * fetches them page by page from HttpRequestRepository. initData reads the argument and wires up
 * the copy icon. getData passes each page's list to the base class's loadModeAndRefresh together
 * with the same lazily built adapter that getAdapter returns. Create instances through
 * newInstance, because requireArguments throws when no arguments bundle was set.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.LocalMaterialLibraryAdapter
import com.data.yjh.adapter.MaterialLibraryAdapter
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.view.nineview.NineGridView
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.tbruyelle.rxpermissions3.RxPermissions

class LocalMaterialLibraryFragment(): NewBaseRefFragment() {
    var type = 1
    var rxPermissions: RxPermissions? = null
    override fun getLayoutId(): Int = R.layout.fragment_local_material_lib

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // setImageLoader is called on the NineGridView class, not on a view, so the Picasso loader
        // applies to every NineGridView in the app.
        NineGridView.setImageLoader(MaterialLibraryAdapter.PicassoImageLoader())
        // Only the left edge gets a 10dp inset. dip2px converts it to pixels, so the inset keeps
        // the same physical size on any screen density.
        requireView().findViewById<RecyclerView>(R.id.rv_content).setPadding(TitleBarView.dip2px(10f), 0, 0, 0)
        requireView().findViewById<RadiusTextView>(R.id.rtv_title).isSelected = true
    }

    override fun initData() {
        // This replaces the default of 1. requireArguments throws IllegalStateException when the
        // fragment was built without newInstance.
        type = requireArguments().getInt("type")
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.iv_copy -> {
                    // The position indexes straight into the adapter's data list, and each item is
                    // cast to MaterialLibEntity to read its url.
                    ClipboardUtils.copyText((mAdapter.data[position] as MaterialLibEntity).url)
                    ToastUtils.show("复制成功")
                }
            }
        }
    }

    override fun getData() {
        // bindToLifecycle ties the request to the fragment's lifecycle. The current type and page
        // counter select which slice of the list is fetched.
        HttpRequestRepository.getInstance().getmaterialPageList(type,page).compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<BaseListEntity<MaterialLibEntity>>() {
            override fun _onNext(entity: BaseListEntity<MaterialLibEntity>) {
                val list = entity.list
                loadModeAndRefresh(mAdapter, list)
            }
        })
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(mContext,2)
    }

    /**
     * The adapter is built on first access and uses mContext!!, so reading it before a context is
     * attached throws a NullPointerException.
     */
    val mAdapter by lazy { LocalMaterialLibraryAdapter(mContext!!) }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return mAdapter
    }

    companion object {
        fun newInstance(type: Int): LocalMaterialLibraryFragment {
            val args = Bundle()
            val fragment = LocalMaterialLibraryFragment()
            args.putInt("type" , type)
            fragment.arguments = args
            return fragment
        }
    }
}
