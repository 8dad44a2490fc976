/*
 * Fetches the category tree once. It builds one left-column item per top-level category and a
 * pager with one page per category, and keeps the two in step. Tapping an item jumps the pager to
 * the same index, and every page change, by swipe or tap, restyles the items through select. Each
 * page is a three-column grid of that category's child items, built in instantiateItem and removed
 * in destroyItem. An empty or failed response shows the empty or error state instead. Both search
 * controls open the shop search screen.
 */
package com.data.yjh.ui.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.data.yjh.R;
import com.data.yjh.adapter.NumberMallCategoryChildAdapter;
import com.data.yjh.databinding.ActivityNumberMallCategoryBinding;
import com.data.yjh.entity.NumberMallCateBean;
import com.data.yjh.entity.NumberMallCateEntity;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.ui.dtktb.activity.JhShopSearchActivity;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.widget.view.EasyStatusView;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字商城: the digital-goods categories in a column on the left; the vertical pager on the right
 * shows the chosen category's products, and a product opens its top-up page.
 */
public class NumberMallActivity extends BaseActivty<ActivityNumberMallCategoryBinding> {

    /**
     * Replaced by the response list. An index into it is at once the left item's view id, its
     * toolsViews index and its page position.
     */
    private List<NumberMallCateEntity> categories = new ArrayList<>();
    /**
     * Left items in category order, so the index here matches the category index.
     */
    private final List<View> toolsViews = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, NumberMallActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_number_mall_category;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout has its own back button and search bar, so the base title bar is hidden.
        titleBar.setVisibility(View.GONE);
        setEasyStatusView((EasyStatusView) bindIng.esvMain);
        bindIng.ivBack.setOnClickListener(v -> finish());
        bindIng.retContent.setOnClickListener(v -> JhShopSearchActivity.start(mContext));
        bindIng.tvSearch.setOnClickListener(v -> JhShopSearchActivity.start(mContext));
        bindIng.goodsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void loadData() {
        easyStatusView.loading();
        HttpRequestRepository.getInstance().getFuluCate()
                .compose(this.<List<NumberMallCateEntity>>bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<List<NumberMallCateEntity>>() {
                    @Override
                    public void _onNext(List<NumberMallCateEntity> entity) {
                        // A null or empty list shows the empty state and leaves any earlier items
                        // and pages untouched.
                        if (entity == null || entity.isEmpty()) {
                            easyStatusView.empty();
                            return;
                        }
                        easyStatusView.content();
                        categories = entity;
                        showToolsView();
                        // A fresh adapter reads the current categories, so its count matches the
                        // new list.
                        bindIng.goodsPager.setAdapter(new CategoryPagerAdapter());
                        // The first page appears without a page change, so item 0 is styled here.
                        select(0);
                    }

                    @Override
                    public void _onError(String msg) {
                        super._onError(msg);
                        // After the base handling of the message, the error state replaces the
                        // content.
                        easyStatusView.error();
                    }
                });
    }

    /** 左侧分类: each item's id is its category's index, which is also its page. */
    private void showToolsView() {
        // Both are cleared first so the views and the list stay matched when data loads again.
        bindIng.tools.removeAllViews();
        toolsViews.clear();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < categories.size(); i++) {
            View view = inflater.inflate(R.layout.item_tb_super_category_left, bindIng.tools, false);
            // The index is stored as the view id so the click handler can read it back. For
            // example, the third item has id 2 and opens page 2.
            view.setId(i);
            ((RadiusTextView) view.findViewById(R.id.text)).setText(categories.get(i).getPareCate().getName());
            // false switches pages without scrolling through the ones in between. The page
            // listener then calls select.
            view.setOnClickListener(v -> bindIng.goodsPager.setCurrentItem(v.getId(), false));
            bindIng.tools.addView(view);
            toolsViews.add(view);
        }
    }

    private void select(int position) {
        for (int i = 0; i < toolsViews.size(); i++) {
            boolean selected = i == position;
            // The selected item gets a white background and the others light gray. The text and
            // line views take their look from the selected state.
            toolsViews.get(i).setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
            toolsViews.get(i).findViewById(R.id.text).setSelected(selected);
            toolsViews.get(i).findViewById(R.id.viewLine).setSelected(selected);
        }
    }

    private class CategoryPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the RecyclerView itself, so an identity check is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page has its own adapter, and the click reads from that adapter, so index
            // always refers to this page's list.
            NumberMallCategoryChildAdapter adapter = new NumberMallCategoryChildAdapter(mContext);
            adapter.setList(categories.get(position).getChildCate());
            adapter.setOnItemClickListener((a, view, index) -> {
                NumberMallCateBean bean = adapter.getData().get(index);
                NumberMallDetailsActivity.start(mContext, bean.getName(), bean.getId(), bean.getImg());
            });
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
            // The returned view is the key that isViewFromObject and destroyItem receive.
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the grid built in instantiateItem; it is rebuilt when the page comes back
            // into range.
            container.removeView((View) object);
        }
    }
}
