/*
 * Shows the goods of one category in a two-column grid, with a horizontal two-row grid of child
 * categories as its header. initData reads the category id and the child list from the arguments.
 * getData asks HttpRequestRepository for goods of area "65", that id, and the chosen child held in
 * productCategoryId. Call order matters: getAdapter must run before initView, which adds the
 * header to categoryGoodsAdapter, and initView before initData, which fills mChildAdapter.
 */
package com.data.yjh.ui.home;

import android.os.Bundle;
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
import com.data.yjh.ui.home.activity.CategoryWithGoodsActivity;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseRefreshAndLoadFragment;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of CategoryWithGoodsActivity: the goods of a first-level category (area 65), with its
 * shown child categories as a filter above them (tap to filter, tap again to clear). Scrolling
 * past 100 px turns the host's title white.
 */
public class CategoryWithGoodsFragment extends BaseRefreshAndLoadFragment<FragmentCategoryBinding> {

    /**
     * Sum of dy since the list was created; the host reads it when this page is selected.
     */
    public int totalScrollY;
    /**
     * Category id from the arguments; 0 until initData runs.
     */
    int id = 0;
    /**
     * Empty means no child filter; otherwise it holds the selected child's id as text.
     */
    String productCategoryId = "";
    CategoryGoodsAdapter categoryGoodsAdapter;
    SportCaregoryChildAdapter mChildAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setEasyStatusView(bindIng.esvMain);
        easyStatusView.loading();
        // The right padding applies to the whole list, header included.
        bindIng.rvContent.setPadding(0, 0, TitleBarView.dip2px(10f), 0);
        bindIng.rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so scrolling back up lowers the sum. For example, 150 down then 60
                // up leaves 90, and the host is told false, since 90 > 100 does not hold.
                totalScrollY += dy;
                ((CategoryWithGoodsActivity) getActivity()).changeTab(totalScrollY > 100);
            }
        });
        RecyclerView header = new RecyclerView(mContext);
        header.setPadding(TitleBarView.dip2px(10f), TitleBarView.dip2px(10f), 0, 0);
        // Two rows laid out horizontally: children fill columns of two, and the strip scrolls
        // sideways.
        header.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false));
        mChildAdapter = new SportCaregoryChildAdapter(mContext);
        header.setAdapter(mChildAdapter);
        mChildAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            CategoryEntity.ChildCategoryListEntity child = mChildAdapter.getData().get(position);
            // The flipped state is read before every child is cleared, which keeps at most one
            // child selected and lets a second tap end with none.
            boolean select = !child.isSelect();
            for (CategoryEntity.ChildCategoryListEntity other : mChildAdapter.getData()) {
                other.setSelect(false);
            }
            child.setSelect(select);
            productCategoryId = select ? String.valueOf(child.getId()) : "";
            mChildAdapter.notifyDataSetChanged();
            // Paging restarts at 1 before the goods are fetched again under the new filter.
            page = 1;
            getData();
        });
        categoryGoodsAdapter.addHeaderView(header);
    }

    @Override
    protected void initData() {
        // getArguments must be set; a missing "id" reads as 0.
        id = getArguments().getInt("id");
        List<CategoryEntity.ChildCategoryListEntity> children =
                (List<CategoryEntity.ChildCategoryListEntity>) getArguments().getSerializable("list");
        List<CategoryEntity.ChildCategoryListEntity> shown = new ArrayList<>();
        if (children != null) {
            for (CategoryEntity.ChildCategoryListEntity child : children) {
                // Children with showStatus 0 are left out of the filter, and a missing list leaves
                // the filter empty.
                if (child.getShowStatus() != 0) {
                    shown.add(child);
                }
            }
        }
        mChildAdapter.setList(shown);
    }

    @Override
    protected void getData() {
        HttpRequestRepository.getInstance()
                .getSportProductGoodsList("65", id, productCategoryId, "", "", "", page)
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<BaseListEntity<HomeGoodsEntity.ListEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<HomeGoodsEntity.ListEntity> entity) {
                        // The list from the answer goes to loadModeAndRefresh as it is, without a
                        // null check.
                        loadModeAndRefresh(categoryGoodsAdapter, entity.list);
                    }

                    @Override
                    public void _onError(String message) {
                        error(message);
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The goods are laid out two to a row.
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    public CategoryGoodsAdapter getAdapter() {
        // Assigns as well as returns, so categoryGoodsAdapter holds the adapter handed out here;
        // each call builds a new one.
        return categoryGoodsAdapter = new CategoryGoodsAdapter();
    }
}
