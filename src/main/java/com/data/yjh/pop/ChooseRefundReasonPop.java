/*
 * Shows a bottom sheet listing after-sale reasons for a single choice. Tapping an item's child
 * view clears every item's select flag, marks the tapped one, and refreshes the list. It then
 * hands that item to the CallBack and dismisses. The sheet spans the full screen width and at most
 * 80% of the screen height.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.data.yjh.R;
import com.data.yjh.adapter.ChooseReasonAdapter;
import com.data.yjh.entity.ApplyAfterSaleReasonEntity;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class ChooseRefundReasonPop extends BottomPopupView {

    Context context;
    /**
     * Holds the most recently chosen reason; it stays null until an item is tapped.
     */
    ApplyAfterSaleReasonEntity entity;
    List<ApplyAfterSaleReasonEntity> list;
    RecyclerView rv_choose;
    ChooseReasonAdapter chooseReasonAdapter;
    CallBack callBack;
    String title;

    public ChooseRefundReasonPop(@NonNull Context context, String title, List<ApplyAfterSaleReasonEntity> list, CallBack callBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_refund_reason;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Clears the container's background so only the layout's own background shows behind the
        // list.
        bottomPopupContainer.setBackgroundColor(Color.TRANSPARENT);
        rv_choose = findViewById(R.id.rv_choose);
        chooseReasonAdapter = new ChooseReasonAdapter();
        rv_choose.setLayoutManager(new LinearLayoutManager(context));
        rv_choose.setAdapter(chooseReasonAdapter);
        // The caller's list is given to the adapter, so the select flags set below change those
        // same entity objects.
        chooseReasonAdapter.setList(list);
        chooseReasonAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Resetting every flag first keeps at most one reason selected.
                for (int i = 0; i < chooseReasonAdapter.getData().size(); i++) {
                    chooseReasonAdapter.getItem(i).setSelect(false);
                }

                chooseReasonAdapter.getItem(position).setSelect(true);
                // A full refresh is needed because any row's flag may have changed, not just the
                // tapped one.
                chooseReasonAdapter.notifyDataSetChanged();
                entity = chooseReasonAdapter.getItem(position);
                callBack.choose(entity);
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getScreenWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        // With a 2400 px tall screen, the height cap is 1920 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }

    public interface CallBack {
        void choose(ApplyAfterSaleReasonEntity entity);
    }

}
