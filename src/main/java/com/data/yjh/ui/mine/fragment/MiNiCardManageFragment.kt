/*
 * Lists mini cards of one kind, chosen by the "type" argument, from HttpRequestRepository, and
 * lets a row be deleted after confirmation, have its conversion code copied, or be shared through
 * UrlSharePop. Types 2 and 3 also get a search header, whose keyword is sent as code with every
 * later request. initView uses the lateinit mAdapter and type, so it depends on getAdapter having
 * already run. Each successful load posts the whole response on the EventBus tag
 * "MINI_CARD_MANAGE_NUM". An "OIL_PAY_SUCCESS" event reloads the list from page 1.
 */
package com.data.yjh.ui.mine.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.MiNiCardManageAdapter
import com.data.yjh.entity.MiNiCardManageEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.pop.UrlSharePop
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.alert.AlertUtil
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.lxj.xpopup.XPopup
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class MiNiCardManageFragment : NewBaseRefFragment() {
    /**
     * The value stays -1 until getAdapter reads the argument.
     */
    var type = -1
    /**
     * This is the search keyword, sent with every list request. It stays empty until a search is
     * made.
     */
    var code = ""
    lateinit var mAdapter : MiNiCardManageAdapter

    override fun getLayoutId(): Int = R.layout.layout_ref_and_load

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        // The status view is assigned before loading() so that the loading state has a view to
        // show on.
        easyStatusView = requireView().findViewById(R.id.esv_main)
        loading()
        // Only types 2 and 3 get the search header. Type 1 lists the cards without filtering.
        if (type==2||type==3){
            val searchView = View.inflate(mContext, R.layout.layout_mini_search, null)
            mAdapter.addHeaderView(searchView)
            searchView.findViewById<RadiusTextView>(R.id.rtv_search_btn).setOnClickListener {
                val content = searchView.findViewById<RadiusEditText>(R.id.red_search).text.toString()
                // An empty keyword is rejected, so once code is set this box cannot reset it to an
                // empty string.
                if (TextUtils.isEmpty(content)){
                    ToastUtils.show("请输入关键词")
                    return@setOnClickListener
                }
                code = content
                // Resetting page to 1 makes the filtered results start again from the first page.
                page = 1
                getData()
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->

        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.iv_delete -> {
                    // The delete request runs only when the positive button is pressed. Any other
                    // button just closes the dialog.
                    val alert = AlertUtil.show(
                        mContext,
                        "提示",
                        "是否删除？",
                        "取消",
                        "确认",
                        DialogInterface.OnClickListener { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The row's id is sent as a string. The position is the one
                                // captured when the delete icon was clicked.
                                HttpRequestRepository.getInstance().gameMiNiDelete(mAdapter.data[position].id.toString()).compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<Any>() {
                                    override fun _onNext(entity: Any?) {
                                        mAdapter.removeAt(position)
                                        // Only type 1 switches to the empty state when its last
                                        // row is removed.
                                        if (type == 1 && mAdapter.data.isEmpty()){
                                            empty()
                                        }
                                    }
                                })
                            }
                        })
                    // This recolors the three dialog buttons after AlertUtil has created the
                    // dialog.
                    alert
                        .setNeutralButtonTextColor(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.color_ccc
                            )
                        )
                        .setNegativeButtonTextColor(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.color_666
                            )
                        )
                        .setPositiveButtonTextColor(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.comm_3b55ea
                            )
                        )
                }
                R.id.iv_copy -> {
                    ClipboardUtils.copyText(mAdapter.data[position].conversionCode)
                    ToastUtils.show("复制成功")
                }
                R.id.iv_share -> {
                    // The popup receives the row's buyer id, buyer name and conversion code, plus
                    // the constant 1.
                    XPopup.Builder(mContext).asCustom(UrlSharePop(mContext!!,mAdapter.data[position].buyerId.toString(),mAdapter.data[position].buyerName,mAdapter.data[position].conversionCode,1)).
                    show()
                }
            }
        }
    }


    override fun initData() {

    }

    override fun getData() {
        // Each request carries the current type, the search code (empty when no search was made)
        // and the page counter.
        HttpRequestRepository.getInstance().miniCardList(type,code ,page).compose(bindToLifecycle()).safeSubscribe(object : DefaultSubscriber<MiNiCardManageEntity>() {
            override fun _onNext(entity: MiNiCardManageEntity) {
                // This post happens for every page that loads, not only the first.
                EventBus.getDefault().post(entity, "MINI_CARD_MANAGE_NUM")
                // This line assumes commonPage and its list are present. Either being null throws
                // a NullPointerException here.
                val list = entity.commonPage!!.list!!
                loadModeAndRefresh(mAdapter, list)
                // For type 1, content() is not called after a load. Every other type switches to
                // the content state.
                if (type!=1){
                    content()
                }
            }

            // Any failure still leaves the loading state and shows the content view.
            override fun _onError(e: String?) {
                content()
            }
        })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        // getAdapter both reads the type and builds a new adapter for it. Each call replaces
        // mAdapter, which the listeners set in initView are attached to.
        type = requireArguments().getInt("type")
        mAdapter = MiNiCardManageAdapter(type)
        return mAdapter
    }

    companion object {
        fun newInstance(type: Int): MiNiCardManageFragment {
            val args = Bundle()
            val fragment = MiNiCardManageFragment()
            args.putInt("type" , type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The payload ty is ignored. The list reloads from page 1 and keeps the current search code.
     */
    @Subscriber(tag = "OIL_PAY_SUCCESS", mode = ThreadMode.MAIN)
    fun paySuccess(ty: Int) {
        page = 1
        getData()
    }
}
