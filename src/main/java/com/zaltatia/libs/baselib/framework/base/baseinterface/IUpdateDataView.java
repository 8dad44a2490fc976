/*
 * Contract for a screen with a refreshable list: it supplies the list's adapter, layout manager
 * and load-more footer, and handles pull-to-refresh through onRefresh from OnRefreshListener.
 */
package com.zaltatia.libs.baselib.framework.base.baseinterface;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface IUpdateDataView extends OnRefreshListener {

    BaseQuickAdapter getAdapter();

    RecyclerView.LayoutManager getLayoutManager();

    BaseLoadMoreView getLoadMoreView();

    void onRefresh(RefreshLayout refreshlayout);

}
