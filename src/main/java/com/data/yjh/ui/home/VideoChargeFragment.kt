/*
 * Shows the platform membership list in a two-column grid and opens the charge screen for a tapped
 * entry. initView sets up the status view and shows loading. getData fetches the whole list once,
 * bound to the fragment lifecycle. The subscriber then either fills the adapter and shows content,
 * or shows the error text.
 */
package com.data.yjh.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.VideoVipParentAdapter
import com.data.yjh.entity.PlatfornConfigEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.ui.home.activity.VideoVipChargeAvtivity
import com.zaltatia.libs.baselib.widget.title.TitleBarView

/**
 * Description:平台会员Fragment
 */
class VideoChargeFragment : NewBaseRefFragment() {
    /**
     * Created lazily on first access, which needs the fragment attached, because requireActivity()
     * throws otherwise.
     */
    val mAdapter:VideoVipParentAdapter by lazy {
        VideoVipParentAdapter(requireActivity())
    }
    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return mAdapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
       return GridLayoutManager(mContext,2)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.rv_content).setPadding(0,0,TitleBarView.dip2px(12F),0)
        setEasyStatusView(view!!.findViewById(R.id.esv_main))
        loading()
    }

    override fun initData() {
        // Item clicks and child clicks both open VideoVipChargeAvtivity with the tapped entry's
        // name and id, so any child view registered on the adapter behaves like the whole item.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            VideoVipChargeAvtivity.start(mContext!!,mAdapter.data[position].name,mAdapter.data[position].id)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            VideoVipChargeAvtivity.start(mContext!!,mAdapter.data[position].name,mAdapter.data[position].id)
        }
    }

    override fun getData() {
        HttpRequestRepository.getInstance()
            .videoVipList
            .compose(bindToLifecycle<List<PlatfornConfigEntity>>())
            .safeSubscribe(object : DefaultSubscriber<List<PlatfornConfigEntity>>(){
                override fun _onNext(entity: List<PlatfornConfigEntity>) {
                    mAdapter.setList(entity)
                    // The full list comes in one response, so load-more is finished and then ended
                    // at once. Passing true to loadMoreEnd hides the end footer.
                    mAdapter.loadMoreModule.loadMoreComplete()
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                    content()
                }
                override fun _onError(e: String) {
                    error(e)
                }
            })

    }

    companion object{
        /**
         * The arguments bundle is empty, because the fragment takes no parameters.
         */
        fun newInstance():VideoChargeFragment{
            val args = Bundle()
            val fragment = VideoChargeFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
