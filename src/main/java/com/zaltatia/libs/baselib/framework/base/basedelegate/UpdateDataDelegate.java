/*
 * Looks up the refresh layout and the list once from the root view, then sets them up when asked.
 * initRefreshLayout turns off the refresh layout's own load-more, so further pages come only from
 * the adapter's load-more module that initLoad sets up.
 */
package com.zaltatia.libs.baselib.framework.base.basedelegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zaltatia.libs.R;

/**
 * Wires the pull-to-refresh layout (sfl_refresh) and the list (rv_content) found in a screen's
 * view: the refresh layout only refreshes, and paging is the adapter's load-more.
 */
public class UpdateDataDelegate {

    private final RefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;

    public UpdateDataDelegate(View rootView) {
        // Without these ids in the root view both fields are null, and the init calls then throw
        // NullPointerException.
        mRefreshLayout = rootView.findViewById(R.id.sfl_refresh);
        mRecyclerView = rootView.findViewById(R.id.rv_content);
    }

    public void initRefreshLayout(OnRefreshListener listener) {
        mRefreshLayout.setOnRefreshListener(listener);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public void initLoad(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager,
                         OnLoadMoreListener listener, BaseLoadMoreView loadMoreView) {
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The adapter must have a load-more module; it shows loadMoreView at the end of the list
        // and calls listener for the next page.
        adapter.getLoadMoreModule().setLoadMoreView(loadMoreView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(listener);
    }

    public RefreshLayout getmRefreshLayout() {
        return mRefreshLayout;
    }
}
