/*
 * Shows a centered dialog explaining how growth value is earned. The given config items appear in
 * a single-row grid, and the confirm button closes the dialog.
 */
package com.data.yjh.pop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.data.yjh.adapter.GrowthValueHIntAdapter;
import com.data.yjh.entity.GrowthConfigBean;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：成长值获取提示弹窗
 */
public class GrowthValueHintPop extends CenterPopupView {
    /**
     * Must be non-null when shown, because list.size() is read in initPopupContent; the
     * constructor replaces the empty initial list.
     */
    List<GrowthConfigBean> list = new ArrayList<>();
    GrowthValueHIntAdapter mAdapter;
    Context context;
    public GrowthValueHintPop(@NonNull Context context,List<GrowthConfigBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_confim).setOnClickListener(view -> {
            dismiss();
        });
        RecyclerView rv_content = findViewById(R.id.rcv_view);
        // one column per item; GridLayoutManager needs at least one span
        rv_content.setLayoutManager(new GridLayoutManager(context,Math.max(1, list.size())));
        // The adapter is created and attached before the list is set, e.g. 4 items give 4 columns
        // in one row, and an empty list gives 1 column with no cells.
        rv_content.setAdapter(mAdapter = new GrowthValueHIntAdapter(context));
        mAdapter.setList(list);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_growth_value_hint;
    }

    @Override
    protected int getMaxWidth() {
        // The dialog is capped at 90% of the screen width.
        return (int)(ScreenUtils.getScreenWidth()*0.9);
    }
}
