/*
 * Base activity that owns one presenter and mirrors status calls onto the optional easyStatusView.
 * A subclass supplies the presenter through initPresenter; beforeInitView creates it and attaches
 * this activity as its view, and onDestroy detaches it. Every status method does nothing when
 * easyStatusView is null.
 */
package com.data.yjh.newbase

import android.text.TextUtils
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter
import com.zaltatia.libs.baselib.util.ToastUtils

abstract class BaseMVPActivity<V, T : BasePresenter<V>> : NewBaseActivity(), IBaseStatusView {

    /**
     * Assigned in beforeInitView; subclasses may replace it through the protected setter.
     */
    lateinit var mPresenter: T
        protected set

    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null) {
            mPresenter.detacheView()
        }
    }

    override fun beforeInitView() {
        mPresenter = initPresenter()
        // The cast is unchecked because V is erased, so the subclass is expected to implement V
        // itself.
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
     * Loading is hidden first, and any non-empty message is shown as a toast. Then the three
     * listed messages route to noNet, and every other message, null included, shows the error
     * state.
     */
    override fun error(msg: String?) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg)
        }
        easyStatusView?.also {
            when (msg) {
                "未连接网络",
                "网络错误",
                "连接超时" -> {
                    noNet()
                }
                else -> {
                    easyStatusView?.also {
                        it.error()
                    }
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
