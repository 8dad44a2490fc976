/*
 * Adds pull-to-refresh, load-more paging and a presenter to BaseFragment. beforeInitView, which
 * runs inside the first onCreateView before initView, builds an UpdateDataDelegate over
 * convertView and wires refresh and load-more to this fragment. It then creates the presenter and
 * attaches it; onDestroy detaches it. The page field is shared state: onRefresh sets it to 1 and
 * onLoadMore increments it. Subclasses read page in getData, loadModeAndRefresh replaces or
 * appends the list based on it, and error steps it back after a failed later page.
 */
package com.zaltatia.libs.baselib.framework.base.basefragment;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltatia.libs.baselib.framework.base.basedelegate.UpdateDataDelegate;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IUpdateDataView;
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 集成MVPFragment简化代码 添加上拉加载、下拉刷新
 */
public abstract class BaseMVPRefAndLoadFragment<D extends ViewDataBinding, V, T extends BasePresenter<V>> extends BaseFragment<D> implements IUpdateDataView, IBaseStatusView, OnLoadMoreListener {

    /**
     * One-based page number; getData implementations read it to request the current page.
     */
    protected int page = 1;
    UpdateDataDelegate mUpdateDataDelegate;
    public RefreshLayout mRefreshLayout;
    protected T mPresenter;
    /** The list's adapter, the one getAdapter gave to the load-more. */
    BaseQuickAdapter mListAdapter;

    /**
     * Must not return null, because beforeInitView attaches it straight away, before initView
     * runs.
     */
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
        mUpdateDataDelegate = new UpdateDataDelegate(convertView);
        mUpdateDataDelegate.initRefreshLayout(this);
        // getAdapter is asked only once; the same adapter is kept so error can mark its load-more
        // as failed.
        mUpdateDataDelegate.initLoad(mListAdapter = getAdapter(), getLayoutManager(), this, getLoadMoreView());
        mRefreshLayout = mUpdateDataDelegate.getmRefreshLayout();
        mPresenter = initPresenter();
        // Unchecked cast, so the concrete fragment must implement V.
        mPresenter.attachView((V) this);
    }

    @Override
    public BaseLoadMoreView getLoadMoreView() {
        return new SimpleLoadMoreView();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void noNet() {
        if (easyStatusView != null)
            easyStatusView.noNet();
    }

    @Override
    public void empty() {
        if (easyStatusView != null)        easyStatusView.empty();

    }

    @Override
    public void loading() {
        if (easyStatusView != null)        easyStatusView.loading();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any refresh animation still running when the fragment comes back to the
        // foreground.
        mRefreshLayout.finishRefresh();
    }

    /**
     * 刷新列表时的操作
     */
    public <T> void loadModeAndRefresh(BaseQuickAdapter<T, BaseViewHolder> mAdapter, List<T> entity) {
        content();
        // For example, page 1 replaces the list and ends the pull-to-refresh, while page 3 appends
        // to what is already shown.
        if (page == 1) {
            mAdapter.setNewData(entity);
            mRefreshLayout.finishRefresh();
        } else {
            mAdapter.addData(entity);
        }
        /*
         * 当接口没有返回分页数据的时候
         * 只会返回一个数据集合，判断集合的长度，小于10就禁止加载数据。
         * */
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // A page of exactly 10 leaves load-more open, so the next request may return 0 items, and
        // that call then ends paging.
        if (entity.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }

        // Checked after content() at the top, so an empty adapter ends on the empty view.
        if (mAdapter.getData().isEmpty()) {
            empty();
        }
    }

    @Override
    public void error(String msg) {

        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showNormal(msg);
        }
        // Ends the refresh. A failed later page is stepped back and its footer offers a retry,
        // which requests that page again.
        mRefreshLayout.finishRefresh();
        // For example, if page 3 fails, page drops back to 2, and the next onLoadMore requests
        // page 3 again.
        if (page > 1) {
            page--;
            mListAdapter.getLoadMoreModule().loadMoreFail();
        }
        if (easyStatusView == null)
            return;

        // Only these exact messages show the no-network view; any other message, null included,
        // shows the error view.
        if ("未连接网络".equals(msg) || "网络错误".equals(msg) || "连接超时".equals(msg)) {
            easyStatusView.noNet();
        } else {
            easyStatusView.error();
        }
    }

    @Override
    public void content() {
        if (easyStatusView != null)        easyStatusView.content();
    }

    @Override
    public void checkLogin() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reopens paging that loadMoreEnd or an earlier refresh may have closed, before page 1 is
        // requested again.
        refreshlayout.setNoMoreData(false);
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }
}
