/*
 * Centre popup that lists the open group-buy offers for one product and lets the user join one or
 * start a new one. initPopupContent wires the list, empty view and close button, then calls
 * getdata for page 1. The adapter's load-more listener raises page and calls getdata again, and
 * getdata's callbacks replace or append rows depending on page. Picking a row, or the empty view's
 * button, hands the choice back through ClickCallBack, but only picking a row dismisses the popup
 * here.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.data.yjh.R;
import com.data.yjh.adapter.MoreSpellGroupAdapter;
import com.data.yjh.entity.SpellGroupEntity;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * describe:更多拼团
 */
public class MoreSpellGroupPop extends CenterPopupView {

    Context context;
    ClickCallBack mClickCallBack;
    RecyclerView rv_content;
    MoreSpellGroupAdapter mAdapter;
    String goodsId;
    LinearLayout llayout_load;//加载布局
    View emptyView;
    /**
     * Page number of the next request, starting at 1. It is raised before a load-more request and
     * lowered again if that request fails, so after a failure it names the last page that loaded.
     */
    int page = 1;
    SmartRefreshLayout sfl_refresh;

    public MoreSpellGroupPop(Context context, String goodsId, ClickCallBack clickCallBack) {
        super(context);
        this.context = context;
        mClickCallBack = clickCallBack;
        this.goodsId = goodsId;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        rv_content = findViewById(R.id.rv_content);
        sfl_refresh = findViewById(R.id.sfl_refresh);
        llayout_load = findViewById(R.id.llayout_load);

        // The loading layout stays visible until the first response or error hides it.
        llayout_load.setVisibility(View.VISIBLE);
        // Paging is done by the adapter's load-more module, not by the refresh layout, so the
        // layout's own load-more is switched off.
        sfl_refresh.setEnableLoadMore(false);
        sfl_refresh.setEnableAutoLoadMore(false);

        mAdapter = new MoreSpellGroupAdapter(context);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.setAdapter(mAdapter);

        emptyView = View.inflate(context, R.layout.null_view, null);
        TextView tv_hint = emptyView.findViewById(R.id.no_data_tx);
        tv_hint.setText("暂无可参与的拼团");
        RadiusTextView rtv_no_data_btn = emptyView.findViewById(R.id.rtv_no_data_btn);
        rtv_no_data_btn.setText("发起拼团");
        rtv_no_data_btn.setVisibility(View.VISIBLE);
        rtv_no_data_btn.getDelegate().setBackgroundColor(Color.parseColor("#FE8417"));
        // The empty view's button does not dismiss the popup; only the caller's clickCreate runs.
        rtv_no_data_btn.setOnClickListener(v -> mClickCallBack.clickCreate());
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            getdata();
        });
        // The first request is sent before the empty view is attached; whether the empty view
        // shows is decided later by setUseEmpty in the callbacks.
        getdata();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click on a row passes that row's entity to the caller and then closes
                // the popup.
                mClickCallBack.click(mAdapter.getData().get(position));
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

    }

    //请求数据
    private void getdata() {

        HttpRequestRepository
                .getInstance()
                .getGrouponPageByProduct(goodsId,page,"",1)
                .safeSubscribe(new DefaultSubscriber<BaseListEntity<SpellGroupEntity>>() {

                    @Override
                    public void _onNext(BaseListEntity<SpellGroupEntity> entity) {
                        long time = System.currentTimeMillis();
                        for (int i = 0; i < entity.list.size(); i++) {
                            // Each groupon's countDown is replaced by its difference from the
                            // current time in milliseconds, e.g. a value of 500,000 read when the
                            // clock is at 410,000 becomes 90,000.
                            entity.list.get(i).groupon.countDown = entity.list.get(i).groupon.countDown - time;
                        }
                        // Page 1 replaces the whole list; later pages are appended.
                        if (page == 1) {//首页数据
                            mAdapter.setList(entity.list);
                        } else {//加载更多数据
                            mAdapter.addData(entity.list);
                        }
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                        // A page with fewer than 10 rows is treated as the last one, so load-more
                        // is ended; a page of exactly 10 leaves it open, and the next request may
                        // come back empty.
                        if (entity.list.size() < 10) {
                            mAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                        llayout_load.setVisibility(View.GONE);
                        // The empty view is used only when the adapter holds no rows after this
                        // response.
                        mAdapter.setUseEmpty(mAdapter.getData().isEmpty());
                    }

                    @Override
                    public void _onError(String e) {
                        llayout_load.setVisibility(View.GONE);
                        mAdapter.setUseEmpty(mAdapter.getData().isEmpty());
                        // A failed load-more rolls page back so the next attempt asks for the same
                        // page; a failed first page only leaves the empty state decided just
                        // above.
                        if (page > 1) {
                            page--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's text view manager when the popup is torn down, after the base class
        // cleanup.
        mAdapter.getMTextViewManager().stop();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_more_spell_group;
    }

    @Override
    protected int getMaxWidth() {
        // Width is capped at 80% of the screen, e.g. 864 px on a 1080 px wide screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }

    @Override
    protected int getMaxHeight() {
        // Height is capped at 60% of the screen, e.g. 1440 px of 2400.
        return (int) (ScreenUtils.getScreenHeight() * 0.6);
    }

    /**
     * Lets the caller react to a chosen group (click) or to a request to start a new one
     * (clickCreate).
     */
    public interface ClickCallBack{
        void click(SpellGroupEntity entity);
        void clickCreate();
    }
}
