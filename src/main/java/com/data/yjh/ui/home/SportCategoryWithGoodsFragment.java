/*
 * Lists the goods of one sport category in a two-column grid, with a header that filters them by
 * four series buttons and by a horizontal strip of child categories. initData reads the category's
 * children from the fragment arguments, groups them by category type and starts the first load.
 * Each filter tap writes one of the shared fields sex or productCategoryId, resets page to 1 and
 * calls getData. getData sends every filter field with the current page and hands the result to
 * the base class's refresh/load handling. Scrolling the grid past 100 pixels tells the host
 * SportCategoryWithGoodsActivity to switch its tab style.
 */
package com.data.yjh.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.data.yjh.R;
import com.data.yjh.adapter.CategoryGoodsAdapter;
import com.data.yjh.adapter.SportCaregoryChildAdapter;
import com.data.yjh.databinding.FragmentCategoryBinding;
import com.data.yjh.entity.CategoryEntity;
import com.data.yjh.entity.HomeGoodsEntity;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.ui.home.activity.SportCategoryWithGoodsActivity;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseRefreshAndLoadFragment;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * @des 分类
 */
public class SportCategoryWithGoodsFragment extends BaseRefreshAndLoadFragment<FragmentCategoryBinding> {
    String logo = "";
    String backGround = "";
    int id = 0;
    int position = 0;
    /**
     * Assigned only inside getAdapter, so getAdapter must have run before initView adds the header
     * to it.
     */
    CategoryGoodsAdapter categoryGoodsAdapter;
    /**
     * Running sum of every vertical scroll delta, so it tracks the grid's offset from the top as
     * long as no scroll is missed.
     */
    public int totalScrollY;
    /**
     * Child categories passed in the "list" argument, including hidden ones (showStatus 0), which
     * initData skips.
     */
    List<CategoryEntity.ChildCategoryListEntity> entity;
    /**
     * Empty means no child-category filter; set from a tapped child item's id.
     */
    String productCategoryId = "";
    String brandId = "";
    /**
     * Series filter sent to the server: "1", "0", "3" or "2" depending on the selected button, or
     * empty when none is selected.
     */
    String sex = "";
    String type = "";

    SportCaregoryChildAdapter mSportCaregoryChildAdapter;
    View viewHeader;
    RecyclerView rv_content;
    /**
     * Groups built by initData, one per distinct category type, sorted largest group first;
     * setData picks its children from here.
     */
    List<CategoryEntity> list;


    public SportCategoryWithGoodsFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setEasyStatusView(view.findViewById(R.id.esv_main));
        // The loading view stays until the first getData response calls content().
        easyStatusView.loading();
        bindIng.rvContent.setPadding(0, 0, TitleBarView.dip2px(10f), 0);
        bindIng.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolls of 60 and then 50 give 110, which is over 100, so the host gets
                // changeTab(true); scrolling back up by 20 gives 90 and changeTab(false). The cast
                // assumes the host is a SportCategoryWithGoodsActivity.
                totalScrollY += dy;
                if (totalScrollY > 100) {
                    ((SportCategoryWithGoodsActivity) getActivity()).changeTab(true);

                } else {
                    ((SportCategoryWithGoodsActivity) getActivity()).changeTab(false);
                }
            }
        });

        viewHeader = View.inflate(mContext, R.layout.layout_sport_category_goods_header, null);
        categoryGoodsAdapter.addHeaderView(viewHeader);
        rv_content = viewHeader.findViewById(R.id.rv_content);
        // Each of the four series buttons toggles: tapping the selected one hides the child strip
        // and clears sex, while tapping another shows the strip for its series. Both paths clear
        // productCategoryId first, so a child filter from the previous series is never sent with
        // the new one.
        viewHeader.findViewById(R.id.iv_cover_nan).setOnClickListener(v -> {
            productCategoryId = "";
                if (viewHeader.findViewById(R.id.iv_nan).isSelected()) {

                    viewHeader.findViewById(R.id.fl_child).setVisibility(View.GONE);
                    sex = "";
                    setSel(false, false, false, false);
                } else {
                    viewHeader.findViewById(R.id.fl_child).setVisibility(View.VISIBLE);
                    sex = "1";
                    setData(0);
                    setSel(true, false, false, false);
                }

        });
        viewHeader.findViewById(R.id.iv_cover_nv).setOnClickListener(v -> {
            productCategoryId = "";
            if (viewHeader.findViewById(R.id.iv_nv).isSelected()) {
                viewHeader.findViewById(R.id.fl_child).setVisibility(View.GONE);

                sex = "";
                setSel(false, false, false, false);
            } else {
                viewHeader.findViewById(R.id.fl_child).setVisibility(View.VISIBLE);
                sex = "0";
                setSel(false, true, false, false);
                setData(1);
            }
        });
        viewHeader.findViewById(R.id.iv_cover_zhong).setOnClickListener(v -> {
            productCategoryId = "";
                if (viewHeader.findViewById(R.id.iv_zhong).isSelected()) {
                    viewHeader.findViewById(R.id.fl_child).setVisibility(View.GONE);

                    sex = "";
                    setSel(false, false, false, false);
                } else {
                    viewHeader.findViewById(R.id.fl_child).setVisibility(View.VISIBLE);
                    sex = "3";
                    setSel(false, false, true, false);
                    setData(2);
                }

        });
        viewHeader.findViewById(R.id.iv_cover_child).setOnClickListener(v -> {
            productCategoryId = "";
                if (viewHeader.findViewById(R.id.iv_child).isSelected()) {
                    viewHeader.findViewById(R.id.fl_child).setVisibility(View.GONE);

                    sex = "";
                    setSel(false, false, false, false);
                } else {
                    viewHeader.findViewById(R.id.fl_child).setVisibility(View.VISIBLE);
                    sex = "2";
                    setSel(false, false, false, true);
                    setData(3);
                }

        });

    }

    /**
     * Exactly the flags passed in end up selected, so at most one button is marked when the click
     * handlers call it. The page goes back to 1 before reloading, so the new filter replaces the
     * list rather than appending to it.
     */
    public void setSel(boolean isnan, boolean isnv, boolean iszhong, boolean ischild) {
        viewHeader.findViewById(R.id.iv_nan).setSelected(isnan);
        viewHeader.findViewById(R.id.iv_nv).setSelected(isnv);
        viewHeader.findViewById(R.id.iv_zhong).setSelected(iszhong);
        viewHeader.findViewById(R.id.iv_child).setSelected(ischild);
        page = 1;
        getData();
    }

    @Override
    protected void initData() {
        backGround = getArguments().getString("background");
        logo = getArguments().getString("logo");
        // The unchecked cast expects the argument to be a list of ChildCategoryListEntity;
        // initData would fail on a null list because it calls size() on it.
        entity = (List<CategoryEntity.ChildCategoryListEntity>) getArguments().getSerializable("list");
        id = getArguments().getInt("id");
        position = getArguments().getInt("position");
        getData();

        // A TreeMap holds each category type once, in natural string order. Items with an empty
        // type are grouped under "其他", and hidden items add no key.
        Map<String, List<CategoryEntity>> hashMap = new TreeMap<>();
        for (int i = 0; i < entity.size(); i++) {
            if (entity.get(i).getShowStatus() == 0) {
                continue;
            }
            if (!hashMap.containsKey(TextUtils.isEmpty(entity.get(i).getCategoryType()) ? "其他" : entity.get(i).getCategoryType())) {
                hashMap.put(TextUtils.isEmpty(entity.get(i).getCategoryType()) ? "其他" : entity.get(i).getCategoryType(), new ArrayList<>());
            }
        }
        list = new ArrayList<>();
        for (String key : hashMap.keySet()) {
            // This local entity shadows the field only inside the loop; the loops below read the
            // field again.
            CategoryEntity entity = new CategoryEntity();
            entity.setChildCategoryList(new ArrayList<>());
            entity.setName(key);
            list.add(entity);
        }
        // Each visible child is added to the group whose name equals its type, using the same "其他"
        // fallback, so every visible child lands in exactly one group.
        for (int j = 0; j < list.size(); j++) {
            for (int i = 0; i < entity.size(); i++) {
                if (entity.get(i).getShowStatus() == 0) {
                    continue;
                }
                if (list.get(j).getName().equals(TextUtils.isEmpty(entity.get(i).getCategoryType()) ? "其他" : entity.get(i).getCategoryType())) {
                    list.get(j).getChildCategoryList().add(entity.get(i));
                }

            }
        }
        // Sorts by child count, descending. Example: groups with 3 and 5 children come out 5
        // first. Collections.sort is stable, so groups of equal size keep their TreeMap order.
        Collections.sort(list, (o1, o2) -> {
            int a = o1.getChildCategoryList().size() - o2.getChildCategoryList().size();
            return -a;
        });
    }


    /**
     * position 0 to 3 selects the group named "男子系列", "女子系列", "中性系列" or "儿童系列". If no group has
     * that name, list1 stays empty and the strip is cleared.
     */
    private void setData(int position) {

        List<CategoryEntity.ChildCategoryListEntity> list1 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (position == 0) {
                if (Objects.equals(list.get(i).getName(), "男子系列")) {
                    list1.addAll(list.get(i).getChildCategoryList());
                    break;
                }
            } else if (position == 1) {
                if (Objects.equals(list.get(i).getName(), "女子系列")) {
                    list1.addAll(list.get(i).getChildCategoryList());
                    break;
                }
            } else if (position == 2) {
                if (Objects.equals(list.get(i).getName(), "中性系列")) {
                    list1.addAll(list.get(i).getChildCategoryList());
                    break;
                }
            } else if (position == 3) {
                if (Objects.equals(list.get(i).getName(), "儿童系列")) {
                    list1.addAll(list.get(i).getChildCategoryList());
                    break;
                }
            }
        }
        // A new two-row horizontal grid manager is set on every call, but the adapter below is
        // built only once; later calls just replace its list.
        rv_content.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false));
        if (mSportCaregoryChildAdapter == null) {
            mSportCaregoryChildAdapter = new SportCaregoryChildAdapter(mContext);
            rv_content.setAdapter(mSportCaregoryChildAdapter);
            mSportCaregoryChildAdapter.setOnItemChildClickListener((adapter, view, clickposition) -> {
                // Tapping the selected child clears the filter. Tapping any other child first
                // deselects all items, so only one child is ever selected and its id becomes
                // productCategoryId. Both paths restart at page 1.
                if (mSportCaregoryChildAdapter.getData().get(clickposition).isSelect()) {
                    mSportCaregoryChildAdapter.getData().get(clickposition).setSelect(false);
                    mSportCaregoryChildAdapter.notifyDataSetChanged();
                    productCategoryId = "";
                    page = 1;
                    getData();
                } else {
                    for (int i = 0; i < mSportCaregoryChildAdapter.getData().size(); i++) {
                        mSportCaregoryChildAdapter.getData().get(i).setSelect(false);
                    }
                    productCategoryId = mSportCaregoryChildAdapter.getData().get(clickposition).getId() + "";
                    mSportCaregoryChildAdapter.getData().get(clickposition).setSelect(true);
                    page = 1;
                    getData();
                    mSportCaregoryChildAdapter.notifyDataSetChanged();
                }

            });
        }
        mSportCaregoryChildAdapter.setList(list1);

    }

    @Override
    protected void getData() {
        // Every filter field is sent on every request, with empty strings for unused filters,
        // together with the fixed first argument "65" and the current page.
        HttpRequestRepository.getInstance()
                .getSportProductGoodsList("65", id, productCategoryId, type, brandId, sex, page)
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<BaseListEntity<HomeGoodsEntity.ListEntity>>() {

                    @Override
                    public void _onNext(BaseListEntity<HomeGoodsEntity.ListEntity> entity) {
                        loadModeAndRefresh(categoryGoodsAdapter, entity.list);
                        easyStatusView.content();
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {

        // Two-column grid for the goods list.
        return new GridLayoutManager(mContext, 2);

    }

    @Override
    public CategoryGoodsAdapter getAdapter() {
        return categoryGoodsAdapter = new CategoryGoodsAdapter();
    }
}
