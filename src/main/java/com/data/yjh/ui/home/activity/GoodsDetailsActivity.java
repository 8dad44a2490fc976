/*
 * Shows one product's detail page. It reads a goods id from the launching intent, fetches the
 * product details, and fills the banner, prices, params, spec row and HTML description, then pages
 * recommended goods into a two-column grid. A three-tab title bar (goods, details, recommend)
 * follows the scroll position: tapping a tab scrolls to its section, and scrolling fades the bar
 * in and moves the underline. The spec, add-to-cart and buy-now buttons share one lazily built SKU
 * dialog, and the clickFlag value set before opening it decides what its confirm callback does.
 * Most handlers do nothing until loadData has stored goodsDetailsEntity.
 */
package com.data.yjh.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.data.yjh.R;
import com.data.yjh.adapter.GoodsDetailsRecAdapter;
import com.data.yjh.databinding.ActivityGoodsDetailsBinding;
import com.data.yjh.entity.ConfimOrderEntity;
import com.data.yjh.entity.GoodsDetailsEntity;
import com.data.yjh.entity.HomeGoodsEntity;
import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.Product;
import com.data.yjh.entity.TabEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.pop.GoodsParamsPop;
import com.data.yjh.pop.ProductSkuDialog;
import com.data.yjh.pop.UrlSharePop;
import com.data.yjh.pop.sku.bean.Sku;
import com.data.yjh.pop.sku.bean.SkuAttribute;
import com.data.yjh.tools.GlideManager;
import com.data.yjh.ui.mine.activity.ContractServiceActivity;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GoodsDetailsActivity extends BaseActivty<ActivityGoodsDetailsBinding> {
    /**
     * Read from the "goodsId" extra in initDatas, then sent to the details request and to the
     * share popup.
     */
    String goodsId;
    /**
     * Title labels in section order (goods, details, recommend), filled in the centre action's
     * getData; setColor pairs each one with the viewList entry at the same position.
     */
    List<TextView> textViews = new ArrayList<>();
    /**
     * Underline views in the same order as textViews; setVis keeps exactly one of them visible.
     */
    List<View> viewList = new ArrayList<>();
    /**
     * Section last passed to setVis; the scroll listener compares against it so setVis only runs
     * when the section actually changes.
     */
    int index;
    /**
     * Stays null until the details request succeeds, and the click handlers return early while it
     * is null.
     */
    GoodsDetailsEntity goodsDetailsEntity;
    /**
     * Image URLs for the banner, main picture first and then each album picture. It is also handed
     * to the image viewer, so a tap opens the gallery at the same position.
     */
    List<Object> banner;
    /**
     * Grid adapter for recommended goods; page 1 replaces its list and later pages append to it.
     */
    GoodsDetailsRecAdapter categoryGoodsAdapter = null;
    /**
     * Cached user info; the share action fetches it only while this is null and reuses it
     * afterwards.
     */
    LoginInfoEntity.UserInfoBean mUserInfoBean;
    /**
     * Read by the SKU dialog callback when the user confirms, not when the dialog is built, so
     * each button must set it before calling showSkuDialog.
     */
    int clickFlag = 0;//0点击规格 1添加到购物车 2立即购买

    /**
     * Puts the id under the "goodsId" key, which initDatas reads back.
     */
    public static void start(Context context, String goodsId) {
        Intent starter = new Intent(context, GoodsDetailsActivity.class);
        starter.putExtra("goodsId", goodsId);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        // Each banner item loads its URL. A tap opens an XPopup image viewer over this.banner,
        // starting at the tapped position, with empty image-change and long-press handlers.
        bindIng.banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> {
            GlideManager.loadRectImg(model, itemView);
            itemView.setOnClickListener(view -> {
                new XPopup.Builder(mContext)
                        .asImageViewer(itemView, position, this.banner, false, false, -1, -1, -1, false, -1, (popupView, position1) -> {
                        }, new SmartGlideImageLoader(), new OnImageViewerLongPressListener() {
                            @Override
                            public void onLongPressed(BasePopupView popupView, int position) {

                            }
                        }).show();
            });
        });

        hideTitleBar();
        // Share is ignored until the details have loaded. The member id is passed as the popup's
        // second value only for member level 1 or 4, otherwise "1". For example, a level-2 member
        // with id 57 shares with "1".
        bindIng.titleBar.setRightTextDrawable(R.mipmap.share).setOnRightTextClickListener(v -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            // With no cached user, the info is fetched under a loading subscriber and cached, then
            // the same popup is shown. Later taps take the else branch directly.
            if (mUserInfoBean == null) {
                HttpRequestRepository.getInstance()
                        .getUserInfo()
                        .compose(bindToLifecycle())
                        .safeSubscribe(new DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                            @Override
                            public void _onNext(LoginInfoEntity.UserInfoBean entity) {
                                mUserInfoBean = entity;
                                new XPopup.Builder(mContext).asCustom(new UrlSharePop(mContext,
                                        mUserInfoBean.getUmsMember().getNickName(), mUserInfoBean.getUmsMember().getMemberLevel() == 1 || mUserInfoBean.getUmsMember().getMemberLevel() == 4 ? String.valueOf(mUserInfoBean.getUmsMember().getId()) : "1",
                                        String.valueOf(goodsId), goodsDetailsEntity.getPmsProduct().getName(), 2, goodsDetailsEntity.getPmsProduct().getPic(), NumberUtils.doubleString(goodsDetailsEntity.getPmsProduct().getPrice()))).show();
                            }
                        });
            } else {

                new XPopup.Builder(mContext).asCustom(new UrlSharePop(mContext,
                        mUserInfoBean.getUmsMember().getNickName(), mUserInfoBean.getUmsMember().getMemberLevel() == 1 || mUserInfoBean.getUmsMember().getMemberLevel() == 4 ? String.valueOf(mUserInfoBean.getUmsMember().getId()) : "1",
                        String.valueOf(goodsId), goodsDetailsEntity.getPmsProduct().getName(), 2, goodsDetailsEntity.getPmsProduct().getPic(), NumberUtils.doubleString(goodsDetailsEntity.getPmsProduct().getPrice()))).show();

            }
        }).setOnLeftTextClickListener(v -> finish()).setBackgroundColor(Color.TRANSPARENT);

        // The web view settings are applied here, before any content is loaded into it.
        initSetting();

        // Focus is turned off for the description web view, and for the banner and grid further
        // down, so none of them takes focus inside nsvContent.
        bindIng.wvGoodsDesc.setFocusableInTouchMode(false);
        bindIng.wvGoodsDesc.setFocusable(false);
        bindIng.wvGoodsDesc.setWebChromeClient(new WebChromeClient() {
        });
        // This client swallows string URL loads and installs the scroll listener once a page
        // finishes.
        bindIng.wvGoodsDesc.setWebViewClient(mWebViewClient);

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity("商品"));
        list.add(new TabEntity("详情"));
        list.add(new TabEntity("推荐"));

        // Clears the left text so only the back action remains on that side.
        bindIng.titleBar.setLeftText("");
        // Inflates title_goods, shows its recommend tab, and records the three labels and three
        // underlines in section order. The null click listener leaves the per-label listeners
        // below as the only tap handling.
        bindIng.titleBar.addCenterAction(new TitleBarView.Action() {
            @Override
            public Object getData() {
                View view = View.inflate(mContext, R.layout.title_goods, null);
                view.findViewById(R.id.llayout_recommend).setVisibility(View.VISIBLE);
                textViews.add(view.findViewById(R.id.tv_goods));
                textViews.add(view.findViewById(R.id.tv_details));
                textViews.add(view.findViewById(R.id.tv_recommend));

                viewList.add(view.findViewById(R.id.view_line_goods));
                viewList.add(view.findViewById(R.id.view_line_details));
                viewList.add(view.findViewById(R.id.view_line_recommend));
                return view;
            }

            @Override
            public View.OnClickListener getOnClickListener() {
                return null;
            }
        });
        bindIng.banner.setFocusable(false);
        bindIng.banner.setFocusableInTouchMode(false);
        bindIng.rvContent.setNestedScrollingEnabled(false);
        bindIng.rvContent.setFocusableInTouchMode(false);
        // Starts with a fully transparent bar, invisible labels (alpha 0) and the goods underline
        // shown; the scroll listener fades them in later.
        bindIng.titleBar.setBackgroundColor(Color.argb(0, 243, 243, 243));
        setVis(0);
        setColor(0);


        // Tab taps jump to fixed offsets. Goods goes to 0, details to clTop height + 1, and
        // recommend to that plus the web view height + 1. For example, with clTop at 800 and the
        // web view at 3000, recommend scrolls to 800+1+3000+1 = 3802.
        textViews.get(0).setOnClickListener(v -> {
            bindIng.nsvContent.scrollTo(0, 0);
            setVis(0);
        });
        textViews.get(1).setOnClickListener(v -> {
            bindIng.nsvContent.scrollTo(0, bindIng.clTop.getHeight() + 1);
            setVis(1);
        });
        textViews.get(2).setOnClickListener(v -> {
            bindIng.nsvContent.scrollTo(0, bindIng.clTop.getHeight() + 1 + bindIng.wvGoodsDesc.getHeight() + 1);
            setVis(2);
        });


        // Mode 0 only shows the chosen spec text on this row and does not order anything.
        bindIng.stvSku.setOnClickListener(view -> {
            clickFlag = 0;
            showSkuDialog();
        });
        bindIng.stvParams.setOnClickListener(view -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            // Opens a popup with the params list from the loaded details.
            new XPopup.Builder(mContext).asCustom(new GoodsParamsPop(mContext, goodsDetailsEntity.getParams())).show();
        });
        bindIng.rtvService.setOnClickListener(view -> {
            ContractServiceActivity.start(mContext);
        });

        // Add to cart and buy now are both ignored when publish status is 0, the same state that
        // shows tvIsDown in loadData.
        bindIng.rtvAddToShopCar.setOnClickListener(view -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            if (goodsDetailsEntity.getPmsProduct().getPublishStatus() == 0) {
                return;
            }
            clickFlag = 1;
            showSkuDialog();
        });
        bindIng.rtvBuyNow.setOnClickListener(view -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            if (goodsDetailsEntity.getPmsProduct().getPublishStatus() == 0) {
                return;
            }
            clickFlag = 2;
            showSkuDialog();
        });
        // Toggles on getCollect(). Uncollect sends a one-item id list, while collect sends the id,
        // name, pic, price and subtitle. The local flag and the button's selected state change
        // only on success, together with a REFRESH_GOODS_COLLECT post.
        bindIng.rtvCollect.setOnClickListener(view -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            if (goodsDetailsEntity.getCollect()) {
                List<String> collectIds = new ArrayList<>();
                collectIds.add(goodsDetailsEntity.getPmsProduct().getId());
                HttpRequestRepository.getInstance()
                        .unCollectGoods(collectIds)
                        .compose(bindToLifecycle())
                        .safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                            @Override
                            public void _onNext(Object entity) {
                                ToastUtils.show("取消收藏成功");
                                EventBus.getDefault().post(1, "REFRESH_GOODS_COLLECT");
                                goodsDetailsEntity.setCollect(false);
                                bindIng.rtvCollect.setSelected(false);
                            }
                        });
            } else {
                HttpRequestRepository.getInstance()
                        .collectGoods(goodsDetailsEntity.getPmsProduct().getId(),
                                goodsDetailsEntity.getPmsProduct().getName(),
                                goodsDetailsEntity.getPmsProduct().getPic(),
                                goodsDetailsEntity.getPmsProduct().getPrice(),
                                goodsDetailsEntity.getPmsProduct().getSubTitle())
                        .compose(bindToLifecycle())
                        .safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                            @Override
                            public void _onNext(Object entity) {
                                ToastUtils.show("收藏成功");
                                EventBus.getDefault().post(1, "REFRESH_GOODS_COLLECT");
                                goodsDetailsEntity.setCollect(true);
                                bindIng.rtvCollect.setSelected(true);

                            }
                        });
            }
        });

        bindIng.rtvToShopCar.setOnClickListener(view -> {
            ShopCarActivity.start(mContext);
        });
        // Load-more advances page before requesting; the error handler rolls it back.
        bindIng.srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            page++;
            getRecommendGoods();
        });
        categoryGoodsAdapter = new GoodsDetailsRecAdapter();
        // Two columns per row.
        bindIng.rvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        bindIng.rvContent.setAdapter(categoryGoodsAdapter);
    }

    /**
     * Queries by the product's area, brand, category and type, with -1 in the third slot and the
     * current page.
     */
    private void getRecommendGoods() {
        HttpRequestRepository.getInstance()
                .getRecommendGoodsList(goodsDetailsEntity.getPmsProduct().getAreaId(), goodsDetailsEntity.getPmsProduct().getBrandId(),
                        -1, goodsDetailsEntity.getPmsProduct().getProductCategoryId(), goodsDetailsEntity.getPmsProduct().getType(), page)
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<BaseListEntity<HomeGoodsEntity.ListEntity>>() {
                    @Override
                    public void _onError(String message) {
                        super._onError(message);
                        // A failed later page restores the counter, so the next load-more asks for
                        // the same page again; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        bindIng.srlRefresh.finishLoadMore();
                    }

                    @Override
                    public void _onNext(BaseListEntity<HomeGoodsEntity.ListEntity> entity) {
                        // Page 1 replaces the list and turns load-more back on, because a previous
                        // short page may have turned it off.
                        if (page == 1) {
                            bindIng.srlRefresh.setEnableLoadMore(true);
                            bindIng.srlRefresh.setEnableAutoLoadMore(true);
                            bindIng.srlRefresh.finishRefresh();
                            categoryGoodsAdapter.setList(entity.list);
                        } else {
                            categoryGoodsAdapter.addData(entity.list);
                        }
                        bindIng.srlRefresh.finishLoadMore();
                        // Fewer than 10 items is treated as the last page. For example, 7 items
                        // switches off both manual and automatic load-more.
                        if (entity.list.size() < 10) {
                            bindIng.srlRefresh.setEnableLoadMore(false);
                            bindIng.srlRefresh.setEnableAutoLoadMore(false);
                        }
                    }
                });

    }

    /**
     * Built on the first open after the details have loaded, then reused, so later opens show the
     * same product and SKU data.
     */
    private ProductSkuDialog dialog;

    /**
     * Returns without showing anything if the dialog has not been built yet and the details are
     * still missing.
     */
    private void showSkuDialog() {
        if (dialog == null) {
            if (goodsDetailsEntity == null) {
                return;
            }
            dialog = new ProductSkuDialog(this);
            // Selling and origin price are both set from the product price, the unit is fixed to
            // "件", and stock comes from the product total.
            Product product = new Product();
            product.setName(goodsDetailsEntity.getPmsProduct().getName());
            product.setId(goodsDetailsEntity.getPmsProduct().getId() + "");
            String img = goodsDetailsEntity.getPmsProduct().getPic();
            product.setMainImage(img);
            product.setSellingPrice(goodsDetailsEntity.getPmsProduct().getPrice());
            product.setOriginPrice(goodsDetailsEntity.getPmsProduct().getPrice());
            product.setMeasurementUnit("件");
            product.setStockQuantity(goodsDetailsEntity.getPmsProduct().getStock());
            List<Sku> skuList = new ArrayList<>();
            if (goodsDetailsEntity.getPmsSkuStocks() != null) {

                // The first pass gives every stock one SkuAttribute per specification, keyed by
                // the spec name, with the value taken from spN at the same position. Only the
                // first five specs get a value. For example, specs [颜色, 尺码] and a stock with sp1
                // "红" and sp2 "L" give 颜色=红 and 尺码=L.
                for (int i = 0; i < goodsDetailsEntity.getPmsSkuStocks().size(); i++) {
                    // Each stock starts from a fresh list, so this pass never appends to
                    // attributes left by an earlier one.
                    goodsDetailsEntity.getPmsSkuStocks().get(i).setSkuAttribute(new ArrayList<>());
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
                // The second pass turns each stock into a dialog Sku with its own copies of the
                // attributes. Each attribute's paramId is set to the stock's product id.
                for (int i = 0; i < goodsDetailsEntity.getPmsSkuStocks().size(); i++) {
                    Sku sku = new Sku();
                    sku.setMainImage(goodsDetailsEntity.getPmsSkuStocks().get(i).getPic());
                    sku.setSellingPrice(goodsDetailsEntity.getPmsSkuStocks().get(i).getPrice());
                    sku.setOriginPrice(goodsDetailsEntity.getPmsSkuStocks().get(i).getPrice());
                    sku.setStockQuantity(goodsDetailsEntity.getPmsSkuStocks().get(i).getStock());
                    sku.setSp1(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp1());
                    sku.setSp2(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp2());
                    sku.setSp3(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp3());
                    sku.setSp4(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp4());
                    sku.setSp5(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp5());
                    sku.setId(String.valueOf(goodsDetailsEntity.getPmsSkuStocks().get(i).getId()));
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
            // Confirm runs one of three branches depending on clickFlag; onSelect does nothing.
            dialog.setData(product, new ProductSkuDialog.Callback() {
                @Override
                public void onAdded(Sku sku, int quantity, String backUpDesc) {
                    if (clickFlag == 1) {//添加到购物车
                        String productAttr = "";
                        // Joins "key:value" pairs with commas and drops the trailing comma, giving
                        // for example "颜色:红,尺码:L". An empty attribute list leaves an empty string.
                        for (int i = 0; i < sku.getAttributes().size(); i++) {
                            productAttr += sku.getAttributes().get(i).getKey() + ":" + sku.getAttributes().get(i).getValue() + ",";
                        }
                        if (!TextUtils.isEmpty(productAttr)) {
                            productAttr = productAttr.substring(0, productAttr.length() - 1);
                        }
                        HttpRequestRepository.getInstance()
                                .addGoodsToShopCar(sku.getId(), quantity, sku.getProductId(), sku.getSp1(), sku.getSp2(), sku.getSp3(), sku.getSp4(), sku.getSp5(), productAttr)
                                .compose(bindToLifecycle())
                                .safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                                    @Override
                                    public void _onNext(Object entity) {
                                        ToastUtils.show("添加成功，在购物车等亲~");
                                        // Other screens listening for REFRESH_SHOP_CAR_NUM refresh
                                        // the cart count.
                                        EventBus.getDefault().post(1, "REFRESH_SHOP_CAR_NUM");
                                    }
                                });
                    } else if (clickFlag == 2) {//马上购买
                        // Builds a single order line with the product-level picture, price and
                        // name, but the chosen SKU's id and sp values. Integer.parseInt requires
                        // both ids to be numeric strings.
                        ConfimOrderEntity.ProductCountEntity productCountEntity = new ConfimOrderEntity.ProductCountEntity();
                        productCountEntity.setPic(goodsDetailsEntity.getPmsProduct().getPic());
                        productCountEntity.setPrice(goodsDetailsEntity.getPmsProduct().getPrice());
                        productCountEntity.setName(goodsDetailsEntity.getPmsProduct().getName());
                        productCountEntity.setCount(quantity);
                        productCountEntity.setProductId(Integer.parseInt(sku.getProductId()));
                        productCountEntity.setSkuId(Integer.parseInt(sku.getId()));
                        productCountEntity.setPayType("CASH");
                        productCountEntity.setQuantity(quantity);
                        productCountEntity.setSp1(sku.getSp1());
                        productCountEntity.setSp2(sku.getSp2());
                        productCountEntity.setSp3(sku.getSp3());
                        productCountEntity.setSp4(sku.getSp4());
                        productCountEntity.setSp5(sku.getSp5());
                        List<ConfimOrderEntity.ProductCountEntity> list = new ArrayList<>();
                        list.add(productCountEntity);
                        // Opens order confirmation with 0 and the one-item list.
                        ConfimSingleOrderActivity.start(mContext, 0, list);
                    } else {
                        // Concatenates sp1 with any non-empty sp2 to sp5, with no separator. For
                        // example, "红" and "L" show 已选:"红L".
                        bindIng.stvSku.setCenterString("已选:\"" + sku.getSp1() + (TextUtils.isEmpty(sku.getSp2()) ? "" : sku.getSp2()) + (TextUtils.isEmpty(sku.getSp3()) ? "" : sku.getSp3()) + (TextUtils.isEmpty(sku.getSp4()) ? "" : sku.getSp4()) + (TextUtils.isEmpty(sku.getSp5()) ? "" : sku.getSp5()) + "\"");
                    }
                }

                @Override
                public void onSelect(Sku sku, int quantity) {

                }
            });
        }
        dialog.show();
    }

    /**
     * Records the section and shows only that underline, hiding the others without changing
     * layout.
     */
    private void setVis(int index) {
        this.index = index;
        for (int i = 0; i < viewList.size(); i++) {
            if (i == index) {
                viewList.get(i).setVisibility(View.VISIBLE);
            } else {
                viewList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Labels and underlines share the near-black RGB(1,1,1) at the given alpha. The loop counts
     * textViews and indexes viewList, so both lists must have the same length.
     */
    private void setColor(int alpha) {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(Color.argb(alpha, 1, 1, 1));
            viewList.get(i).setBackgroundColor(Color.argb(alpha, 1, 1, 1));
        }
    }

    @Override
    public void initDatas() {
        goodsId = getIntent().getStringExtra("goodsId");
    }

    /**
     * Runs on the main thread whenever an event tagged REFRESH_VIP_TYPE is posted.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_VIP_TYPE")
    public void refresh() {
        getUserInfo();
    }

    @Override
    public void loadData() {
        // The loading indicator is hidden in both the error and success paths below.
        showLoading();

        HttpRequestRepository.getInstance()
                .getGoodsDetails(String.valueOf(goodsId))
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<GoodsDetailsEntity>() {
                    @Override
                    public void _onError(String message) {
                        super._onError(message);
                        hideLoading();
                    }

                    @Override
                    public void _onNext(GoodsDetailsEntity entity) {
                        hideLoading();
                        goodsDetailsEntity = entity;
                        // Publish status 0 shows the tvIsDown label, and the same value blocks the
                        // cart and buy buttons.
                        if (goodsDetailsEntity.getPmsProduct().getPublishStatus() == 0) {
                            bindIng.tvIsDown.setVisibility(View.VISIBLE);
                        } else {
                            bindIng.tvIsDown.setVisibility(View.GONE);
                        }
                        //展示基础商品信息
                        String params = "";
                        // With no params the row is hidden. Otherwise the names are joined, each
                        // followed by a space, on one line ellipsized at the end.
                        if (entity.getParams() == null || entity.getParams().isEmpty()) {
                            bindIng.stvParams.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < entity.getParams().size(); i++) {
                                params += (entity.getParams().get(i).getName() + " ");
                            }
                            bindIng.stvParams.setVisibility(View.VISIBLE);
                        }
                        bindIng.stvParams.getCenterTextView().setMaxLines(1);
                        bindIng.stvParams.getCenterTextView().setEllipsize(TextUtils.TruncateAt.END);
                        bindIng.stvParams.setCenterString(params);
                        bindIng.tvName.setText(entity.getPmsProduct().getName());
                        // The current price is shown as the raw double, while the original price
                        // goes through NumberUtils.finialDouble and is struck through.
                        bindIng.tvPrice.setText("¥ " + String.valueOf(entity.getPmsProduct().getPrice()));
                        bindIng.tvOriginPrice.setText("¥ " + NumberUtils.finialDouble(entity.getPmsProduct().getOriginalPrice()));
                        AddDeleteLineUtils.addDeleteLine(bindIng.tvOriginPrice);

                        // Exactly one stock pre-fills its sp1 as the selected text; any other
                        // count shows the choose prompt.
                        if (entity.getPmsSkuStocks().size() == 1) {
                            bindIng.stvSku.setCenterString("已选:\"" + entity.getPmsSkuStocks().get(0).getSp1() + "\"");
                        } else {
                            bindIng.stvSku.setCenterString("选择:规格");
                        }
                        bindIng.rtvCollect.setSelected(entity.getCollect());

                        // A new list is built on each load: the main picture first, then the album
                        // string split on commas.
                        banner = new ArrayList<>();
                        banner.add(entity.getPmsProduct().getPic());
                        if (!TextUtils.isEmpty(entity.getPmsProduct().getAlbumPics())) {
                            String[] strings = entity.getPmsProduct().getAlbumPics().split(",");
                            Collections.addAll(banner, strings);
                        }
                        bindIng.banner.setData(banner, null);
                        loadContent(bindIng.wvGoodsDesc, entity.getPmsProduct().getDetailMobileHtml());
                        bindIng.rtvShareEarn.setText("成长值最高可抵" + NumberUtils.finialFourDouble(entity.getJoilMoney()) + "元");

                        // For area 72 or order way 1, the cart buttons, share-earn, VIP block,
                        // second line and seven-day label are hidden, and the buy button's text is
                        // reset.
                        if (entity.getPmsProduct().getAreaId() == 72 || entity.getPmsProduct().getOrderWay() == 1) {
                            bindIng.rtvCollect.setVisibility(View.VISIBLE);
                            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
                            bindIng.rtvToShopCar.setVisibility(View.GONE);
                            bindIng.rtvShareEarn.setVisibility(View.GONE);
                            bindIng.rtvBuyNow.setText("立即购买");
                            bindIng.llayoutVip.setVisibility(View.GONE);
                            bindIng.viewLineTwo.setVisibility(View.GONE);
                            bindIng.tvSevenDay.setVisibility(View.GONE);
                        }

                        // Names containing "全返" hide the share block and show the rebate without a
                        // currency sign. Other names show the rebate and the top commission in ¥.
                        // Both use NumberUtils.killling.
                        if (entity.getPmsProduct().getName().contains("全返")) {
                            bindIng.llayoutShare.setVisibility(View.GONE);
                            bindIng.tvRebate.setText("自购赠" + NumberUtils.killling(goodsDetailsEntity.getRebate()) + "国联油滴");
                            bindIng.rtvCollect.setVisibility(View.VISIBLE);
                            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
                            bindIng.rtvToShopCar.setVisibility(View.GONE);
                            bindIng.rtvShareEarn.setVisibility(View.GONE);
                        } else {
                            bindIng.llayoutShare.setVisibility(View.VISIBLE);
                            bindIng.tvRebate.setText("自购赠¥" + NumberUtils.killling(goodsDetailsEntity.getRebate()));
                            bindIng.tvYjb.setText("最高赚¥" + NumberUtils.killling(goodsDetailsEntity.getCommission()));
                        }
                        // The user info call runs first, then the recommend request for the
                        // current page value.
                        getUserInfo();
                        getRecommendGoods();
                    }
                });
    }

    private void getUserInfo() {
    }

    /**
     * Wraps the HTML fragment in html/body tags with a style making images full viewport width and
     * floated left. Relative "../" image sources are rewritten to an absolute host. The page is
     * loaded with a null base URL, so only those rewritten paths become absolute.
     */
    public void loadContent(WebView contentView, String htmlText) {
        String css = "<style>* img{width:100vw;float:left}    </style>";
        String datahead = "<html>" + css +
                "<body>";

        String dataEnd = "</body></html>";
        // relative image paths are resolved against the image host
        htmlText = htmlText.replace("src=\"../", "src=\"http://img.shop.example/");
        String pageHtmlData = datahead + htmlText + dataEnd;
        // replaceAll uses a regex, but "<img" has no special characters, so it matches literally.
        // It gives every img tag an inline style as its first attribute, and under HTML parsing
        // that first attribute wins over any later duplicate style.
        pageHtmlData = pageHtmlData.replaceAll("<img", "<img style=\"width:100vw;float:left\"");
        contentView.loadDataWithBaseURL(null, pageHtmlData, "text/html", "utf-8", null);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        // The scroll listener is installed only after the page finishes, and every threshold it
        // uses reads clTop and wvGoodsDesc heights live on each call.
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            bindIng.nsvContent.setScrollListener(t -> {
                runOnUiThread(() -> {
                    // Past clTop the bar is fully opaque. Before that, alpha = t / clTop height ×
                    // 255; for example, t 400 with a height of 800 gives 0.5 and alpha 127.
                    if (t > bindIng.clTop.getHeight()) {
                        int alpha = 255;
                        bindIng.titleBar.setBackgroundColor(Color.argb(alpha, 243, 243, 243));
                        setColor(alpha);
                    } else {
                        double temp = (t * 1.0) / (bindIng.clTop.getHeight() * 1.0);
                        int alpha = (int) (temp * 255);
                        setColor(alpha);
                        bindIng.titleBar.setBackgroundColor(Color.argb(alpha, 243, 243, 243));
                    }
                    // Sections: below clTop is 0, strictly between clTop and clTop plus the web
                    // view height is 1, beyond that is 2. A t exactly on a boundary changes
                    // nothing.
                    if (t < bindIng.clTop.getHeight()) {
                        if (index != 0) {
                            setVis(0);
                        }
                    } else if (t > bindIng.clTop.getHeight() && t < (bindIng.clTop.getHeight() + bindIng.wvGoodsDesc.getHeight())) {
                        if (index != 1) {
                            setVis(1);
                        }
                    } else if (t > (bindIng.clTop.getHeight() + bindIng.wvGoodsDesc.getHeight()) && index != 2) {
                        setVis(2);
                    }
                });
            });
        }
    };

    /**
     * Turns on JavaScript, wide viewport and overview mode so the page fits the width, turns off
     * all zoom, and turns on database, DOM storage, geolocation and script-opened windows.
     */
    private void initSetting() {
        WebSettings webSettings = bindIng.wvGoodsDesc.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setDomStorageEnabled(true);  //开启 DOM storage API 功能
        webSettings.setGeolocationEnabled(true);    //开启 Geolocation 功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
    }


}
