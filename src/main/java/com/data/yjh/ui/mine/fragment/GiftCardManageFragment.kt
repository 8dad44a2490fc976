/*
 * Lists the user's gift cards of one kind, chosen by the type argument, in a paged refreshable
 * list where each card can be copied, used or given away. getAdapter reads the type and builds the
 * adapter, and initView wires the per-item buttons. getData requests a page, posts the whole reply
 * on the event bus under GIFT_CARD_MANAGE_NUM, then hands the cards to loadModeAndRefresh. Two
 * event-bus subscribers, one for a card exchange and one for an oil payment, reset paging to 1 and
 * reload so the list reflects the change.
 */
package com.data.yjh.ui.mine.fragment

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.yjh.R
import com.data.yjh.adapter.GiftCardManageAdapter
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.MiNiCardManageEntity
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import com.data.yjh.pop.UrlSharePop
import com.data.yjh.ui.home.activity.OilGoodsDetailsActivity
import com.zaltatia.libs.baselib.util.ToastUtils
import com.lxj.xpopup.XPopup

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class GiftCardManageFragment : NewBaseRefFragment() {

    lateinit var mAdapter: GiftCardManageAdapter
    /**
     * Stays -1 until getAdapter reads the argument, and getData sends it with every request, so it
     * must be set before the first load.
     */
    var type = -1
    var code: String = ""


    companion object {
        fun newInstance(type: Int): GiftCardManageFragment {
            val args = Bundle()
            val fragment = GiftCardManageFragment()
            args.putInt("type", type)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Runs on the main thread for events posted under the EXCHANGE_GIFT_CARD_SUCCESS tag, and
     * restarts paging from the first page.
     */
    @Subscriber(
        mode = ThreadMode.MAIN,
        tag = "EXCHANGE_GIFT_CARD_SUCCESS"
    )
    fun exchangeSuccess(type: Int) {
        page = 1
        getData()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    override fun initView(convertView: View, savedInstanceState: Bundle?) {

        setEasyStatusView(requireView().findViewById<View>(R.id.esv_main));
        loading()
        // Each of the three buttons reads the card at the clicked position from mAdapter.data,
        // cast to ListBean.
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                when (view.id) {
                    R.id.rtv_copy -> {

                        // Copies the card number and password as one two-line text. For example,
                        // card 123 with password abc becomes 卡号：123 and then 卡密：abc on the next
                        // line.
                        ClipboardUtils.copyText(
                            "卡号：${
                                (mAdapter.data.get(position) as MiNiCardManageEntity.CommonPageBean.ListBean).cardNo

                            }\n卡密：${
                                (mAdapter.data.get(position) as MiNiCardManageEntity.CommonPageBean.ListBean).cardPwd
                            }"
                        )
                        ToastUtils.show("复制成功")
                    }
                    R.id.rtv_to_use -> {
                        // Opens the goods detail screen for the card's pmsId, passing 74 and the
                        // card id as the remaining arguments.
                        OilGoodsDetailsActivity.start(
                            mContext,
                            (mAdapter.data.get(position) as MiNiCardManageEntity.CommonPageBean.ListBean).pmsId, 74,
                            (mAdapter.data.get(position) as MiNiCardManageEntity.CommonPageBean.ListBean).id

                        )
                    }
                    R.id.rtv_to_give -> {
                        // Fetches the member again with a loading subscriber, so the share popup
                        // gets the current member id and nickname. umsMember!! throws if the reply
                        // carries no member.
                        HttpRequestRepository.getInstance().userInfo
                            .compose(bindToLifecycle())
                            .safeSubscribe(object :
                                DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                                override fun _onNext(entity: LoginInfoEntity.UserInfoBean) {
                                    // The popup receives 3, then card number, password, member id
                                    // as a string, card name, nickname and picture, in that order.
                                    XPopup.Builder(mContext)
                                        .asCustom(
                                            UrlSharePop(
                                                mContext!!,
                                                3,
                                                (mAdapter.data.get(position) as MiNiCardManageEntity.CommonPageBean.ListBean).cardNo,
                                                (mAdapter.data.get(position) as MiNiCardManageEntity.CommonPageBean.ListBean).cardPwd,
                                                entity.umsMember!!.id.toString(),
                                                (mAdapter.data.get(position) as MiNiCardManageEntity.CommonPageBean.ListBean).cardPmsName,
                                                entity.umsMember!!.nickName,
                                                (mAdapter.data.get(position) as MiNiCardManageEntity.CommonPageBean.ListBean).cardPmsPic
                                            )
                                        )


                                        .show()

                                }
                            })


                    }
                }
            }
        })
    }

    override fun initData() {


    }

    override fun getData() {
        // Sends the type from the arguments and the current page kept by the base fragment.
        HttpRequestRepository.getInstance().giftCardList(type, page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<MiNiCardManageEntity>() {
                override fun _onNext(entity: MiNiCardManageEntity) {
                    // The whole reply is posted, on every page, before the list changes, so
                    // GIFT_CARD_MANAGE_NUM subscribers get all of its fields.
                    EventBus.getDefault().post(entity, "GIFT_CARD_MANAGE_NUM")

                    // cardPage and its list are force-unwrapped, so a reply missing either throws
                    // NullPointerException before the adapter is touched.
                    loadModeAndRefresh(mAdapter, entity.cardPage!!.list!!)
                }
            })
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        // No default is given, so a missing type argument yields 0. The same value goes to the
        // adapter along with mContext!!.
        type = requireArguments().getInt("type")
        mAdapter = GiftCardManageAdapter(type, mContext!!)
        return mAdapter
    }


    /**
     * Performs the same reload as exchangeSuccess, triggered by events posted under
     * OIL_PAY_SUCCESS.
     */
    @Subscriber(
        mode = ThreadMode.MAIN,
        tag = "OIL_PAY_SUCCESS"
    )
    fun paySuccess(ty: Int) {
        page = 1
        getData()
    }
}
