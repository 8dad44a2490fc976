/*
 * Supplies the load-more footer for BaseQuickAdapter lists from the view_load_more layout. The
 * adapter inflates the root from getRootView, then looks up one child view by id for each load
 * state (loading, complete, end, fail) and switches between them.
 */
package com.zaltatia.libs.baselib.framework.base.baseview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltatia.libs.R;

public class CustomLoadMoreView extends BaseLoadMoreView {
    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false so the adapter can add the footer itself, while passing parent
        // still applies the layout's params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more,
                parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.findView(R.id.load_more_load_fail_view);
    }
}
