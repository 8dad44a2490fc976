/*
 * Shows the top-level categories as a tappable list of text items beside a pager that has one
 * GoodsCategoryFragment per category. loadData fetches the categories, and only after a non-empty
 * result does it build the pager adapter and the list. Each list item's view id is its index in
 * toolsList, so a tap passes that index straight to the pager. The page-change listener then
 * highlights the matching item and scrolls it to the middle of the scroll view. Hidden categories
 * get no item, so shownIndex converts a toolsList index into a position among the shown items.
 */
package com.data.yjh.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.data.yjh.R;
import com.data.yjh.databinding.ActivityCategoryBinding;
import com.data.yjh.entity.CategoryEntity;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.RetrofitHelp;
import com.data.yjh.ui.home.GoodsCategoryFragment;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity;
import com.zaltatia.libs.baselib.widget.view.EasyStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivty<ActivityCategoryBinding> {
    private LayoutInflater inflater;
    /**
     * All fetched categories, hidden ones included; the pager pages and the item view ids both
     * index into this list.
     */
    private List<CategoryEntity> toolsList;
    private BusinessListAdapter shopAdapter;
    private String id;
    private String title;
    /**
     * toolsTextViews, viewLine and views are parallel lists, with one entry per shown category at
     * the same position.
     */
    private List<TextView> toolsTextViews;
    private List<View> viewLine;
    private List<View> views;
    /**
     * Zero means not measured yet; the getters below compute and cache the values on first use.
     */
    private int scrollViewHeight = 0, scrollViewMiddle = 0;
    /**
     * Last page handled by onPageSelected, used to skip restyling when the page did not change.
     */
    private int currentItem = 0;
    private int position;

    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, CategoryActivity.class);
        mContext.startActivity(starter);
    }

    /**
     * position is the toolsList index to open on, and is also the initial highlight; without this
     * extra it defaults to 0.
     */
    public static void start(Context mContext,int position) {
        Intent starter = new Intent(mContext, CategoryActivity.class);
        starter.putExtra("position",position);
        mContext.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_category;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setEasyStatusView((EasyStatusView) bindIng.esvMain);
        bindIng.goodsPager.setNoScroll(true);
    }

    @Override
    public void initDatas() {
        position=getIntent().getIntExtra("position",0);
    }

    @Override
    public void loadData() {
        toolsList = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
        easyStatusView.loading();
        // Fetches with the fixed arguments 65 and "0" on an IO thread and delivers the result on
        // the main thread, so the views can be built in _onNext.
        RetrofitHelp.getIns().getService().getCategory(65,"0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<BaseEntity<List<CategoryEntity>>>() {
                    @Override
                    public void _onNext(BaseEntity<List<CategoryEntity>> entity) {
                        toolsList = entity.data;
                        // On an empty list the method returns before any adapter is set, so the
                        // pager and the item list stay empty.
                        if (toolsList.isEmpty()) {
                            easyStatusView.empty();
                            return;
                        } else {
                            easyStatusView.content();
                        }

                        shopAdapter = new BusinessListAdapter(getSupportFragmentManager());
                        bindIng.goodsPager.setAdapter(shopAdapter);
                        bindIng.goodsPager.addOnPageChangeListener(onPageChangeListener);
                        showToolsView(toolsList);
                    }
                });
    }

    /**
     * 滑动切换
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only calls setCurrentItem when the pager is not already on that page, which avoids
            // setting the same page again.
            if (bindIng.goodsPager.getCurrentItem() != position) {
                bindIng.goodsPager.setCurrentItem(position);
            }
            if (currentItem != position) {
                changeTextColor(position);
                changeTextLocation(position);
            }
            currentItem = position;
        }
    };

    /**
     * 点击切换
     */
    private View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view id was set to the toolsList index in showToolsView, so it can be used
            // directly as the page number.
            bindIng.goodsPager.setCurrentItem(v.getId(), false);
        }
    };

    /**
     * 左侧分类列表
     */
    private void showToolsView(List<CategoryEntity> mToolsArrayMap) {
        LinearLayout toolsLayout = findViewById(R.id.tools);
        toolsTextViews = new ArrayList<>();
        viewLine = new ArrayList<>();
        views = new ArrayList<>();
        // Only categories with a non-zero showStatus get an item, but each keeps its toolsList
        // index as id. Example: if index 1 is hidden, the item with id 2 is the second one shown.
        for (int i = 0; i < toolsList.size(); i++) {
            if (toolsList.get(i).getShowStatus() != 0) {
                View view = inflater.inflate(R.layout.item_category_left, null);
                view.setId(i);
                view.setOnClickListener(toolsItemListener);
                TextView textView = view.findViewById(R.id.text);
                View viewLine = view.findViewById(R.id.view_line);
                textView.setText(toolsList.get(i).getName());
                textView.setSingleLine();
                textView.setMaxEms(5);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                toolsLayout.addView(view);
                toolsTextViews.add(textView);
                this.viewLine.add(viewLine);
                views.add(view);

            }
        }
        // Applies the starting highlight and page without animation; onPageSelected keeps them in
        // sync afterwards.
        changeTextColor(position);
        bindIng.goodsPager.setCurrentItem(position, false);

    }

    /**
     * 颜色改变
     */
    private void changeTextColor(int id) {
        // Every other item is reset before the selected one is highlighted, so only one stays
        // marked. id is a toolsList index and is mapped to its shown item.
        int index = shownIndex(id);
        for (int i = 0; i < toolsTextViews.size(); i++) {
            if (i != index) {
                views.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
                toolsTextViews.get(i).setTextColor(Color.parseColor("#333333"));
                toolsTextViews.get(i).getPaint().setFakeBoldText(false);
                viewLine.get(i).setVisibility(View.INVISIBLE);
            }
        }
        // A hidden or unknown index leaves every item unhighlighted.
        if (index < 0) return;
        viewLine.get(index).setVisibility(View.VISIBLE);
        views.get(index).setBackgroundResource(R.color.color_f0);

        toolsTextViews.get(index).setTextColor(Color.parseColor("#ff4646"));
        toolsTextViews.get(index).getPaint().setFakeBoldText(false);
    }

    /**
     * Linear search over the shown items, returning -1 when no item has that id.
     */
    private int shownIndex(int id) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getId() == id) return i;
        }
        return -1;
    }

    /**
     * 改变滚动条位置
     */
    private void changeTextLocation(int clickPosition) {
        int index = shownIndex(clickPosition);
        if (index < 0) return;
        // Aligns the item's centre with the scroll view's middle. Example: top 400, height 80 and
        // a scroll view 600 tall give 400 - 300 + 40 = 140.
        int x = views.get(index).getTop() - getScrollViewMiddle() + getViewheight(views.get(index)) / 2;
        bindIng.toolsScrlllview.smoothScrollTo(0, x);
    }

    private int getScrollViewMiddle() {
        if (scrollViewMiddle == 0) scrollViewMiddle = getScrollViewheight() / 2;
        return scrollViewMiddle;
    }

    private int getScrollViewheight() {
        if (scrollViewHeight == 0)
            scrollViewHeight = bindIng.toolsScrlllview.getBottom() - bindIng.toolsScrlllview.getTop();
        return scrollViewHeight;
    }

    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    private class BusinessListAdapter extends FragmentPagerAdapter {

        public BusinessListAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * One fresh fragment per toolsList position, hidden categories included, carrying that
         * category's background and child list as arguments.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment shopGoodsFragment = new GoodsCategoryFragment();
            Bundle data = new Bundle();
            String backGround = toolsList.get(position).getBackground();
            data.putString("background", backGround);
            data.putSerializable("list", (Serializable) toolsList.get(position).getChildCategoryList());
            shopGoodsFragment.setArguments(data);
            return shopGoodsFragment;
        }

        @Override
        public int getCount() {
            return toolsList.size();
        }
    }
}
