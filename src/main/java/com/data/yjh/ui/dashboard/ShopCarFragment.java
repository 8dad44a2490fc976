/*
 * Drives the shopping cart screen: a ViewPager with one cash goods page, a title bar whose right
 * text toggles edit mode, and bottom actions for select all, delete selected, clear all and
 * checkout. The child page reports totals through onResult, which formats the price and enables or
 * disables the pay and delete buttons; on a page change the same display is recomputed by asking
 * the child directly. Every bottom action works on the child at mPosition. Delete and clear call
 * the server first and change the local list and post the REFRESH_SHOP_CAR_NUM event only after a
 * successful response.
 */
package com.data.yjh.ui.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.data.yjh.R;
import com.data.yjh.databinding.FragmentShopCarBinding;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.tools.ShopCarPagerAdapter;
import com.data.yjh.ui.home.activity.ConfimOrderActivity;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseFragment;
import com.zaltatia.libs.baselib.util.NumberUtils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * Implements the child's calculation callback so the goods page can push totals into onResult.
 */
public class ShopCarFragment extends BaseFragment<FragmentShopCarBinding> implements ShopCarGoodsFragment.calculateCallBack {


    ShopCarPagerAdapter myPagerAdapter;

    /**
     * Pages and titles are index-aligned: fragmentList.get(i) is titled list.get(i), and the
     * adapter receives both lists.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    ArrayList<String> list = new ArrayList<>();

    /**
     * True while editing: clear-all and delete-selected are shown, and the summary and pay button
     * are hidden.
     */
    public boolean isEdit = false;

    /**
     * Index of the selected page; every bottom action reads the child at this index, so it must
     * match an entry of fragmentList.
     */
    int mPosition = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_car;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        getTitlebarView(convertView.findViewById(R.id.titleBar)).setLeftVisible(true)
                .setOnLeftTextClickListener(view -> mContext.finish())
                .setRightTextColor(getResources().getColor(R.color.color_666))
                .setTitleMainText("购物车")
                .setRightText("编辑")
                .setOnRightTextClickListener(view -> {
                    // Toggles edit mode: the right text switches between 编辑 and 完成, and the two
                    // button groups swap visibility together.
                    if (isEdit) {
                        isEdit = false;
                        getTitlebarView(convertView.findViewById(R.id.titleBar)).setRightText("编辑");
                        bindIng.llayoutMsg.setVisibility(View.VISIBLE);
                        bindIng.rtvClearAll.setVisibility(View.GONE);
                        bindIng.rtvDeleteSel.setVisibility(View.GONE);
                        bindIng.rtvToPay.setVisibility(View.VISIBLE);
                    } else {
                        getTitlebarView(convertView.findViewById(R.id.titleBar)).setRightText("完成");
                        bindIng.llayoutMsg.setVisibility(View.GONE);
                        bindIng.rtvClearAll.setVisibility(View.VISIBLE);
                        bindIng.rtvDeleteSel.setVisibility(View.VISIBLE);
                        bindIng.rtvToPay.setVisibility(View.GONE);
                        isEdit = true;
                    }
                });

        // Adds the single cash page with type 1; the get(0) lookups below depend on it being
        // first.
        fragmentList.add(ShopCarGoodsFragment.newInstance(1));
        list.add("现金");

        myPagerAdapter = new ShopCarPagerAdapter(getChildFragmentManager(), fragmentList, list);
        bindIng.viewPager.setAdapter(myPagerAdapter);
        bindIng.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                bindIng.rtvSelAll.setSelected(((ShopCarGoodsFragment) fragmentList.get(position)).isAllSel());
                // Position 0 shows the plain amount; other positions show the amount times 100 as
                // oil drops, so 12.5 becomes 1250 before killling formats it.
                if (position == 0) {
                    double v = ((ShopCarGoodsFragment) fragmentList.get(position)).calculate();
                    bindIng.tvTotalPrice.setText(NumberUtils.doubleString(v));
                } else {
                    bindIng.tvTotalPrice.setText(String.format("%s油滴", NumberUtils.killling(((ShopCarGoodsFragment) fragmentList.get(position)).calculate() * 100)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((ShopCarGoodsFragment) fragmentList.get(0)).setCalculateCallBack(new ShopCarGoodsFragment.calculateCallBack() {
            @Override
            public void onResult(double totalPrice, int type, boolean isAllSel) {
                // Shows the total with a ¥ prefix; a zero total hides the freight line and
                // disables pay and delete, so an empty selection cannot be submitted.
                bindIng.tvTotalPrice.setText(String.format("¥ %s", NumberUtils.killling(totalPrice)));
                if (totalPrice != 0) {
                    bindIng.tvFright.setVisibility(View.VISIBLE);
                    bindIng.rtvToPay.setEnabled(true);
                    bindIng.rtvDeleteSel.setEnabled(true);
                } else {
                    bindIng.rtvDeleteSel.setEnabled(false);
                    bindIng.rtvToPay.setEnabled(false);
                    bindIng.tvFright.setVisibility(View.GONE);
                }
                bindIng.rtvSelAll.setSelected(isAllSel);
            }
        });

        bindIng.rtvDeleteSel.setOnClickListener(view -> {
            // Sends the child's selected ids. The local list changes only in _onNext, after the
            // server succeeds, and bindToLifecycle ties the request to this fragment's lifecycle.
            HttpRequestRepository.getInstance().deleteShopCar(((ShopCarGoodsFragment) fragmentList.get(mPosition)).getSelIds())
                    .compose(bindToLifecycle())
                    .safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                        @Override
                        public void _onNext(Object entity) {
                            ((ShopCarGoodsFragment) fragmentList.get(mPosition)).remove();
                            // Posts 1 under the tag REFRESH_SHOP_CAR_NUM so that subscribers
                            // elsewhere can refresh the cart count.
                            EventBus.getDefault().post(1, "REFRESH_SHOP_CAR_NUM");
                        }
                    });
        });

        bindIng.rtvClearAll.setOnClickListener(view -> {
            // Clears the whole cart on the server, then empties the current page on success.
            HttpRequestRepository.getInstance().clearShopCar()
                    .compose(bindToLifecycle())
                    .safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                        @Override
                        public void _onNext(Object entity) {
                            ((ShopCarGoodsFragment) fragmentList.get(mPosition)).removeAll();
                            EventBus.getDefault().post(1, "REFRESH_SHOP_CAR_NUM");
                        }
                    });
        });

        bindIng.rtvSelAll.setOnClickListener(view -> {
            // Reads the child's real state rather than the button's, then flips both to the
            // opposite: if all items are selected they are all deselected, otherwise all are
            // selected.
            boolean allSel = ((ShopCarGoodsFragment) fragmentList.get(mPosition)).isAllSel();
            if (allSel) {
                bindIng.rtvSelAll.setSelected(false);
            } else {
                bindIng.rtvSelAll.setSelected(true);
            }
            ((ShopCarGoodsFragment) fragmentList.get(mPosition)).setSel(!allSel);
        });

        bindIng.rtvToPay.setOnClickListener(view -> {
            // Passes the page index and the child's selected items to the order confirmation
            // screen.
            ConfimOrderActivity.start(mContext, mPosition,((ShopCarGoodsFragment) fragmentList.get(mPosition)).getSelList());
        });
    }

    @Override
    protected void initData() {
        ((ShopCarGoodsFragment) fragmentList.get(0)).setCalculateCallBack(this);

    }

    @Override
    public void onResult(double totalPrice, int type, boolean isAllSel) {
        // Type 1 is cash and is shown with ¥. Any other type shows totalPrice times 100 as 油滴, so
        // 3.2 becomes 320 before finialDouble formats it. Both branches apply the same zero-total
        // rule to freight, pay and delete.
        if (type == 1) {
            bindIng.tvTotalPrice.setText(String.format("¥ %s", NumberUtils.finialDouble(totalPrice)));
            if (totalPrice != 0) {
                bindIng.tvFright.setVisibility(View.VISIBLE);
                bindIng.rtvToPay.setEnabled(true);
                bindIng.rtvDeleteSel.setEnabled(true);
            } else {
                bindIng.rtvDeleteSel.setEnabled(false);
                bindIng.rtvToPay.setEnabled(false);
                bindIng.tvFright.setVisibility(View.GONE);
            }
            bindIng.rtvSelAll.setSelected(isAllSel);
        } else {
            bindIng.tvTotalPrice.setText(String.format("%s油滴", NumberUtils.finialDouble(totalPrice * 100)));
            bindIng.rtvSelAll.setSelected(isAllSel);
            if (totalPrice != 0) {
                bindIng.tvFright.setVisibility(View.VISIBLE);
                bindIng.rtvToPay.setEnabled(true);
                bindIng.rtvDeleteSel.setEnabled(true);
            } else {
                bindIng.rtvDeleteSel.setEnabled(false);
                bindIng.rtvToPay.setEnabled(false);
                bindIng.tvFright.setVisibility(View.GONE);
            }

        }
    }

}
