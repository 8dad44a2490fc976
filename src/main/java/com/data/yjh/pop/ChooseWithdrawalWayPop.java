/*
 * Shows a bottom sheet for choosing a withdrawal account, reusing the refund-reason layout. It
 * reveals the view_empty view and the title view, which the reason popup leaves untouched. Tapping
 * an item of type -1, -2 or -3 passes it straight to the CallBack without changing any select
 * flags. Any other type first becomes the only selected item and refreshes the list. Every tap
 * then reports the item and dismisses the sheet.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.data.yjh.R;
import com.data.yjh.adapter.ChooseWithDrawalWayAdapter;
import com.data.yjh.entity.AccountListEntity;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class ChooseWithdrawalWayPop extends BottomPopupView {

    Context context;
    AccountListEntity entity;
    List<AccountListEntity> list;
    RecyclerView rv_choose;
    TextView tv_title;
    ChooseWithDrawalWayAdapter chooseReasonAdapter;
    CallBack callBack;
    String title;

    public ChooseWithdrawalWayPop(@NonNull Context context, String title, List<AccountListEntity> list, CallBack callBack) {
        super(context);
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        // Shares its layout with ChooseRefundReasonPop, so ids such as rv_choose and tv_title must
        // exist in that layout.
        return R.layout.layout_choose_refund_reason;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        bottomPopupContainer.setBackgroundColor(Color.TRANSPARENT);
        rv_choose = findViewById(R.id.rv_choose);
        tv_title = findViewById(R.id.tv_title);
        // These views are forced visible here because this popup needs them in the shared layout.
        findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        // A null or empty title keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        chooseReasonAdapter = new ChooseWithDrawalWayAdapter();
        rv_choose.setLayoutManager(new LinearLayoutManager(context));
        rv_choose.setAdapter(chooseReasonAdapter);
        chooseReasonAdapter.setList(list);
        chooseReasonAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Types -1, -2 and -3 skip the selection reset, so the previous selection's flags
                // stay as they were.
                if (chooseReasonAdapter.getItem(position).getType() == -1 || chooseReasonAdapter.getItem(position).getType() == -2 || chooseReasonAdapter.getItem(position).getType() == -3) {
                    entity = chooseReasonAdapter.getItem(position);
                    callBack.choose(entity);
                    dismiss();
                } else {
                    // Other types follow single selection: every flag is cleared, then only the
                    // tapped item is set.
                    for (int i = 0; i < chooseReasonAdapter.getData().size(); i++) {
                        chooseReasonAdapter.getItem(i).setSelect(false);
                    }
                    chooseReasonAdapter.getItem(position).setSelect(true);
                    chooseReasonAdapter.notifyDataSetChanged();
                    entity = chooseReasonAdapter.getItem(position);
                    callBack.choose(entity);
                    dismiss();
                }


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
        void choose(AccountListEntity entity);
    }

}
