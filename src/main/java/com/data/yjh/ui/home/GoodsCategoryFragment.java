/*
 * Builds a category page entirely from its arguments, with no loading of its own. initData reads a
 * picture URL and a serialized list of children, adds an optional image header, and groups the
 * visible children into new CategoryEntity objects keyed by type name. It then hands those groups
 * to CategoryParentAdapter and switches the status view. initData relies on mAdapter, so initView
 * must have run first.
 */
package com.data.yjh.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.data.yjh.R;
import com.data.yjh.adapter.CategoryParentAdapter;
import com.data.yjh.databinding.FragmentCategoryBinding;
import com.data.yjh.entity.CategoryEntity;
import com.data.yjh.tools.GlideManager;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseFragment;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One page of the category screen: the category's picture over its child categories, grouped by
 * their category type (no type: "其他"); hidden children (showStatus 0) are left out. A child opens
 * the search result for it.
 */
public class GoodsCategoryFragment extends BaseFragment<FragmentCategoryBinding> {

    CategoryParentAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setEasyStatusView(bindIng.esvMain);
        // Refresh and load-more are both off because the content is fixed by the arguments and
        // getData does nothing.
        bindIng.sflRefresh.setEnableRefresh(false);
        bindIng.sflRefresh.setEnableLoadMore(false);
        mAdapter = new CategoryParentAdapter(mContext);
        bindIng.rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        bindIng.rvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A fragment created without arguments throws here, since getArguments() is dereferenced
        // directly.
        String background = getArguments().getString("background");
        List<CategoryEntity.ChildCategoryListEntity> children =
                (List<CategoryEntity.ChildCategoryListEntity>) getArguments().getSerializable("list");
        if (!TextUtils.isEmpty(background)) {
            ImageView header = new ImageView(mContext);
            // The header is full width and 100 dp tall, converted to pixels by
            // TitleBarView.dip2px.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TitleBarView.dip2px(100f)));
            header.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideManager.loadRectImg(background, header);
            mAdapter.addHeaderView(header);
        }
        // A TreeMap orders the groups by name, not by first appearance: types "B" then "A" come
        // out as A, B. Inside a group, children keep their list order.
        Map<String, CategoryEntity> groups = new TreeMap<>();
        if (children != null) {
            for (CategoryEntity.ChildCategoryListEntity child : children) {
                if (child.getShowStatus() == 0) {
                    continue;
                }
                // A null or empty type string falls into the shared "其他" bucket, so such children
                // end up in one group.
                String name = TextUtils.isEmpty(child.getCategoryType()) ? "其他" : child.getCategoryType();
                CategoryEntity group = groups.get(name);
                if (group == null) {
                    group = new CategoryEntity();
                    group.setName(name);
                    group.setChildCategoryList(new ArrayList<>());
                    groups.put(name, group);
                }
                group.getChildCategoryList().add(child);
            }
        }
        mAdapter.setList(new ArrayList<>(groups.values()));
        // The empty state shows when the list is null or every child has showStatus 0; any image
        // header has already been added to the adapter.
        if (groups.isEmpty()) {
            easyStatusView.empty();
        } else {
            easyStatusView.content();
        }
    }

    @Override
    protected void getData() {
    }
}
