/*
 * Deprecated centre popup that shows a list of GrowthConfigBean items in a horizontal
 * RecyclerView. The list is passed in at construction and handed to the adapter once the content
 * is initialised. Tapping the title dismisses it.
 */
package com.data.yjh.pop;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.adapter.OilDrillingHIntAdapter;
import com.data.yjh.entity.GrowthConfigBean;
import com.zaltatia.libs.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OilDrillingHintPop extends CenterPopupView {

    Context context;
    OilDrillingHIntAdapter mAdapter;

    public OilDrillingHintPop(Context context, List<GrowthConfigBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    /**
     * The empty-list initialiser runs before the constructor body, so the list passed in always
     * replaces it, even when that argument is null.
     */
    List<GrowthConfigBean> list = new ArrayList<>();

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // This id is resolved through the library's R class, while the list view and layout use
        // the app's R.
        findViewById(R.id.tv_title).setOnClickListener(view -> dismiss());
        RecyclerView rv_content = findViewById(com.data.yjh.R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_content.setAdapter(mAdapter = new OilDrillingHIntAdapter(context));
        mAdapter.setList(list);
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_oil_drilling_hint;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8 );
    }

    @Override
    protected int getMaxHeight() {
        // Height may use the whole screen, while width is capped at 80%.
        return ScreenUtils.getScreenHeight();
    }
}
