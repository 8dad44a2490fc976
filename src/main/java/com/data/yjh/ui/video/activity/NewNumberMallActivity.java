/*
 * Shows a two-pane category mall page: a left ScrollView of section labels, and a right
 * RecyclerView whose position 0 is a banner header, positions 1..n are category sections and the
 * last is a tall empty footer, under a five-column icon grid. loadData fires three independent
 * requests that fill the banner, the icon grid and the category list; the category result builds
 * both the left labels (showToolsView) and the right sections. Scrolling the right list highlights
 * and centres the matching left label (adapter index minus one for the header) and keeps the
 * floating name bar tvName in step, while tapping a left label scrolls the right list to label
 * index plus one. The static categoryJump and bannerJump map an item's urlType to the page it
 * opens.
 */
package com.data.yjh.ui.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.data.yjh.MainActivity;
import com.data.yjh.R;
import com.data.yjh.adapter.NewNumbermallTopAdapter;
import com.data.yjh.adapter.NumberMallCategoryParentAdapter;
import com.data.yjh.databinding.ActivityNewNumberMallCategoryBinding;
import com.data.yjh.entity.HomeBannerEntity;
import com.data.yjh.entity.HomeCategoryEntity;
import com.data.yjh.entity.NumberMallCateEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.js.SuperWebViewActivity;
import com.data.yjh.js.WebViewActivity;
import com.data.yjh.tools.GlideManager;
import com.data.yjh.ui.dtktb.activity.BigSelectionActivity;
import com.data.yjh.ui.dtktb.activity.JhShopSearchActivity;
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity;
import com.data.yjh.ui.dtktb.activity.TbSuperCategoryActivity;
import com.data.yjh.ui.home.activity.CategoryActivity;
import com.data.yjh.ui.home.activity.GLOilChargeActivity;
import com.data.yjh.ui.home.activity.GoodsDetailsActivity;
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeActivity;
import com.data.yjh.ui.home.activity.PhoneAndVideoChargeCenterActivity;
import com.data.yjh.ui.home.activity.SportCategoryWithGoodsActivity;
import com.data.yjh.ui.home.activity.TakeOutActivity;
import com.data.yjh.ui.home.activity.takeout.ElmeActivity;
import com.data.yjh.ui.home.activity.takeout.MeiTuanActivity;
import com.data.yjh.ui.oil.OilCardChargeActivity;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.util.StatusBarUtil;
import com.zaltatia.libs.baselib.widget.alert.AlertUtil;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewNumberMallActivity extends BaseActivty<ActivityNewNumberMallCategoryBinding> {
    private LayoutInflater inflater; //加载布局
    private List<NumberMallCateEntity> toolsList; //需要展示的集合和点击监听
    /**
     * toolsTextViews, viewLine and views are parallel lists indexed by section: entry i holds the
     * label, the indicator line and the row root built for toolsList item i.
     */
    private List<RadiusTextView> toolsTextViews;
    private List<View> viewLine;
    private List<View> views;
    /**
     * Both are cached in pixels, and 0 doubles as "not measured yet".
     */
    private int scrollViewHeight = 0, scrollViewMiddle = 0;
    /**
     * Index of the left label highlighted when the labels are first built, read from the
     * "position" extra with 0 when absent; it must be below the number of categories or
     * changeTextColor throws.
     */
    private int position; //跳转页面位置
    private String title;
    private String id;
    View bannerView;
    View view_footer;
    LinearLayoutManager mLinearLayoutManager;
    NumberMallCategoryParentAdapter mParentAdapter;
    private NewNumbermallTopAdapter mTopAdapter;
    TextView mSuspensionBar;

    public static void start(Context context) {
        Intent starter = new Intent(context, NewNumberMallActivity.class);
        context.startActivity(starter);
    }

    /**
     * Passes the index of the left label to preselect, which initDatas stores in position.
     */
    public static void start(Context context, int position) {
        Intent starter = new Intent(context, NewNumberMallActivity.class);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }

    private int currentItem = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_new_number_mall_category;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setVisibility(View.GONE);
        StatusBarUtil.setTranslucentForImageView(mContext, 0, bindIng.llayoutTitle);
        BarUtils.setStatusBarColor(NewNumberMallActivity.this, Color.parseColor("#FE8417"));
        // Both the search box and the search text open the same search page.
        bindIng.retContent.setOnClickListener(v -> JhShopSearchActivity.start(mContext));
        bindIng.tvSearch.setOnClickListener(v -> JhShopSearchActivity.start(mContext));
        //顶部 icon位置
        bindIng.rvCategory.setLayoutManager(new GridLayoutManager(mContext, 5));
        mTopAdapter = new NewNumbermallTopAdapter(mContext);
        bindIng.rvCategory.setAdapter(mTopAdapter);
        // The banner layout becomes the adapter's header, so every section's adapter position is
        // its data index plus one; the scroll listener and the label click handler both rely on
        // this offset.
        bannerView = View.inflate(mContext, R.layout.layout_new_number_mall_banner, null);
        view_footer = View.inflate(mContext, R.layout.layout_footer_empty_view, null);
        //下边RecycleView
        mParentAdapter = new NumberMallCategoryParentAdapter(mContext);
        mParentAdapter.addHeaderView(bannerView);
        mParentAdapter.addFooterView(view_footer);

        ViewGroup.LayoutParams layoutParams = view_footer.findViewById(R.id.view_footer).getLayoutParams();
        // A footer of 70% of screen height, e.g. 1400 px on a 2000 px screen, leaves room below
        // the last section so scrollToPositionWithOffset can bring even that section to the top
        // when its label is tapped.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.7);
        view_footer.findViewById(R.id.view_footer).setLayoutParams(layoutParams);

        //设置布局管理器
        bindIng.rvContent.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(mContext));
        //设置adapter
        bindIng.rvContent.setAdapter(mParentAdapter);
        //左侧的rv联动右侧，根据右侧的index进行左侧滑动


        mLinearLayoutManager.findFirstVisibleItemPosition();
        mSuspensionBar = bindIng.tvName;
        bindIng.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Read on every scroll, so the bar's height is taken once it has been laid out.
                mSuspensionHeight = mSuspensionBar.getHeight();
                if (layoutManager instanceof LinearLayoutManager) {
                    int index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Position 0 is the banner, which has no left label; for a section at adapter
                    // position 3, left label 2 is highlighted and centred.
                    if (index != 0) {
                        changeTextColor(index - 1);
                        changeTextLocation(index - 1);
                    }
                    // The item after the current one pushes the bar up as it arrives: with a 40 px
                    // bar and the next item's top at 25 px, the bar moves to y = -15, so the two
                    // never overlap; at 40 px or more the bar stays at 0.
                    View stickyInfoView = layoutManager.findViewByPosition(mCurrentPosition + 1);
                    if (stickyInfoView != null) {
                        if (stickyInfoView.getTop() <= mSuspensionHeight) {
                            mSuspensionBar.setY(-(mSuspensionHeight - stickyInfoView.getTop()));
                        } else {
                            mSuspensionBar.setY(0);
                        }
                    }
                    // When the first visible item changes, the bar snaps back to y 0 and takes the
                    // new section's name.
                    if (mCurrentPosition != ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition()) {
                        mCurrentPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        mSuspensionBar.setY(0);
                        updateSuspensionBar();
                    }
                }
            }
        });

        ((BGABanner) bannerView.findViewById(R.id.banner)).setAdapter(new BGABanner.Adapter<ImageView, HomeBannerEntity.HomeAdvertiseEntity>() {
            @Override
            public void fillBannerItem(@NonNull BGABanner banner, @NonNull ImageView itemView, @Nullable HomeBannerEntity.HomeAdvertiseEntity model, int position) {
                GlideManager.loadRectImg(model.getPic(), itemView);
                RxView.clicks(itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                    bannerJump(mContext, model);
                });
            }
        });

        // A tap in the icon grid routes the tapped entity through categoryJump.
        mTopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                categoryJump(mContext, mTopAdapter.getData().get(position));
            }
        });

    }

    /**
     * Adapter position of the first visible item at the last scroll, with 0 being the banner; the
     * floating bar shows this section's name.
     */
    int mCurrentPosition = 0;
    /**
     * Height of the floating bar, used as the distance at which the next item starts pushing it
     * up.
     */
    int mSuspensionHeight = 0;

    /**
     * 根据悬停position更新数据
     */
    private void updateSuspensionBar() {
        // At the banner the bar is hidden; otherwise it shows the category name of data item
        // mCurrentPosition - 1, which matches the header offset.
        if (mCurrentPosition == 0) {
            mSuspensionBar.setVisibility(View.GONE);
        } else {
            mSuspensionBar.setVisibility(View.VISIBLE);
            mSuspensionBar.setText(((NumberMallCateEntity) mParentAdapter.getData().get(mCurrentPosition - 1)).getPareCate().getName());
        }
    }

    @Override
    public void initDatas() {
        position = getIntent().getIntExtra("position", 0); //跳转对应位置 判断
    }

    @Override
    public void loadData() {
        toolsList = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
        // Each of the three requests is tied to the activity's lifecycle with bindToLifecycle; the
        // banner and icon results only fill their own views.
        HttpRequestRepository.getInstance()
                .bannerByType(0, 8)
                .compose(this.<List<HomeBannerEntity.HomeAdvertiseEntity>>bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<List<HomeBannerEntity.HomeAdvertiseEntity>>() {
                    @Override
                    public void _onNext(List<HomeBannerEntity.HomeAdvertiseEntity> entity) {
                        ((BGABanner) bannerView.findViewById(R.id.banner)).setData(entity, null);
                    }


                });
        // Categories are requested independently of the banner, so the left list and the section
        // list are filled whatever the banner request returns.
        HttpRequestRepository.getInstance().getFuluCate()
                .compose(bindToLifecycle()).safeSubscribe(new DefaultLoadingSubscriber<List<NumberMallCateEntity>>() {
                    @Override
                    public void _onNext(List<NumberMallCateEntity> entity) {
                        // The same list backs the left labels and the right sections, so label i
                        // and adapter position i + 1 describe the same category.
                        toolsList = entity;
                        showToolsView(toolsList);
                        mParentAdapter.setList(toolsList);
                    }
                });
        HttpRequestRepository.getInstance().jhShopIcon(0, 3)
                .compose(this.<List<HomeCategoryEntity>>bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<List<HomeCategoryEntity>>() {
                    @Override
                    public void _onNext(List<HomeCategoryEntity> entity) {
                        mTopAdapter.setList(entity);
                    }
                });


    }

    /**
     * An icon's page by its urlType; the home tab's service icons open theirs here too.
     */
    public static void categoryJump(Context mContext, HomeCategoryEntity entity) {
        // Switches on urlType; a type with no case, such as 2 or 21, does nothing.
        switch (entity.getUrlType()) {
            case 1:
                WebViewActivity.start(mContext, 10, entity.getUrl());
                break;
            case 4:
                GLOilChargeActivity.start(mContext);
                break;
            case 6:
                CategoryActivity.start(mContext);
                break;
            case 9:
                PhoneAndVideoChargeCenterActivity.start(mContext);
                break;
            case 11:
                // For type 11 the subtitle is the key passed to getUrl, which asks the server for
                // the web address and opens it.
                String yPtype = entity.getSubtitle();
                getUrl(mContext, yPtype);
                break;
            case 12:
                AlertUtil.show(mContext, "提示", "尚未开放，敬请期待～", "确定");
                break;
            case 13:
                PhoneAndVideoChargeActivity.start(mContext, 1);
                break;
            case 14:
                TakeOutActivity.start(mContext);
                break;
            case 15:
                JhShoppingMallActivity.start(mContext);
                break;
            case 16:
                MeiTuanActivity.start(mContext, 2);
                break;
            case 17:
                ElmeActivity.start(mContext, 1);
                break;
            case 18:
                PhoneAndVideoChargeActivity.start(mContext, 3);
                break;
            case 19:
                TbSuperCategoryActivity.start(mContext);
                break;
            case 20:
                BigSelectionActivity.start(mContext);
                break;
            case 22:
                // Prefixing "" turns the url into a String, so a null url becomes the text "null".
                NumberMallDetailsActivity.start(mContext, entity.getName(), "" + entity.getUrl(), entity.getPic());
                break;
            case 23:
                OilCardChargeActivity.start(mContext);
                break;
            case 24:
                SuperWebViewActivity.start(mContext, 1, entity.getUrl());
                break;
        }
    }

    /**
     * Requests the address for yPtype from homeCategoryList with "APP", and opens the returned
     * string in WebViewActivity when it arrives; nothing opens unless the request emits.
     */
    private static void getUrl(Context mContext, String yPtype) {
        HttpRequestRepository.getInstance().homeCategoryList("APP", yPtype).safeSubscribe(new DefaultLoadingSubscriber<String>() {
            @Override
            public void _onNext(String entity) {
                WebViewActivity.start(mContext, 10, entity);
            }
        });
    }

    public static void bannerJump(Context mContext, HomeBannerEntity.HomeAdvertiseEntity model) {
        // Follows the same pattern as categoryJump but with its own type numbers: type 4 here
        // opens MainActivity, while an icon of type 4 opens GLOilChargeActivity; types without a
        // case, such as 6 or 12, do nothing.
        switch (model.getUrlType()) {
            case 1:
                WebViewActivity.start(mContext, 1, model.getUrl());
                break;
            case 2:
                GoodsDetailsActivity.start(mContext, model.getProductId());
                break;
            case 3:
                SportCategoryWithGoodsActivity.start(mContext);
                break;
            case 4:
                MainActivity.start(mContext, 1);
                break;
            case 5:
                MainActivity.start(mContext, 2);
                break;
            case 7:
                PhoneAndVideoChargeCenterActivity.start(mContext);
                break;
            case 8:
                AlertUtil.show(mContext, "提示", "尚未开放，敬请期待～", "确定");
                break;
            case 9:
                TakeOutActivity.start(mContext);
                break;
            case 10:
                // Type 10 does what getUrl does, using the ad's url as the key.
                HttpRequestRepository.getInstance().homeCategoryList("APP", model.getUrl()).safeSubscribe(new DefaultLoadingSubscriber<String>() {
                    @Override
                    public void _onNext(String entity) {
                        WebViewActivity.start(mContext, 10, entity);
                    }
                });

                break;
            case 11:
                JhShoppingMallActivity.start(mContext);
                break;
            case 13:
                // Type 13 opens this page again with no preselected label.
                NewNumberMallActivity.start(mContext);
                break;
            case 14:
                NumberMallDetailsActivity.start(mContext, "", model.getUrl(), "");
                break;
            case 15:
                OilCardChargeActivity.start(mContext);
                break;

            case 16:
                SuperWebViewActivity.start(mContext, 1, model.getUrl());
                break;
        }
    }


    private void showToolsView(List<NumberMallCateEntity> entity) {
        // One row per toolsList item is appended to the tools LinearLayout; giving both the row
        // and its label the view id i lets toolsItemListener read the section index back.
        LinearLayout toolsLayout = findViewById(R.id.tools);
        toolsTextViews = new ArrayList<>();
        this.viewLine = new ArrayList<>();
        views = new ArrayList<>();
        for (int i = 0; i < toolsList.size(); i++) {
            View view = inflater.inflate(R.layout.item_tb_super_category_left, null);
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            RadiusTextView textView = view.findViewById(R.id.text);
            RadiusTextView viewLine = view.findViewById(R.id.viewLine);
            textView.setText(toolsList.get(i).getPareCate().getName());
            textView.setSingleLine();
            textView.setId(i);
            textView.setOnClickListener(toolsItemListener);
            // Labels stay on one line, at most five ems wide, and end with an ellipsis when cut.
            textView.setMaxEms(5);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            toolsLayout.addView(view);
            toolsTextViews.add(textView);
            this.viewLine.add(viewLine);
            views.add(view);
        }
        // Highlights the label given by the start extra; this call does not scroll it into view.
        changeTextColor(position);
    }

    /**
     * A tap on label pos highlights and centres it, then scrolls the right list so section pos
     * (adapter position pos + 1, after the banner) sits at the top.
     */
    private View.OnClickListener toolsItemListener = v -> {
        int pos = v.getId();
        changeTextColor(pos);
        changeTextLocation(pos);
        mLinearLayoutManager.scrollToPositionWithOffset(pos + 1, 0);
    };

    /**
     * 改变颜色
     *
     * @param id id
     */
    private void changeTextColor(int id) {
        // Every other row gets the grey background and loses its bold and its selected state on
        // label and line; the chosen row only has its label and line selected, and its background
        // is left untouched.
        for (int i = 0; i < toolsTextViews.size(); i++) {
            if (i != id) {
                views.get(i).setBackgroundColor(Color.parseColor("#F5F5F5"));
                toolsTextViews.get(i).getPaint().setFakeBoldText(false);
                viewLine.get(i).setSelected(false);
                toolsTextViews.get(i).setSelected(false);
            }
        }
        // id must lie within 0..size-1 or get throws; the scroll listener passes the adapter index
        // minus one here.
        viewLine.get(id).setSelected(true);
        toolsTextViews.get(id).setSelected(true);
        toolsTextViews.get(id).getPaint().setFakeBoldText(false);
    }

    /**
     * 改变位置
     *
     * @param clickPosition position
     */
    private void changeTextLocation(int clickPosition) {
        //点击后滑动到中间
        int x = (views.get(clickPosition).getTop() - getScrollViewMiddle() + getViewheight(views.get(clickPosition)) / 2);
        // x places the row's centre at the ScrollView's middle: a row with top 600 and height 100
        // in an 800 px view gives x = 600 - 400 + 50 = 250, so the row's centre at 650 shows 400
        // px down.
        bindIng.toolsScrlllview.smoothScrollTo(0, x);
    }

    /**
     * 获取ScrollView中间位置
     *
     * @return 中间高度
     */
    private int getScrollViewMiddle() {
        // Derived from the height once; while the height is still 0 the result stays 0 and is
        // worked out again on the next call.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    /**
     * 获取ScrollView的高度
     *
     * @return 高度
     */
    private int getScrollViewheight() {
        // scrollViewHeight stays 0, and is measured again, until
        // layout gives a non-zero size.
        if (scrollViewHeight == 0) {
            scrollViewHeight = bindIng.toolsScrlllview.getBottom() - bindIng.toolsScrlllview.getTop();
        }
        return scrollViewHeight;
    }

    /**
     * 每个 View 的高度
     *
     * @param view ：每个View
     * @return 高度
     */
    private int getViewheight(View view) {
        // Height from the view's layout bounds, which is 0 before the view has been laid out.
        return view.getBottom() - view.getTop();
    }
}
