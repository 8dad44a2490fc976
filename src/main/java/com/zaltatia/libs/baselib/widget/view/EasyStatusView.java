package com.zaltatia.libs.baselib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatia.libs.R;

/**
 * Wraps the content given in XML and switches between it and a loading, empty, error or
 * no-network view. The content shows until one of the state methods is called.
 */
public class EasyStatusView extends FrameLayout {

    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private final View noNetworkView;

    public EasyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = addStatusView(inflater, R.layout.easy_status_loading);
        emptyView = addStatusView(inflater, R.layout.easy_status_empty);
        errorView = addStatusView(inflater, R.layout.easy_status_error);
        noNetworkView = addStatusView(inflater, R.layout.easy_status_no_net);
    }

    private View addStatusView(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public void loading() {
        show(loadingView);
    }

    public void empty() {
        show(emptyView);
    }

    public void error() {
        show(errorView);
    }

    public void noNet() {
        show(noNetworkView);
    }

    public void content() {
        show(null);
    }

    /** Holds no_data_img, no_data_tx and the hidden button rtv_no_data_btn. */
    public View getEmptyView() {
        return emptyView;
    }

    /** The whole view is the retry target. */
    public View getErrorView() {
        return errorView;
    }

    /** Holds the hint tv_no_net_hint and the retry text no_data_tx. */
    public View getNoNetworkView() {
        return noNetworkView;
    }

    /** Shows the given status view, or the content children when it is null. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == emptyView || child == errorView || child == noNetworkView;
            boolean visible = isStatus ? child == status : status == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
