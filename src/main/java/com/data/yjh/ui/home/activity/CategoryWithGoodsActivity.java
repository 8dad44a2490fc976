/*
 * Shows a list of categories as swipeable pages, one CategoryWithGoodsFragment per category, with
 * a linked TabLayout and a top background image for the current page. start passes the category
 * list and the starting index in an Intent; initDatas reads them, builds the fragments and tab
 * titles, and sets up the page and tab listeners. The position field tracks the current page and
 * isRed tracks which header style is active. On each page change, onPageSelected reloads the
 * background and calls changeTab with the new fragment's totalScrollY over 100, which switches the
 * header between a white style with red accents and a transparent style with white text,
 * rebuilding every tab's label view.
 */
package com.data.yjh.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.data.yjh.ui.home.CategoryWithGoodsFragment;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.RadiusLinearLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//分类商品
public class CategoryWithGoodsActivity extends BaseActivty<ActivityCategoryWithGoodsBinding> {

    /**
     * fragmentList and list run in parallel: index i holds the fragment and the tab title for
     * categoryEntities index i, and both are filled only in initDatas.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    MyPagerAdapter myPagerAdapter;
    ArrayList<String> list = new ArrayList<>();
    List<CategoryEntity> categoryEntities;
    /**
     * Index of the page currently shown. It is seeded from the Intent, updated in onPageSelected,
     * and read by changeTab to choose which tab gets the larger 19dp label.
     */
    int position;
    /**
     * Search bar view built in the title bar's center action (getData); changeTab toggles its
     * selected state.
     */
    RadiusLinearLayout rl_bg;

    /**
     * The list travels as a Serializable extra, so the caller must pass a List implementation that
     * is Serializable, or the cast throws ClassCastException.
     */
    public static void start(Context context, int position, List<CategoryEntity> categoryEntities) {
        Intent starter = new Intent(context, CategoryWithGoodsActivity.class);
        starter.putExtra("categoryEntities", (Serializable) categoryEntities);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_category_with_goods;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideTitleBar();
        // The center action supplies a custom search bar. Both the bar's own click listener and
        // the action's listener open SearchContentActivity with the same argument.
        bindIng.titleBar.addCenterAction(new TitleBarView.Action() {
            @Override
            public Object getData() {
                View view = View.inflate(mContext, R.layout.layout_categoty_search_title, null);
                rl_bg = view.findViewById(R.id.rl_bg);
                rl_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchContentActivity.start(mContext, 65);
                    }
                });
                return view;
            }

            @Override
            public View.OnClickListener getOnClickListener() {
                return view -> SearchContentActivity.start(mContext, 65);
            }
        }).setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        // Without a "position" extra, the field keeps its current value, which is 0 for a new
        // instance.
        position = getIntent().getIntExtra("position", position);
        categoryEntities = (List<CategoryEntity>) getIntent().getSerializableExtra("categoryEntities");
        // The tabs are linked to the pager before the adapter is set, so they take their titles
        // from the adapter's page titles once it is attached.
        bindIng.tlLayout.setupWithViewPager(bindIng.viewPager);
        // With no list, nothing further is set up: no pages, no tabs, no background and no
        // listeners.
        if (categoryEntities == null)
            return;
        loadBgImg(position);
        for (int i = 0; i < categoryEntities.size(); i++) {
            CategoryWithGoodsFragment fragment = new CategoryWithGoodsFragment();
            Bundle bundle = new Bundle();
            String background = categoryEntities.get(i).getBackground();
            String backgroundStyle = categoryEntities.get(i).getBackgroundStyle();
            bundle.putString("background", background);
            // The category's backgroundStyle is handed to the fragment under the key "logo".
            bundle.putString("logo", backgroundStyle);
            bundle.putInt("id", categoryEntities.get(i).getId());
            // Each fragment receives its own index and its own child category list, alongside the
            // category id.
            bundle.putInt("position", i);
            bundle.putSerializable("list", (Serializable) categoryEntities.get(i).getChildCategoryList());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            list.add(categoryEntities.get(i).getName());
        }

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, list);
        bindIng.viewPager.setAdapter(myPagerAdapter);
        // For example, start(ctx, 2, a list of five) opens on the third page. The index must lie
        // in 0..size-1, or getTabAt below returns no tab.
        bindIng.viewPager.setCurrentItem(position);
        bindIng.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int selectPosition) {
                loadBgImg(selectPosition);
                position = selectPosition;
                // The cast holds because initDatas adds only CategoryWithGoodsFragment instances.
                // A fragment scrolled 150 px gives the white header with a red selected tab; one
                // scrolled 80 px gives the transparent header with white text.
                if (((CategoryWithGoodsFragment) fragmentList.get(selectPosition)).totalScrollY > 100) {
                    changeTab(true);
                } else {
                    changeTab(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The starting tab is given its 19dp white label directly, because the tab-selected
        // listener is attached only after this.
        TabLayout.Tab tab = bindIng.tlLayout.getTabAt(position);
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText(tab.getText());
        tab.setCustomView(textView);
        bindIng.tlLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Replaces the selected tab's label with a 19dp view whose color follows isRed:
                // red under the white header, white otherwise.
                tab.setCustomView(null);
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                textView.setTextColor(getResources().getColor(isRed ? R.color.color_money_red : R.color.white));
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Dropping the custom view makes the tab fall back to TabLayout's default label,
                // drawn in the colors last set by setTabTextColors.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Defers the load until just before ivTopBg's next draw, when layout has given it a size. The
     * listener removes itself, so each call loads once. The parameter shadows the field and
     * selects which category's background URL is used.
     */
    private void loadBgImg(int position) {
        final ViewTreeObserver vto = bindIng.ivTopBg.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bindIng.ivTopBg.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = bindIng.ivTopBg.getHeight();
                int width = bindIng.ivTopBg.getWidth();
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
                String url = categoryEntities.get(position).getBackground();
                RequestOptions options = new RequestOptions().priority(Priority.NORMAL);
                // Loaded as a Bitmap so its pixel size can be read. The RequestListener only logs
                // failures, and returning false from both callbacks lets Glide still deliver the
                // result to the target.
                Glide.with((Activity) mContext).asBitmap().load(url).apply(options)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                LogUtils.e(">>> onLoadFailed ");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        // Width is taken from the screen. For height, a 750x300 bitmap in a
                        // 1080-px-wide view gives 300*1080/750 = 432; multiplying before dividing
                        // keeps integer precision.
                        layoutParams.width = ScreenUtils.getScreenWidth();
                        // height follows the image's aspect ratio at the view's width
                        layoutParams.height = bitmapHeight * bindIng.ivTopBg.getWidth() / bitmapWidth;
                        bindIng.ivTopBg.setLayoutParams(layoutParams);
                        bindIng.ivTopBg.setImageBitmap(resource);
                        LogUtils.e(">>> Success ");
                    }
                });

                // Returning true lets the current frame draw go ahead.
                return true;
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * True while the header is in its white style with red accents. onTabSelected reads it to
     * color the newly selected tab.
     */
    boolean isRed = true;

    /**
     * true sets white title bar and tab strip backgrounds, dark unselected text and red selected
     * text. false sets transparent backgrounds with white text everywhere. Either way, rl_bg's
     * selected state follows the flag.
     */
    public void changeTab(boolean isRed) {
        this.isRed = isRed;
        if (isRed) {
            bindIng.tlLayout.setTabTextColors(getResources().getColor(R.color.color_333), getResources().getColor(R.color.color_money_red));
            //白色背景
            bindIng.titleBar.setBackgroundColor(Color.WHITE);
            bindIng.tlLayout.setBackgroundColor(Color.WHITE);
            rl_bg.setSelected(true);
        } else {
            rl_bg.setSelected(false);
            //透明背景
            bindIng.titleBar.setBackgroundColor(Color.TRANSPARENT);
            bindIng.tlLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
            bindIng.tlLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // Every tab is rebuilt: the tab at position gets a 19dp label and the others 16dp, colored
        // for the chosen style. Clearing the old custom view first lets the new TextView be
        // attached.
        for (int i = 0; i < bindIng.tlLayout.getTabCount(); i++) {

            if (this.isRed) {
                if (position == i) {
                    TabLayout.Tab tab = bindIng.tlLayout.getTabAt(position);
                    //1.清空选中状态
                    tab.setCustomView(null);

                    TextView textView = new TextView(mContext);
                    //字体大小
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                    textView.setTextColor(getResources().getColor(R.color.color_money_red));
                    textView.setText(tab.getText());

                    //3.修改选中之前的属性
                    tab.setCustomView(textView);
                } else {
                    TabLayout.Tab tab = bindIng.tlLayout.getTabAt(i);
                    tab.setCustomView(null);
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    textView.setTextColor(getResources().getColor(R.color.color_333));
                    textView.setText(tab.getText());
                    tab.setCustomView(textView);
                }
            } else {
                if (position == i) {
                    TabLayout.Tab tab = bindIng.tlLayout.getTabAt(position);
                    tab.setCustomView(null);
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setText(tab.getText());
                    tab.setCustomView(textView);
                } else {
                    TabLayout.Tab tab = bindIng.tlLayout.getTabAt(i);
                    tab.setCustomView(null);
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setText(tab.getText());
                    tab.setCustomView(textView);
                }
            }

        }
    }
}
