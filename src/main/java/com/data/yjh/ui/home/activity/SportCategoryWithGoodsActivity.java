/*
 * Shows a category screen with a search title bar, a pager of goods fragments, and a top
 * background image sized to the current category's artwork. loadData fetches the category list and
 * builds one SportCategoryWithGoodsFragment for each category whose id is 114. The pager's page
 * listener then reloads the background and switches the title bar's look based on that fragment's
 * scroll offset. fragmentList and list are parallel, giving each page's fragment and its title.
 * position holds the selected pager index, shared by loadData, loadBgImg and the listener.
 */
package com.data.yjh.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.data.yjh.R;
import com.data.yjh.databinding.ActivityCategoryWithGoodsBinding;
import com.data.yjh.entity.CategoryEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.ui.home.CategoryWithGoodsFragment;
import com.data.yjh.ui.home.SportCategoryWithGoodsFragment;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportCategoryWithGoodsActivity extends BaseActivty<ActivityCategoryWithGoodsBinding> {
    /**
     * Search box inside the custom title view; it is assigned only when the title bar asks the
     * center action for its view, and changeTab depends on it.
     */
    RadiusLinearLayout rl_bg;
    public static void start(Context context) {
        Intent starter = new Intent(context, SportCategoryWithGoodsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Pager pages in order; the index here is the pager position, not the category's index in
     * categoryEntities.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    MyPagerAdapter myPagerAdapter;
    List<CategoryEntity> categoryEntities;
    int position;
    /**
     * Page titles handed to the adapter; entry i is the name for fragmentList entry i.
     */
    ArrayList<String> list = new ArrayList<>();
    @Override
    public int getLayout() {
        return R.layout.activity_category_with_goods;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Hides the base activity's own title bar so the layout's titleBar takes its place.
        hideTitleBar();
        bindIng.titleBar.addCenterAction(new TitleBarView.Action() {
            @Override
            public Object getData() {
                // Builds the search-styled center view; tapping the box opens
                // SearchContentActivity with the same category id 65 that loadData requests.
                View view = View.inflate(mContext, R.layout.layout_categoty_search_title, null);
                rl_bg = view.findViewById(R.id.rl_bg);
                rl_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchContentActivity.start(mContext, 65);
                    }
                });
                return view;
            }

            @Override
            public View.OnClickListener getOnClickListener() {
                return v -> SearchContentActivity.start(mContext, 65);
            }
        }).setOnLeftTextClickListener(v -> finish());
    }

    @Override
    public void initDatas() {
        bindIng.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                loadBgImg(position);
                SportCategoryWithGoodsActivity.this.position = position;
                // Past 100 scroll units the bar turns solid white; at or below that it stays
                // transparent. The cast assumes every page is a SportCategoryWithGoodsFragment,
                // which loadData ensures.
                if (((SportCategoryWithGoodsFragment) fragmentList.get(position)).totalScrollY > 100) {
                    changeTab(true);
                } else {
                    changeTab(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip is hidden, so pages change only by swiping.
        bindIng.tlLayout.setVisibility(View.GONE);
    }

    /**
     * Defers the load to the next draw pass, so the image view has been measured before the image
     * is sized to it.
     */
    private void loadBgImg(int position) {
        ViewTreeObserver vto = bindIng.ivTopBg.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes the listener at once, so each call loads the background a single time
                // rather than on every frame.
                bindIng.ivTopBg.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = bindIng.ivTopBg.getHeight();
                int width = bindIng.ivTopBg.getWidth();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
                // Skips loading when the pager has no page at this index, for example when no
                // category had id 114 and fragmentList is empty.
                if (position >= fragmentList.size()) {
                    return true;
                }
                // Maps the pager page to its category through the "position" argument. If the
                // matching category sits at index 3, page 0 reads categoryEntities.get(3).
                String url = categoryEntities.get(fragmentList.get(position).getArguments().getInt("position")).getBackground();

                RequestOptions mRequestOptions = new RequestOptions().priority(Priority.NORMAL);
                Glide.with(((Activity) mContext))
                        .asBitmap().load(url).apply(mRequestOptions).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        LogUtils.e(">>> onLoadFailed ");
                        // Returning false lets Glide go on with its normal failure handling; a
                        // failed load leaves the previous background in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still deliver the bitmap to the target below.
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        float bitmapWidth = resource.getWidth();
                        float bitmapHeight = resource.getHeight();
                        layoutParams.width = ScreenUtils.getScreenWidth();
                        float screenWidth = ScreenUtils.getScreenWidth();
                        // keep the bitmap's aspect ratio at the view's width
                        layoutParams.height = (bindIng.ivTopBg.getWidth() * (int) bitmapHeight / (int) bitmapWidth);
                        bindIng.ivTopBg.setLayoutParams(layoutParams);
                        bindIng.ivTopBg.setImageBitmap(resource);
                    }
                });

                // Returning true lets the pending draw continue.
                return true;
            }
        });
    }

    @Override
    public void loadData() {
        // Requests the child categories of category 65; the subscriber shows a loading indicator
        // while the request runs.
        HttpRequestRepository.getInstance().getCategory(65, "0").safeSubscribe(new DefaultLoadingSubscriber<List<CategoryEntity>>() {
            @Override
            public void _onNext(List<CategoryEntity> entity) {
                categoryEntities = entity;
                // A null list leaves the screen with no pages and no background.
                if (categoryEntities == null) {
                    return;
                }

                // The pager index used here is mapped to its category when the background loads.
                loadBgImg(position);
                for (int i = 0; i < categoryEntities.size(); i++){
                    // Only categories with id 114 become pages; every other entry is ignored, and
                    // their indexes still count toward the "position" argument.
                    if (categoryEntities.get(i).getId()==114){
                        SportCategoryWithGoodsFragment sportCategoryWithGoodsFragment = new SportCategoryWithGoodsFragment();
                        Bundle bundle = new Bundle();
                        String background = categoryEntities.get(i).getBackground();
                        // The fragment's "logo" argument comes from the category's background
                        // style field.
                        String logo = categoryEntities.get(i).getBackgroundStyle();
                        bundle.putString("background", background);
                        bundle.putString("logo", logo);
                        bundle.putInt("id", categoryEntities.get(i).getId());
                        // Stores the category's index in categoryEntities, which loadBgImg uses to
                        // find this page's background URL.
                        bundle.putInt("position", i);
                        bundle.putSerializable("list", (Serializable) categoryEntities.get(i).getChildCategoryList());
                        sportCategoryWithGoodsFragment.setArguments(bundle);
                        fragmentList.add(sportCategoryWithGoodsFragment);
                        list.add(categoryEntities.get(i).getName());
                    }
                }
                myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, list);
                bindIng.viewPager.setAdapter(myPagerAdapter);
                // Restores the saved page, which is 0 on first load.
                bindIng.viewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * Records the title bar's last state: true for white, false for transparent.
     */
    boolean isRed = true;

    /**
     * Switches between a solid white bar with the search box marked selected and a transparent bar
     * with it unselected.
     */
    public void changeTab(boolean isRed) {
        this.isRed = isRed;
        if (isRed) {
            bindIng.titleBar.setBackgroundColor(Color.WHITE);
            rl_bg.setSelected(true);
        } else {
            rl_bg.setSelected(false);
            bindIng.titleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
