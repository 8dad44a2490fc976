/*
 * Hosts a small BaseRefreshAndLoadFragment subclass in a Robolectric activity and feeds it results
 * through loadModeAndRefresh. It checks that a full page leaves loading more open, a short page
 * ends it, load more and pull-to-refresh change page and request data through getData, a refresh
 * replaces the list instead of appending, and the EasyStatusView switches between empty,
 * no-network and error views, with a tap on the error view retrying.
 */
package com.zaltatia.libs.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.data.yjh.R;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseRefreshAndLoadFragment;
import com.zaltatia.libs.baselib.widget.view.EasyStatusView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paging and status switching of the list screens built on layout_ref_and_load. */
@RunWith(RobolectricTestRunner.class)
public class RefreshAndLoadFragmentTest {

    /**
     * LoadMoreModule is what makes getLoadMoreModule available on this adapter; each item is
     * written into the platform one-line layout's text1.
     */
    public static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        public Adapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    /**
     * The smallest list screen: it records which page each getData call asked for, so paging can
     * be read back.
     */
    public static class ListFragment extends BaseRefreshAndLoadFragment {
        final Adapter adapter = new Adapter();
        final List<Integer> requestedPages = new ArrayList<>();

        @Override
        protected void getData() {
            // page is the base class's field at the moment of the request.
            requestedPages.add(page);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_ref_and_load;
        }

        @Override
        protected void initView(View view, Bundle savedInstanceState) {
            // Registering the status view here is what makes easyStatusView non-null for the
            // status test.
            setEasyStatusView(view.findViewById(R.id.esv_main));
        }

        /**
         * Left empty, since the first request comes from the base class calling getData.
         */
        @Override
        protected void initData() {
        }

        @Override
        public BaseQuickAdapter getAdapter() {
            return adapter;
        }
    }

    private ListFragment fragment;

    @Before
    public void show() {
        // setup drives the activity to resumed, so the fragment can be shown in it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ListFragment();
        // commitNow attaches the fragment synchronously, and the idle that follows runs any posted
        // work, after which page 1 has been requested once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(int count, String prefix) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(prefix + i);
        return list;
    }

    @Test
    public void pagesAppendUntilAShortPageEndsLoading() {
        assertEquals(Collections.singletonList(1), fragment.requestedPages);

        fragment.loadModeAndRefresh(fragment.adapter, items(10, "a"));
        assertEquals(10, fragment.adapter.getData().size());
        // Ten items count as a full page, so loading more stays open.
        assertEquals(LoadMoreStatus.Complete, fragment.adapter.getLoadMoreModule().getLoadMoreStatus());

        fragment.onLoadMore();
        // onLoadMore moves to page 2 and requests it.
        assertEquals(2, fragment.page);
        fragment.loadModeAndRefresh(fragment.adapter, items(3, "b"));
        assertEquals(13, fragment.adapter.getData().size());
        // The three items are appended (10 + 3 = 13), and as a short page they end loading more.
        assertEquals(LoadMoreStatus.End, fragment.adapter.getLoadMoreModule().getLoadMoreStatus());

        // Pull-to-refresh starts again at page 1 and replaces the list.
        fragment.onRefresh(fragment.mRefreshLayout);
        // A refresh resets the page to 1 before requesting.
        assertEquals(1, fragment.page);
        fragment.loadModeAndRefresh(fragment.adapter, items(2, "c"));
        assertEquals(items(2, "c"), fragment.adapter.getData());
        // Three requests in all: the first load, the load more and the refresh.
        assertEquals(java.util.Arrays.asList(1, 2, 1), fragment.requestedPages);
    }

    @Test
    public void statusViewShowsEmptyErrorOrNoNetworkAndRetries() {
        EasyStatusView status = fragment.easyStatusView;
        assertNotNull(status);

        fragment.loadModeAndRefresh(fragment.adapter, Collections.<String>emptyList());
        // An empty first page shows the status view's empty view.
        assertEquals(View.VISIBLE, status.getEmptyView().getVisibility());

        fragment.error("网络错误");
        // The message 网络错误 selects the no-network view, not the error view.
        assertEquals(View.VISIBLE, status.getNoNetworkView().getVisibility());
        assertEquals(View.GONE, status.getErrorView().getVisibility());

        fragment.error("服务器开小差");
        // Any other message selects the error view.
        assertEquals(View.VISIBLE, status.getErrorView().getVisibility());

        // A tap on the error view shows loading and asks for the data again.
        status.getErrorView().performClick();
        // The retry called getData a second time and hid the error view behind the loading state.
        assertEquals(2, fragment.requestedPages.size());
        assertEquals(View.GONE, status.getErrorView().getVisibility());
    }
}
