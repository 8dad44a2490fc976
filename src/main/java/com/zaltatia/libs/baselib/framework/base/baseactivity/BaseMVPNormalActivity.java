/*
 * Ties a presenter to the activity and sends the IBaseStatusView states to the inherited status
 * view. The subclass's initPresenter runs in beforeInitView, and the presenter gets this activity
 * as its view; onDestroy detaches it again. Each status method does nothing when the screen has no
 * status view, and checkLogin does nothing here.
 */
package com.zaltatia.libs.baselib.framework.base.baseactivity;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView;
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter;
import com.zaltatia.libs.baselib.util.ToastUtils;

/**
 * description：基类实现mvp，无刷新和加载
 * <br>
 */
public abstract class BaseMVPNormalActivity<D extends ViewDataBinding, V, T extends BasePresenter<V>>
        extends BaseActivty<D> implements IBaseStatusView {
    protected T mPresenter;

    protected abstract T initPresenter();

    @Override
    protected void beforeInitView() {
        mPresenter = initPresenter();
        // The cast is not checked at run time, so the subclass itself must implement V.
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter stays null if beforeInitView never ran, hence the guard.
        if (mPresenter != null) {
            mPresenter.detacheView();
        }
    }

    @Override
    public void noNet() {
        if (easyStatusView != null) {
            easyStatusView.noNet();
        }
    }

    @Override
    public void empty() {
        if (easyStatusView != null) {
            easyStatusView.empty();
        }
    }

    @Override
    public void loading() {
        if (easyStatusView != null) {
            easyStatusView.loading();
        }
    }

    @Override
    public void error(String errorMsg) {
        // A null or empty message shows no toast, but the error view is still shown.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showNormal(errorMsg);
        }
        if (easyStatusView != null) {
            easyStatusView.error();
        }
    }

    @Override
    public void content() {
        if (easyStatusView != null) {
            easyStatusView.content();
        }
    }

    @Override
    public void checkLogin() {
    }
}
