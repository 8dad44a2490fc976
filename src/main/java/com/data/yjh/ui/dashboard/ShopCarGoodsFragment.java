/*
 * Shows one kind of shopping cart as a refreshable list of groups, each holding cart items, and
 * keeps the server cart and the local list in step. Item clicks wired in initView lead to
 * updateQuantity, deltet, getGoodsAttr then showSkuDialog, or the product details screen. Each
 * success callback edits mAdapter's data in place, notifies the adapter and calls calculate, which
 * reports the selected total and the all-selected flag through calculateCallBack. The type given
 * to newInstance is read back in getAdapter and decides which cart getData requests; an event
 * tagged REFRESH_SHOP_CAR_NUM reloads from page 1.
 */
package com.data.yjh.ui.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.R;
import com.data.yjh.adapter.ShopCarChildGoodsAdapter;
import com.data.yjh.adapter.ShopCarGoodsAdapter;
import com.data.yjh.databinding.LayoutRefAndLoadBinding;
import com.data.yjh.entity.GoodsDetailsEntity;
import com.data.yjh.entity.Product;
import com.data.yjh.entity.ShopCarDataEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.pop.CartChoosePop;
import com.data.yjh.pop.ProductSkuDialog;
import com.data.yjh.pop.sku.bean.Sku;
import com.data.yjh.pop.sku.bean.SkuAttribute;
import com.data.yjh.ui.home.activity.GoodsDetailsActivity;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseRefreshAndLoadFragment;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The base class supplies page, bindIng, loading(), empty(), error() and loadModeAndRefresh, which
 * this class uses for paging and for the status view.
 */
public class ShopCarGoodsFragment extends BaseRefreshAndLoadFragment<LayoutRefAndLoadBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_ref_and_load;
    }

    /**
     * getAdapter reads "type" back from these arguments, so getArguments() would be null and
     * getAdapter would fail for an instance built without them.
     */
    public static ShopCarGoodsFragment newInstance(int type) {
        Bundle args = new Bundle();
        ShopCarGoodsFragment fragment = new ShopCarGoodsFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        // The status view, empty image and empty text must be set before loading() so the empty
        // state can show them later.
        setEasyStatusView(bindIng.esvMain);
        setEasyStatusNullViewImg(R.mipmap.shop_car_no_data);
        setEasyStatusNullViewText("购物车空空如也～");
        loading();
        // Positions are the group index in mAdapter and the item index inside that group's child
        // adapter; every handler below relies on both still pointing at the same item.
        mAdapter.setOnClick(new ShopCarGoodsAdapter.onClickChild() {
            @Override
            public void onClick(int parentPosition, int childPosition, View view, ShopCarChildGoodsAdapter adapter) {
                switch (view.getId()) {
                    case R.id.iv_select:
                        // Selection is toggled locally only, with no server call; calculate then
                        // refreshes the total and the all-selected flag.
                        adapter.getItem(childPosition).setSelect(!adapter.getItem(childPosition).isSelect());
                        adapter.notifyItemChanged(childPosition);
                        calculate();
                        break;
                    case R.id.iv_delete:
                        deltet(adapter, parentPosition, childPosition);
                        break;
                    case R.id.rtv_attr:
                    case R.id.rtv_reselect_attr:
                        // Passes the current selection, the product id, the cart item id, the
                        // quantity and both positions, so the result from the SKU dialog can
                        // replace this exact slot.
                        getGoodsAttr(adapter.getItem(childPosition).isSelect(), adapter.getItem(childPosition).getProductId() + "", adapter.getItem(childPosition).getId() + "", parentPosition, adapter.getItem(childPosition).getQuantity(), childPosition);
                        break;
                    case R.id.btn_sku_quantity_minus:
                        int count = adapter.getItem(childPosition).getQuantity();
                        // The minus button stops at 1: with quantity 1 it returns without a
                        // request, and with quantity 3 it asks the server for 2.
                        if (count == 1) {
                            return;
                        }
                        updateQuantity(adapter.getItem(childPosition).getProductSkuId(), count - 1, childPosition, parentPosition, adapter);
                        break;
                    case R.id.btn_sku_quantity_plus:
                        int countPlus = adapter.getItem(childPosition).getQuantity();
                        // The plus button stops at stock: quantity 5 with stock 5 is ignored,
                        // while quantity 4 asks the server for 5.
                        if (countPlus >= adapter.getItem(childPosition).getStock()) {
                            return;
                        }
                        updateQuantity(adapter.getItem(childPosition).getProductSkuId(), countPlus + 1, childPosition, parentPosition, adapter);
                        break;
                    case R.id.iv_pic:
                        GoodsDetailsActivity.start(mContext, adapter.getItem(childPosition).getProductId());
                        break;
                }
            }

            @Override
            public void onLongClick(int parentPosition, int childPosition, View view, ShopCarChildGoodsAdapter adapter) {
                switch (view.getId()) {
                    case R.id.iv_pic:
                        // A long press on the picture opens a popup offering either to collect the
                        // item or to delete it.
                        new XPopup.Builder(mContext).asCustom(new CartChoosePop(mContext, new CartChoosePop.ClickCallBack() {
                            @Override
                            public void onCollect() {
                                // Collecting first adds the product to the collection and, only on
                                // success, deletes it from the cart, so the item is moved rather
                                // than copied.
                                HttpRequestRepository.getInstance().addCollect(adapter.getItem(childPosition).getProductId(), adapter.getItem(childPosition).getProductName(), adapter.getItem(childPosition).getProductPic(), adapter.getItem(childPosition).getPrice()).compose(bindToLifecycle()).safeSubscribe(new DefaultSubscriber<Object>() {
                                    @Override
                                    public void _onNext(Object entity) {
                                        deltet(adapter, parentPosition, childPosition);
                                    }
                                });

                            }

                            @Override
                            public void onDelete() {
                                deltet(adapter, parentPosition, childPosition);
                            }
                        })).show();
                        break;
                }
            }
        });
    }

    /**
     * The local quantity changes only after the server accepts the new value; on failure the row
     * keeps its old count.
     */
    private void updateQuantity(int productSkuId, int quantity, int childPosition, int parentPosition, ShopCarChildGoodsAdapter adapter) {
        HttpRequestRepository.getInstance().updateCartQuantity(productSkuId, quantity).compose(bindToLifecycle()).safeSubscribe(new DefaultSubscriber<Object>() {
            @Override
            public void _onNext(Object entity) {
                adapter.getItem(childPosition).setQuantity(quantity);
                adapter.notifyItemChanged(childPosition);
                calculate();
            }
        });
    }

    /**
     * Deletes one cart item on the server by sending a one-element id list, then mirrors the
     * removal locally, dropping the group when it becomes empty.
     */
    private void deltet(ShopCarChildGoodsAdapter adapter, int parentPosition, int position) {
        List<Integer> list = new ArrayList<>();
        list.add(adapter.getData().get(position).getId());
        HttpRequestRepository.getInstance().deleteShopCar(list).compose(bindToLifecycle()).safeSubscribe(new DefaultLoadingSubscriber<Object>() {
            @Override
            public void _onNext(Object entity) {
                // The positions were captured at click time, so this removal is correct only if
                // the list did not change while the request was in flight.
                mAdapter.getData().get(parentPosition).getOmsCartItemList().remove(position);
                LogUtils.e(">>>>" + mAdapter.getData().toString());
                //先检查 子列表有没数据 有删除子列表 无意味着数据被删除 删除对应位置的分组
                if (mAdapter.getData().get(parentPosition).getOmsCartItemList().isEmpty()) {
                    mAdapter.removeAt(parentPosition);
                }
                //发送刷新Tab小球
                EventBus.getDefault().post(1, "REFRESH_SHOP_CAR_NUM");
                // A full refresh is used because removing a group shifts every later group's
                // position.
                mAdapter.notifyDataSetChanged();
                calculate();
                if (mAdapter.getData().isEmpty()) {
                    empty();
                }
            }
        });
    }

    /**
     * Set in getAdapter from the arguments; 1 requests the CASH cart, any other value the DRIB
     * cart.
     */
    private int type;

    /**
     * Collects the ids of selected items in group order; unlike calculate, it does not check
     * isInvalid, so selected invalid items are included.
     */
    public List<Integer> getSelIds() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            for (int g = 0; g < mAdapter.getData().get(i).getOmsCartItemList().size(); g++) {
                if (mAdapter.getData().get(i).getOmsCartItemList().get(g).isSelect()) {
                    list.add(mAdapter.getData().get(i).getOmsCartItemList().get(g).getId());
                }
            }
        }
        return list;
    }

    /**
     * Removes the selected items from the local list only, with no server call; iterators are used
     * so that removing during the walk avoids ConcurrentModificationException.
     */
    public void remove() {
        Iterator<ShopCarDataEntity.ListEntity> listEntityIterator = mAdapter.getData().iterator();
        while (listEntityIterator.hasNext()) {
            ShopCarDataEntity.ListEntity listEntity = listEntityIterator.next();
            Iterator<ShopCarDataEntity.ListEntity.OmsCartItemListEntity> omsCartItemListEntityIterator = listEntity.getOmsCartItemList().iterator();
            while (omsCartItemListEntityIterator.hasNext()) {
                ShopCarDataEntity.ListEntity.OmsCartItemListEntity omsCartItemListEntity = omsCartItemListEntityIterator.next();
                if (omsCartItemListEntity.isSelect()) {
                    omsCartItemListEntityIterator.remove();
                }
            }
            // A group whose items were all removed is dropped, so no empty groups stay in the
            // adapter.
            if (listEntity.getOmsCartItemList().isEmpty()) {
                listEntityIterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
        calculate();
        if (mAdapter.getData().isEmpty()) {
            empty();
        }
    }


    /**
     * Clears local data only; calculate then reports a total of 0 and isAllSel false because the
     * list is empty.
     */
    public void removeAll() {
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        empty();
        calculate();
    }

    /**
     * Fetches the product details for the attribute dialog; a failure goes to error(e) rather than
     * opening the dialog.
     */
    private void getGoodsAttr(boolean isSelect, String goodsid, String id, int parentPosition, int quantity, int childPosition) {
        HttpRequestRepository.getInstance().getGoodsDetails(goodsid).compose(bindToLifecycle()).safeSubscribe(new DefaultLoadingSubscriber<GoodsDetailsEntity>() {
            @Override
            public void _onNext(GoodsDetailsEntity entity) {
                showSkuDialog(isSelect, entity, id, parentPosition, quantity, childPosition);
            }

            @Override
            public void _onError(String e) {
                super._onError(e);
                error(e);
            }
        });

    }

    /**
     * Replaced each time showSkuDialog runs, so it holds only the most recent dialog.
     */
    private ProductSkuDialog dialog;

    /**
     * Turns the product details into a Product with a Sku list for ProductSkuDialog; when the user
     * confirms, the cart item is replaced on the server and in place in the list.
     */
    private void showSkuDialog(boolean isSelect, GoodsDetailsEntity goodsDetailsEntity, String id, int parentPosition, int quantity, int childPosition) {
        dialog = new ProductSkuDialog(getContext());
        // The dialog object is created before this check, but for null details nothing is shown.
        if (goodsDetailsEntity == null) {
            return;
        }
        Product product = new Product();
        product.setName(goodsDetailsEntity.getPmsProduct().getName());
        product.setId(goodsDetailsEntity.getPmsProduct().getId() + "");
        String img = goodsDetailsEntity.getPmsProduct().getPic();
        product.setQuantity(quantity);
        product.setMainImage(img);
        product.setSellingPrice(goodsDetailsEntity.getPmsProduct().getPrice());
        product.setOriginPrice(goodsDetailsEntity.getPmsProduct().getPrice());
        // The measurement unit is a fixed label, not taken from the details.
        product.setMeasurementUnit("件");
        product.setStockQuantity(goodsDetailsEntity.getPmsProduct().getStock());
        List<Sku> skuList = new ArrayList<>();
        if (goodsDetailsEntity.getPmsSkuStocks() != null) {
            for (int i = 0; i < goodsDetailsEntity.getPmsSkuStocks().size(); i++) {
                // First pass: for each SKU stock, the j-th specification name is paired with
                // sp(j+1); specifications [Color, Size] with sp1 "Red" and sp2 "L" give Color:Red
                // and Size:L, and a sixth specification would get a key without a value.
                goodsDetailsEntity.getPmsSkuStocks().get(i).setSkuAttribute(new ArrayList<SkuAttribute>());
                for (int j = 0; j < goodsDetailsEntity.getSpecifications().size(); j++) {
                    SkuAttribute skuAttribute = new SkuAttribute();
                    skuAttribute.setKey(goodsDetailsEntity.getSpecifications().get(j).getName());
                    if (j == 0) {
                        skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp1());
                    } else if (j == 1) {
                        skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp2());
                    } else if (j == 2) {
                        skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp3());
                    } else if (j == 3) {
                        skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp4());
                    } else if (j == 4) {
                        skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp5());
                    }
                    goodsDetailsEntity.getPmsSkuStocks().get(i).getSkuAttribute().add(skuAttribute);
                }
            }
            // Second pass copies each stock into a Sku, with fresh attribute objects whose paramId
            // is the stock's product id.
            for (int i = 0; i < goodsDetailsEntity.getPmsSkuStocks().size(); i++) {
                Sku sku = new Sku();
                sku.setMainImage(goodsDetailsEntity.getPmsSkuStocks().get(i).getPic());
                LogUtils.e(">>> " + goodsDetailsEntity.getPmsSkuStocks().get(i).getPic());
                sku.setSellingPrice(goodsDetailsEntity.getPmsSkuStocks().get(i).getPrice());
                sku.setOriginPrice(goodsDetailsEntity.getPmsSkuStocks().get(i).getPrice());
                sku.setStockQuantity(goodsDetailsEntity.getPmsSkuStocks().get(i).getStock());
                sku.setSp1(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp1());
                sku.setSp2(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp2());
                sku.setSp3(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp3());
                sku.setSp4(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp4());
                sku.setSp5(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp5());
                sku.setId(goodsDetailsEntity.getPmsSkuStocks().get(i).getId() + "");
                sku.setProductId(String.valueOf(goodsDetailsEntity.getPmsSkuStocks().get(i).getProductId()));
                List<SkuAttribute> attributes = new ArrayList<>();
                for (int j = 0; j < goodsDetailsEntity.getPmsSkuStocks().get(i).getSkuAttribute().size(); j++) {
                    SkuAttribute skuAttribute = new SkuAttribute();
                    skuAttribute.setKey(goodsDetailsEntity.getPmsSkuStocks().get(i).getSkuAttribute().get(j).getKey());
                    skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSkuAttribute().get(j).getValue());
                    skuAttribute.setParamId(goodsDetailsEntity.getPmsSkuStocks().get(i).getProductId());
                    attributes.add(skuAttribute);
                }
                sku.setAttributes(attributes);
                skuList.add(sku);
            }
        }
        product.setSkus(skuList);

        dialog.setData(product, new ProductSkuDialog.Callback() {
            @Override
            public void onAdded(Sku sku, int num, String backUpDesc) {
                String productAttr = "";
                // Builds "key:value," for each attribute, so Color:Red and Size:L become
                // "Color:Red,Size:L," before the trailing comma is cut.
                for (int j = 0; j < sku.getAttributes().size(); j++) {
                    productAttr = productAttr + sku.getAttributes().get(j).getKey() + ":"
                            + sku.getAttributes().get(j).getValue() + ",";
                }
                // With no attributes the string is empty and substring is skipped, since length -
                // 1 would be -1.
                if (!TextUtils.isEmpty(productAttr)) {
                    productAttr = productAttr.substring(0, productAttr.length() - 1);
                }
                // id is the existing cart item id, so the server updates that item to the chosen
                // SKU and count and returns the new item.
                HttpRequestRepository.getInstance().updateCartGoods(sku.getProductId(), id, num, sku.getId(), sku.getSp1(), sku.getSp2(), sku.getSp3(), sku.getSp4(), sku.getSp5(), productAttr).compose(bindToLifecycle()).safeSubscribe(new DefaultLoadingSubscriber<ShopCarDataEntity.ListEntity.OmsCartItemListEntity>() {
                    @Override
                    public void _onNext(ShopCarDataEntity.ListEntity.OmsCartItemListEntity entity) {
                        // Selection is a local flag, so the previous state is copied onto the
                        // returned item before it replaces the old one at the same position.
                        entity.setSelect(isSelect);
                        mAdapter.getData().get(parentPosition).getOmsCartItemList().set(childPosition, entity);
                        // The parent group row is notified, since the changed item is drawn inside
                        // that group's child list.
                        mAdapter.notifyItemChanged(parentPosition);
                        calculate();
                    }
                });

            }

            @Override
            public void onSelect(Sku sku, int num) {

            }
        });
        dialog.show();
    }

    ShopCarGoodsAdapter mAdapter;
    /**
     * Overwritten by every calculate, so it reflects the data rather than only the last setSel
     * call.
     */
    boolean isAllSel = false;

    public boolean isAllSel() {
        return isAllSel;
    }

    //设置全部选择
    public void setSel(boolean isAllSel) {
        this.isAllSel = isAllSel;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            for (int g = 0; g < mAdapter.getData().get(i).getOmsCartItemList().size(); g++) {
                if (mAdapter.getData().get(i).getOmsCartItemList().get(g).isInvalid() == 0) {
                    mAdapter.getData().get(i).getOmsCartItemList().get(g).setSelect(isAllSel);
                } else {
                    mAdapter.getData().get(i).getOmsCartItemList().get(g).setSelect(isAllSel);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * Returns the same ids as getSelIds: selected items, including invalid ones, in group order.
     */
    public List<Integer> getSelList() {
        List<Integer> listEntities = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            for (int g = 0; g < mAdapter.getData().get(i).getOmsCartItemList().size(); g++) {
                if (mAdapter.getData().get(i).getOmsCartItemList().get(g).isSelect()) {
                    listEntities.add(mAdapter.getData().get(i).getOmsCartItemList().get(g).getId());
                }
            }
        }
        return listEntities;
    }

    /**
     * Returns and reports the total of price × quantity over valid selected items, together with
     * type and whether every valid item is selected.
     */
    public double calculate() {
        double totalPice = 0;
        // Before getAdapter has run, this returns 0 without calling the callback.
        if (mAdapter == null) {
            return totalPice;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            for (int g = 0; g < mAdapter.getData().get(i).getOmsCartItemList().size(); g++) {
                // Only items with isInvalid() == 0 that are selected count: A at 10.5 × 2 selected
                // and B at 3 × 1 unselected give 21.0.
                if (mAdapter.getData().get(i).getOmsCartItemList().get(g).isInvalid() == 0 && mAdapter.getData().get(i).getOmsCartItemList().get(g).isSelect()) {
                    totalPice += mAdapter.getData().get(i).getOmsCartItemList().get(g).getPrice() * mAdapter.getData().get(i).getOmsCartItemList().get(g).getQuantity();
                }
            }
        }
        // Starts true and turns false if there are no groups or if any valid item is unselected;
        // invalid items never affect the flag.
        isAllSel = true;
        if (mAdapter.getData().isEmpty()) {
            isAllSel = false;
        } else {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                for (int g = 0; g < mAdapter.getData().get(i).getOmsCartItemList().size(); g++) {
                    if (mAdapter.getData().get(i).getOmsCartItemList().get(g).isInvalid() == 0 && !mAdapter.getData().get(i).getOmsCartItemList().get(g).isSelect()) {
                        isAllSel = false;
                        break;
                    }
                }
            }
        }
        // calculateCallBack must be set before any path reaches here with a non-null adapter.
        calculateCallBack.onResult(totalPice, type, isAllSel);
        return totalPice;
    }

    calculateCallBack calculateCallBack;

    public void setCalculateCallBack(calculateCallBack calculateCallBack) {
        this.calculateCallBack = calculateCallBack;
    }

    /**
     * Receives the selected total, this fragment's type, and the all-selected flag after every
     * recalculation.
     */
    public interface calculateCallBack {
        void onResult(double totalPrice, int type, boolean isAllSel);
    }

    @Override
    public ShopCarGoodsAdapter getAdapter() {
        // The adapter is created here, so mAdapter and type are only usable after the base class
        // has called this method.
        this.type = getArguments().getInt("type");
        mAdapter = new ShopCarGoodsAdapter(type);
        return mAdapter;
    }

    @Override
    protected void getData() {
        // type 1 asks for "CASH" and any other value for "DRIB"; page comes from the base class
        // paging.
        HttpRequestRepository.getInstance().getShopCarData(page, type == 1 ? "CASH" : "DRIB").compose(bindToLifecycle()).safeSubscribe(new DefaultSubscriber<ShopCarDataEntity>() {
            @Override
            public void _onNext(ShopCarDataEntity entity) {
                loadModeAndRefresh(mAdapter, entity.getList());
                // The total is recalculated after the first page only; later pages are passed to
                // loadModeAndRefresh without a recalculation here.
                if (page == 1) {
                    calculate();
                }
            }

            @Override
            public void _onError(String e) {
                super._onError(e);
                error(e);
            }
        });
    }

    /**
     * Runs on the main thread; the posted value is ignored, and the page is reset to 1 before the
     * cart is reloaded.
     */
    @Subscriber(tag = "REFRESH_SHOP_CAR_NUM", mode = ThreadMode.MAIN)
    public void refresh(int value) {
        page = 1;
        getData();
    }

}
