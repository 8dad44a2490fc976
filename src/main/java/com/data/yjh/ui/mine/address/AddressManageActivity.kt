/*
 * Shows the user's saved delivery addresses and, when started with type 1, lets the user pick one.
 * loadData fetches the whole list in one request, sorts it by defaultStatus from high to low, and
 * hands it to the base class's loadMoreData. It then closes paging. The title-bar text and the
 * empty-state button both open AddAddressActivity with 1 and null. Two EventBus tags reset page
 * and reload. mAdapter is set only in getAdapter, while initDatas and loadData dereference it with
 * !!, so both rely on getAdapter having run first.
 */
package com.data.yjh.ui.mine.address

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.data.yjh.R
import com.data.yjh.adapter.AddressListAdapter
import com.data.yjh.entity.AddressEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefActivity
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.EasyStatusView
import com.zaltatia.libs.baselib.widget.view.RadiusTextView

import java.util.Collections
import java.util.Comparator

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 管理收货地址
 */
class AddressManageActivity : NewBaseRefActivity() {
    var mAdapter: AddressListAdapter? = null
    /**
     * Read from the "type" extra in initDatas. Only 1 changes behaviour: an item tap then returns
     * that address instead of doing nothing.
     */
    var type = 0
    override fun setTitleBarTitle(titleBar: TitleBarView) {
        super.setTitleBarTitle(titleBar)
        titleBar.setRightText("添加新地址")
            .setRightTextColor(resources.getColor(R.color.color_333))
            .setRightTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            .setOnRightTextClickListener(View.OnClickListener { AddAddressActivity.start(
                mContext as Context,
                1,
                null
            ) })
    }

    override fun initView() {
        setEasyStatus(findViewById(R.id.esv_main))
        loading()
        // The button is enabled and made visible here because the empty state is its only way to
        // add an address when the list is empty or the request fails.
        findViewById<TextView>(R.id.rtv_no_data_btn).isEnabled = true
        findViewById<RadiusTextView>(R.id.rtv_no_data_btn).visibility = View.VISIBLE
        findViewById<RadiusTextView>(R.id.rtv_no_data_btn).setOnClickListener(View.OnClickListener {
            AddAddressActivity.start(
                mContext as Context,
                1,
                null
            )
        })
        setEmptyTextImg("",R.mipmap.empty_address_page)
        findViewById<EasyStatusView>(R.id.esv_main).emptyView.findViewById<TextView>(R.id.no_data_tx).text = SpanUtils()
            .append("无收货地址\n")
            .setForegroundColor(mContext.resources.getColor(R.color.color_333))
            .setFontSize(18,true)
            .append("“新建收货地址，快速为你送达”")
            .create()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun loadData() {
        HttpRequestRepository.getInstance ().getAddressList().safeSubscribe(object : DefaultSubscriber<MutableList<AddressEntity>>(){
            override fun _onNext(entity: MutableList<AddressEntity>) {
                //对地址列表进行排序
                Collections.sort(entity, object : Comparator<AddressEntity> {
                    override fun compare(o1: AddressEntity, o2: AddressEntity): Int {
                        // This sorts in descending order of defaultStatus. For example, with o1 =
                        // 1 and o2 = 0 it returns -(1-0) = -1, so o1 comes first. Collections.sort
                        // is stable, so addresses with equal status keep the server's order.
                        return -(o1.defaultStatus - o2.defaultStatus)
                    }
                })
                // 加载数据
                loadMoreData(mAdapter as AddressListAdapter, entity)
                // The list arrives complete, so load-more is finished at once. loadMoreEnd(true)
                // hides the footer rather than showing an end message.
                mAdapter!!.loadMoreModule.loadMoreComplete()
                mAdapter!!.loadMoreModule.loadMoreEnd(true)
            }

            override fun _onError(e: String?) {
                super._onError(e)
                // Any request failure shows the empty view, with its add-address button, whatever
                // the list showed before.
                empty()
            }
        })

    }

    /**
     * The event payload is ignored. Resetting page to 0 before loadData makes the base class treat
     * the result as a fresh first page.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_ADDRESS_LIST")
    fun refresh(value: Int){
        page = 0
        loadData()
    }
    /**
     * This handles the post-delete event the same way as the tag above: the AddressEntity argument
     * only selects this overload and is not used.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_DELETE_ADDRESS_STATUS")
    fun refresh(address:AddressEntity){
        page = 0
        loadData()
    }
    override fun initDatas() {
        type =  intent.getIntExtra("type",0)
        mAdapter!!.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                if (type == 1){
                    // The chosen AddressEntity is posted under the "CHOOSE_ADDRESS" tag before
                    // finish, so a subscriber registered for that tag receives it.
                    EventBus.getDefault().post(mAdapter!!.getItem(position),"CHOOSE_ADDRESS")
                    finish()
                }

        })
    }

    companion object{
        /**
         * Any type other than 1 opens the screen in plain management mode.
         */
        fun start(context: Context, type:Int){
            val starter = Intent(context, AddressManageActivity::class.java)
                .putExtra("type", type)
            context.startActivity(starter)
        }
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = AddressListAdapter(mContext)
        return mAdapter as AddressListAdapter
    }

}
