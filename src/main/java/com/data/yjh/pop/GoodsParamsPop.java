/*
 * Shows a product's parameter entries in a vertical RecyclerView inside a bottom sheet, with a
 * close button that dismisses it. The sheet's height is capped at 80% of the screen. The list
 * passed in is handed to a new adapter when the content is built.
 */
package com.data.yjh.pop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.data.yjh.adapter.GoodsParamsPopAdapter;
import com.data.yjh.entity.GoodsDetailsEntity;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class GoodsParamsPop extends BottomPopupView {

    /**
     * Kept until initPopupContent and then passed to the adapter through setList.
     */
    List<GoodsDetailsEntity.ParamsEntity> list;
    GoodsParamsPopAdapter goodsParamsPopAdapter;

    Context mContext;

    public GoodsParamsPop(@NonNull Context context, List<GoodsDetailsEntity.ParamsEntity> list) {
        super(context);
        mContext = context;
        this.list = list;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height, e.g. 1600 px on a 2000 px tall screen.
        return (int) (ScreenUtils.getScreenHeight() * .8);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The adapter is attached to the RecyclerView before the list is set on it.
        goodsParamsPopAdapter = new GoodsParamsPopAdapter();
        RecyclerView recyclerView = findViewById(R.id.rcv_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(goodsParamsPopAdapter);
        goodsParamsPopAdapter.setList(list);

        findViewById(R.id.rtv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_goods_params_pop;
    }
}
