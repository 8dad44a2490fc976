/*
 * Fragment counterpart of the presenter base. initPresenter supplies the presenter, beforeInitView
 * creates and attaches it, and onDestroy detaches it. Status calls are forwarded to easyStatusView
 * only when it is present.
 */
package com.data.yjh.newbase

import android.text.TextUtils
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter
import com.zaltatia.libs.baselib.util.ToastUtils

abstract class BaseMVPFragment<V, T : BasePresenter<V>> : NewBaseFragment(), IBaseStatusView {

    /**
     * Set in beforeInitView; onDestroy reads it, so that hook must have run first.
     */
    protected lateinit var mPresenter: T

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detacheView()
    }

    override fun beforeInitView() {
        mPresenter = initPresenter()
        // V is erased, so this cast is unchecked and relies on the subclass implementing V.
        mPresenter.attachView(this as V)
    }

    override fun noNet() {
        easyStatusView?.also {
            it.noNet()
        }
    }

    override fun empty() {
        easyStatusView?.also {
            it.empty()
        }
    }

    override fun loading() {
        easyStatusView?.also {
            it.loading()
        }
    }

    /**
     * Unlike the activity version, loading is not hidden here. Non-empty messages are toasted, the
     * three listed messages show the no-network state, and anything else shows the error state.
     */
    override fun error(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg)
        }
        easyStatusView?.also {
            when (msg) {
                "未连接网络",
                "网络错误",
                "连接超时" -> {
                    it.noNet()
                }
                else -> {
                    it.error()
                }
            }
        }
    }

    override fun content() {
        easyStatusView?.also {
            it.content()
        }
    }

    override fun checkLogin() {

    }

    protected abstract fun initPresenter(): T

}
