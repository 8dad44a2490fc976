/*
 * Fragment base that adds pull-to-refresh and load-more paging without a presenter. beforeInitView
 * builds an UpdateDataDelegate over convertView and wires both gestures to this fragment.
 * onRefresh sets page to 1 and onLoadMore increments it; getData then reads page.
 * loadModeAndRefresh replaces the list for page 1 and appends for later pages. error only shows a
 * toast and switches the status view, and leaves page and the refresh state as they are.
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
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * fragemnt继承实现上拉加载、下拉刷新
 */
public abstract class BaseRefreshAndLoadFragment<D extends ViewDataBinding> extends BaseFragment<D> implements IUpdateDataView, IBaseStatusView, OnLoadMoreListener {
    /**
     * Public one-based page number that subclasses read in getData.
     */
    public int page = 1;
    UpdateDataDelegate mUpdateDataDelegate;
    public RefreshLayout mRefreshLayout;

    @Override
    protected void beforeInitView() {
        mUpdateDataDelegate = new UpdateDataDelegate(convertView);
        mUpdateDataDelegate.initRefreshLayout(this);
        // getAdapter is called once here; the delegate drives the adapter it returns.
        mUpdateDataDelegate.initLoad(getAdapter(), getLayoutManager(), this, getLoadMoreView());
        mRefreshLayout = mUpdateDataDelegate.getmRefreshLayout();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    @Override
    public BaseLoadMoreView getLoadMoreView() {
        return new SimpleLoadMoreView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends any refresh left running when the fragment resumes.
        mRefreshLayout.finishRefresh();
    }

    /**
     * 刷新列表时的操作
     */
    public <T> void loadModeAndRefresh(BaseQuickAdapter<T, BaseViewHolder> mAdapter, List<T> entity) {
        content();
        // Page 1 replaces the whole list with setList and ends the pull-to-refresh; later pages
        // append.
        if (page == 1) {
            mAdapter.setList(entity);
            mRefreshLayout.finishRefresh();
        } else {
            mAdapter.addData(entity);
        }
        /*
         * 当接口没有返回分页数据的时候
         * 只会返回一个数据集合，判断集合的长度，小于10就禁止加载数据。
         * */
        mAdapter.getLoadMoreModule().loadMoreComplete();
        // For example, 6 items end load-more, while 10 items keep the footer ready for another
        // page.
        if (entity.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }

        // Runs after content(), so an empty adapter switches to the empty view.
        if (mAdapter.getData().isEmpty()) {
            empty();
        }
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
    public void error(String msg) {

        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showNormal(msg);
        }
        if (easyStatusView != null) {
            // Only these exact messages show the no-network view; anything else, including null,
            // shows the error view.
            if ("未连接网络".equals(msg) || "网络错误".equals(msg) || "连接超时".equals(msg)) {
                easyStatusView.noNet();
            } else {
                easyStatusView.error();
            }
        } else {
            return;
        }

    }

    @Override
    public void content() {
        if (easyStatusView != null)        easyStatusView.content();
    }

    @Override
    public void checkLogin() {
    }
}
