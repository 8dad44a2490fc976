/*
 * Adds a presenter, pull-to-refresh and load more to BaseActivty, and forwards status calls to
 * easyStatusView. The presenter and UpdateDataDelegate are built in beforeInitView, so they exist
 * before initView runs. Refresh resets page to 1, load more increments it, and both then call
 * loadData.
 */
package com.zaltatia.libs.baselib.framework.base.baseactivity;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zaltatia.libs.baselib.framework.base.basedelegate.UpdateDataDelegate;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IUpdateDataView;
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * description：基类实现mvp刷新和加载
 * <br>
 */
public abstract class BaseMVPRefAndLoadActivity<D extends ViewDataBinding, V, T extends BasePresenter<V>>
        extends BaseActivty<D> implements IUpdateDataView, IBaseStatusView, OnLoadMoreListener {
    protected T mPresenter;
    RefreshLayout mRefreshLayout;
    /**
     * 刷新和加载代理
     */
    UpdateDataDelegate mUpdateDataDelegate;

    protected abstract T initPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detacheView();
        }
    }

    @Override
    protected void beforeInitView() {
        mPresenter = initPresenter();
        // The unchecked cast requires the subclass to implement V.
        mPresenter.attachView((V) this);
        ViewGroup mContentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // The delegate is given the content view, this as the refresh listener, and the adapter,
        // layout manager and load-more view this class supplies.
        mUpdateDataDelegate = new UpdateDataDelegate(mContentView);
        mUpdateDataDelegate.initRefreshLayout(this);
        mUpdateDataDelegate.initLoad(getAdapter(),getLayoutManager(), this,getLoadMoreView());
        mRefreshLayout = mUpdateDataDelegate.getmRefreshLayout();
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
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showNormal(errorMsg);
        }
        if (easyStatusView == null) {
            return;
        }
        // These three messages show the no-network view; any other message, including null, shows
        // the error view.
        if ("未连接网络".equals(errorMsg) || "网络错误".equals(errorMsg) || "连接超时".equals(errorMsg)) {
            easyStatusView.noNet();
        }
        else
            easyStatusView.error();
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


    @Override
    public void onResume() {
        super.onResume();
        // Ends any refresh animation still showing when the activity returns.
        mRefreshLayout.finishRefresh();
    }


    /**
     * 下拉刷新回调
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data state so load more works again after a refresh.
        refreshlayout.setNoMoreData(false);
        page = 1;
        loadData();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Default vertical list, which subclasses may override.
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void onLoadMore() {
        // Example: after two load-mores page is 3, and the next refresh sets it back to 1.
        page++;
        loadData();
    }

}
