/*
 * Lists balance payment records for one direction, chosen by the `type` argument, requesting them
 * from `getBalancePayments` with "WING" and the base class's `page`. `type` is set through
 * `newInstance`, read back in `initData`, and used both for the empty-state text and in every
 * request.
 */
package com.data.yjh.ui.unicom.fragment

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.yjh.R
import com.data.yjh.adapter.UnicomMoneyDetailsAdapter
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseRefFragment
import kotlinx.android.synthetic.main.layout_ref_and_load.*

/*
 * 支出 或者 收入 明细
 * */
@Deprecated("")
class UnicomMoneyDetailsFragment : NewBaseRefFragment() {

    // Stays 0 until `initData` reads the argument. 0 means expense text, and any other value means
    // income text.
    var type = 0

    companion object {
        fun newInstance(type: Int): UnicomMoneyDetailsFragment {
            val args = Bundle()
            val fragment = UnicomMoneyDetailsFragment()
            args.putInt("type", type);
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_ref_and_load
    }

    lateinit var mAdapter: UnicomMoneyDetailsAdapter

    override fun initView(convertView: View, savedInstanceState: Bundle?) {
        setEasyStatusView(esv_main)
        setEasyStatusNullViewImg(R.mipmap.unicom_wujilu)
        loading();

    }

    override fun initData() {
        // `requireArguments` throws if the fragment was created without arguments, and
        // `newInstance` always supplies them.
        type = requireArguments().getInt("type");

        // For example, `type` 1 gives "暂无收入明细" and `type` 0 gives "暂无支出明细".
        setEasyStatusNullViewText("暂无" + if (type == 0) {
            "支出"
        } else {
            "收入"
        } + "明细")
    }


    override fun getAdapter(): BaseQuickAdapter<*, *> {
        mAdapter = UnicomMoneyDetailsAdapter(mContext!!);
        return mAdapter;
    }


    override fun getData() {
        HttpRequestRepository.getInstance().getBalancePayments(type, "WING", page)
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<BalancePaymentsEntity>() {
                override fun _onNext(entity: BalancePaymentsEntity) {
                    // The list is asserted non-null, so a response without one throws.
                    loadModeAndRefresh(mAdapter, entity.list!!)
                }
            })
    }
}
