/*
 * Shows the user's real-name certification list, with options to add, delete or pick a default
 * entry. initDatas attaches an empty view and a footer to the adapter from getAdapter and wires up
 * the item buttons. loadData fetches the whole list in one request. Adding opens
 * WhiteRealNameActivity, and an event tagged ADD_REAL_NAME_SUCCESS appends the new entry. Setting
 * a default reloads the list, while deleting removes the row locally.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.RealNameListAdapter
import com.data.yjh.entity.RealNameMsgEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.data.yjh.pop.RealNameDescPop
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 功能描述：实名认证列表
 */


class RealNameActivity : NewBaseRefActivity() {

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView() {
        val titleBarView = titleBar
        titleBarView!!.setRightText("添加").setOnRightTextClickListener {
            WhiteRealNameActivity.start(mContext as Context)
        }
    }

    lateinit var footer_view: View
    lateinit var null_view: View
    override fun initDatas() {

        footer_view = View.inflate(mContext as Context, R.layout.layout_add_real_name, null)
        null_view = View.inflate(mContext as Context, R.layout.real_name_null_view, null)

        // The empty view starts switched on; every later change to the list sets isUseEmpty to
        // whether the data is empty.
        mAdapter.setEmptyView(null_view)
        mAdapter.isUseEmpty = true

        null_view.findViewById<RadiusTextView>(R.id.rtv_get_code).setOnClickListener {
            XPopup.Builder(mContext as Context)
                    .asCustom(RealNameDescPop(mContext as Context))
                    .show()
        }

        null_view.findViewById<RadiusTextView>(R.id.rtv_no_data_btn).setOnClickListener {
            WhiteRealNameActivity.start(mContext as Context)
        }

        footer_view.findViewById<RadiusTextView>(R.id.rtv_add).setOnClickListener {
            WhiteRealNameActivity.start(mContext as Context)
        }

        mAdapter.addFooterView(footer_view)


        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rtv_default) {
                // Tapping the entry that is already the default sends no request.
                if (mAdapter.data[position].isDefault) {
                    return@setOnItemChildClickListener
                }
                val httpRequestRepository = HttpRequestRepository.getInstance()
                val observable = httpRequestRepository.updateCertificationStatus(mAdapter.data[position].id)
                val baseSubscriber = observable.compose(bindToLifecycle())
                baseSubscriber.safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        // Rather than flipping flags locally, the list is fetched again so that
                        // every row's isDefault comes from the server's answer.
                        loadData()
                    }
                })
            } else if (view.id == R.id.rtv_delete) {
                val httpRequestRepository = HttpRequestRepository.getInstance()
                val observable = httpRequestRepository.deleteUmsCertificationList(mAdapter.data[position].id)
                val baseSubscriber = observable.compose(bindToLifecycle())
                baseSubscriber.safeSubscribe(object : DefaultLoadingSubscriber<Any>() {
                    override fun _onNext(entity: Any) {
                        // Removes the row at the position captured at click time, then turns the
                        // empty view on if that was the last row.
                        mAdapter.removeAt(position)
                        mAdapter.isUseEmpty = mAdapter.data.isEmpty()
                    }
                })
            }
        }


    }


    override fun loadData() {
        showLoading()
        val httpRequestRepository = HttpRequestRepository.getInstance()
        val observable = httpRequestRepository.umsCertificationList()
        val baseSubscriber = observable.compose(bindToLifecycle())
        baseSubscriber.safeSubscribe(object : DefaultSubscriber<Any>() {
            override fun _onNext(o: Any) {
                // The response arrives untyped; the unchecked cast routes it to the List overload
                // below, and a response that is not a List fails here with a ClassCastException.
                _onNext(o as List<RealNameMsgEntity>)
            }

            fun _onNext(entity: List<RealNameMsgEntity>) {
                mAdapter.setList(entity)
                mAdapter.loadMoreModule.loadMoreComplete()
                // The list arrives in a single response, so load-more is ended at once; passing
                // true hides the end-of-list footer.
                mAdapter.loadMoreModule.loadMoreEnd(true)

                mAdapter.isUseEmpty = mAdapter.data.isEmpty()
                mRefreshLayout!!.finishRefresh()
                hideLoading()
            }

            // On failure the refresh and loading indicators are stopped, and the rows already
            // shown are left unchanged.
            override fun _onError(e: String) {
                super._onError(e)
                mRefreshLayout!!.finishRefresh()
                hideLoading()
            }
        })
    }


    /**
     * Receives objects posted on the event bus under this tag, on the main thread, and appends
     * them without reloading the list.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "ADD_REAL_NAME_SUCCESS")
    fun refressh(entity: RealNameMsgEntity) {
        mAdapter.addData(entity)
        mAdapter.isUseEmpty = mAdapter.data.isEmpty()
    }


    /**
     * Assigned only in getAdapter, while initDatas and loadData both read it, so getAdapter must
     * run first or the lateinit read throws.
     */
    lateinit var mAdapter: RealNameListAdapter
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = RealNameListAdapter()
        return mAdapter
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RealNameActivity::class.java)
            context.startActivity(intent)
        }
    }


}
