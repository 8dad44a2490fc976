/*
 * Lists the brands of one category from the partner's selection service, ten per request, with a
 * horizontal logo strip as the list header. newInstance packs subcategories, cid, cname and cpic
 * into the arguments. Of these, only cid is read here: initData reads it, and getData sends it
 * with each signed request. Brands from the first page also fill the logo strip, and every page
 * goes to loadModeAndRefresh. A non-zero code or a network error shows the error state.
 */
package com.data.yjh.ui.dtktb.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.EncryptUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.BigSelectionBrandAdapter
import com.data.yjh.adapter.BigSelectionCategoryAdapter
import com.data.yjh.entity.TbBigSelectioEntity
import com.data.yjh.entity.TbSubcategoriesBean
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.tools.dispatchDefault
import com.data.yjh.ui.dtktb.activity.BrandDetailsActivity
import java.io.Serializable

/**
 * 大牌精选, one page per super category: the brands the partner picks for the category (cid), ten a
 * page, each with a few of its goods; the first page's brands also line up as logos on top. A
 * brand opens its details, a goods its goods details.
 */
class BigSelectionFragment : NewBaseRefFragment() {
    val appKey = "YOUR_DTK_APP_KEY"
    val key = "YOUR_DTK_APP_SECRET"
    var cid = ""
    /**
     * Both adapters are created on first use with mContext!!, so they throw if first touched
     * before the fragment has a context.
     */
    val mAdapter: BigSelectionBrandAdapter by lazy { BigSelectionBrandAdapter(mContext!!) }
    val categoryAdapter: BigSelectionCategoryAdapter by lazy { BigSelectionCategoryAdapter(mContext!!) }

    companion object {
        fun newInstance(subcategories: List<TbSubcategoriesBean>, cid: String, cname: String, cpic: String): BigSelectionFragment {
            val args = Bundle()
            // Copied into an ArrayList, so the value put in the Bundle is Serializable whatever
            // List type the caller passes.
            args.putSerializable("subcategories", ArrayList(subcategories) as Serializable)
            args.putString("cid", cid)
            args.putString("cname", cname)
            args.putString("cpic", cpic)
            val fragment = BigSelectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        setEasyStatusView(convertView.findViewById(R.id.esv_main))
        setEasyStatusNullViewText("暂无品牌")
        loading()
        // The header is inflated against rv_content without being attached, so it takes that
        // parent's layout params. Adding it to mAdapter puts the logo strip above the brand rows.
        val header = LayoutInflater.from(mContext).inflate(R.layout.layout_big_selection_header,
            convertView.findViewById<RecyclerView>(R.id.rv_content), false)
        val rvCategory = header.findViewById<RecyclerView>(R.id.rv_category)
        rvCategory.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvCategory.adapter = categoryAdapter
        mAdapter.addHeaderView(header)

        // The strip reacts to taps on its items' child views and the brand list to taps on whole
        // rows; both open BrandDetailsActivity with that entry's brandId.
        categoryAdapter.setOnItemChildClickListener { _, _, position ->
            BrandDetailsActivity.start(mContext!!, categoryAdapter.data[position].brandId)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            BrandDetailsActivity.start(mContext!!, mAdapter.data[position].brandId)
        }
    }

    override fun initData() {
        // A missing cid becomes an empty string rather than null.
        cid = requireArguments().getString("cid").orEmpty()
    }

    override fun getData() {
        val timer = System.currentTimeMillis().toString()
        // six-digit random nonce for the request signature
        val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
        val sign = "appKey=$appKey&timer=$timer&nonce=$nonce&key=$key"
        // Signed like the other partner calls: the upper-cased MD5 of appKey, timer, nonce and
        // key, in that order.
        val signRan = EncryptUtils.encryptMD5ToString(sign).uppercase()
        // Here page is sent as it stands, and the code below treats page 1 as the first page.
        DTKRetrofitHelp.getIns().service.getBigSelectionList(appKey, "v1.0.0", signRan, nonce, timer, page, "10", cid)
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<TbBigSelectioEntity>() {
                override fun _onNext(entity: TbBigSelectioEntity) {
                    if (entity.code != 0) {
                        error(entity.msg)
                        return
                    }
                    val lists = entity.data?.lists.orEmpty()
                    // Only page 1 replaces the logo strip, so loading further pages leaves the
                    // strip as it was.
                    if (page == 1) {
                        categoryAdapter.setList(lists)
                    }
                    loadModeAndRefresh(mAdapter, lists)
                }

                override fun _onError(msg: String) {
                    // The refresh spinner is stopped before the error state is shown, so a failed
                    // pull-to-refresh does not keep spinning.
                    mRefreshLayout!!.finishRefresh()
                    error(msg)
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> = mAdapter
}
