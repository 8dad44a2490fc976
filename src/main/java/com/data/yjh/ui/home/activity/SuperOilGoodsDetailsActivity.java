/*
 * Shows one product's detail page: an image banner, name and prices, spec and parameter rows,
 * bonus badges and an HTML description in a WebView, followed by buy and share actions. initView
 * wires the views and click handlers, initDatas reads the product id from the start intent, and
 * loadData fetches the product and fills the page. The fetched goodsDetailsEntity is shared state:
 * sharing, the parameter popup, buying and the SKU dialog all do nothing until it has arrived.
 * After the description page finishes loading, a scroll listener fades the transparent title bar
 * in and moves the tab underline between the goods and details tabs.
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.data.yjh.MainActivity;
import com.data.yjh.R;
import com.data.yjh.databinding.ActivitySuperOilGoodsDetailsBinding;
import com.data.yjh.entity.ConfimOrderEntity;
import com.data.yjh.entity.GoodsDetailsEntity;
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
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils;
import com.zaltatia.libs.baselib.util.NumberUtils;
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

public class SuperOilGoodsDetailsActivity extends BaseActivty<ActivitySuperOilGoodsDetailsBinding> {
    /**
     * Image URLs for the banner: the main picture first, then each album picture. The full-screen
     * image viewer reuses this same list so it can page through every image.
     */
    List<Object> banner;
    String goodsId;
    GoodsDetailsEntity goodsDetailsEntity;
    /**
     * Goods and details tab labels, in that order. They are filled when the title bar's center
     * view is built and are indexed in parallel with viewList.
     */
    List<TextView> textViews = new ArrayList<>();
    List<View> viewList = new ArrayList<>();
    /**
     * Last tab chosen by setVis. The scroll listener compares against it so it only calls setVis
     * when the tab actually changes.
     */
    int index;
    /**
     * Built lazily on the first showSkuDialog call after the data has loaded, then reused for
     * every later call.
     */
    private ProductSkuDialog dialog;
    LoginInfoEntity.UserInfoBean mUserInfoBean;
    /**
     * Tells the shared SKU dialog's onAdded callback what to do: 0 after a tap on the spec row
     * (update its label), 2 after a tap on buy now (go to order confirmation).
     */
    int clickFlag = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_super_oil_goods_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each banner page loads its URL into the item view, and a tap opens a full-screen viewer
        // at that position over the whole banner list.
        bindIng.banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> {
            GlideManager.loadRectImg(model, itemView);
            itemView.setOnClickListener((v) -> {
                new XPopup.Builder(mContext)
                        .asImageViewer(itemView, position, (List) this.banner, false, false, -1, -1, -1, false, -1, (popupView, i) -> {
                        }, new SmartGlideImageLoader(), new OnImageViewerLongPressListener() {
                            @Override
                            public void onLongPressed(BasePopupView popupView, int position) {

                            }
                        }).show();
            });
        });
        hideTitleBar();

        bindIng.titleBar
                .setRightTextDrawable(R.mipmap.share)
                .setOnRightTextClickListener(v -> {
                    // Sharing needs the product name, picture and price, so taps before the
                    // details have loaded are ignored.
                    if (goodsDetailsEntity == null) {
                        return;
                    }
                    // The user profile is fetched on the first share tap and cached in
                    // mUserInfoBean, so later shares open the popup without another request.
                    if (mUserInfoBean == null) {
                        HttpRequestRepository.getInstance().getUserInfo()
                                .compose(bindToLifecycle())
                                .safeSubscribe(new DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                                    @Override
                                    public void _onNext(LoginInfoEntity.UserInfoBean entity) {
                                        mUserInfoBean = entity;
                                        // The second argument is the member's id for member level
                                        // 1 or 4 and the literal "1" for any other level. The
                                        // constant 2 and the formatted price are passed unchanged
                                        // to the share popup.
                                        new XPopup.Builder(mContext).asCustom(new UrlSharePop(mContext, mUserInfoBean.getUmsMember().getNickName(),
                                                mUserInfoBean.getUmsMember().getMemberLevel() == 1 || mUserInfoBean.getUmsMember().getMemberLevel() == 4 ? String.valueOf(mUserInfoBean.getUmsMember().getId()) : "1",
                                                String.valueOf(goodsId), goodsDetailsEntity.getPmsProduct().getName(),
                                                2, goodsDetailsEntity.getPmsProduct().getPic(),
                                                NumberUtils.doubleString(goodsDetailsEntity.getPmsProduct().getPrice()))).show();

                                    }
                                });
                    } else {
                        new XPopup.Builder(mContext).asCustom(new UrlSharePop(mContext, mUserInfoBean.getUmsMember().getNickName(),
                                mUserInfoBean.getUmsMember().getMemberLevel() == 1 || mUserInfoBean.getUmsMember().getMemberLevel() == 4 ? String.valueOf(mUserInfoBean.getUmsMember().getId()) : "1",
                                String.valueOf(goodsId), goodsDetailsEntity.getPmsProduct().getName(),
                                2, goodsDetailsEntity.getPmsProduct().getPic(),
                                NumberUtils.doubleString(goodsDetailsEntity.getPmsProduct().getPrice()))).show();
                    }
                })
                .setOnLeftTextClickListener(v -> finish())
                .setBackgroundColor(Color.TRANSPARENT);
        // The WebView settings are applied before the clients are attached and before any content
        // is loaded into it.
        initSetting();
        bindIng.wvGoodsDesc.setFocusableInTouchMode(false);
        bindIng.wvGoodsDesc.setFocusable(false);
        bindIng.wvGoodsDesc.setWebChromeClient(new WebChromeClient() {
        });
        bindIng.wvGoodsDesc.setWebViewClient(mWebViewClient);
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity("商品"));
        list.add(new TabEntity("详情"));
        bindIng.titleBar.setLeftText("");
        // getData inflates the custom title with the recommend section hidden and adds the two
        // labels and two underline views, in goods-then-details order. The get(0) and get(1) calls
        // below need these views to be in place.
        bindIng.titleBar.addCenterAction(new TitleBarView.Action() {
            @Override
            public Object getData() {
                View view = View.inflate(mContext, R.layout.title_goods, null);
                view.findViewById(R.id.llayout_recommend).setVisibility(View.GONE);
                textViews.add(view.findViewById(R.id.tv_goods));
                textViews.add(view.findViewById(R.id.tv_details));
                viewList.add(view.findViewById(R.id.view_line_goods));
                viewList.add(view.findViewById(R.id.view_line_details));
                return view;
            }

            @Override
            public View.OnClickListener getOnClickListener() {
                return null;
            }
        });
        bindIng.banner.setFocusable(false);
        bindIng.banner.setFocusableInTouchMode(false);
        // The title bar starts fully transparent (alpha 0). The scroll listener raises its alpha
        // as the page scrolls.
        bindIng.titleBar.setBackgroundColor(Color.argb(0, 243, 243, 243));
        // Starting state: underline under the goods tab, with tab text and underlines at alpha 0
        // so they are invisible over the banner.
        setVis(0);
        setColor(0);
        textViews.get(0).setOnClickListener(v -> {
            bindIng.nsvContent.scrollTo(0, 0);
            setVis(0);
        });
        textViews.get(1).setOnClickListener(v -> {
            // Scrolling one pixel past the top block makes the scroll listener's strict "greater
            // than height" test pick the details tab. Scrolling to exactly the height would change
            // neither the colour branch nor the tab.
            bindIng.nsvContent.scrollTo(0, bindIng.clTop.getHeight() + 1);
            setVis(1);
        });
        bindIng.stvSku.setOnClickListener(view -> {
            // Sets flag 0 before opening the dialog, so a confirmed choice only updates the spec
            // row's label.
            clickFlag = 0;
            showSkuDialog();
        });
        bindIng.stvParams.setOnClickListener(view -> {
            if (goodsDetailsEntity == null)
                return;
            new XPopup.Builder(mContext).asCustom(new GoodsParamsPop(mContext, goodsDetailsEntity.getParams())).show();
        });
        bindIng.rtvService.setOnClickListener(view -> {
            ContractServiceActivity.start(mContext);
        });
        bindIng.rtvBuyNow.setOnClickListener(view -> {
            if (goodsDetailsEntity == null)
                return;
            // A publish status of 0 marks the product as off sale (loadData shows tvIsDown for
            // it), and buy now then does nothing.
            if (goodsDetailsEntity.getPmsProduct().getPublishStatus() == 0)
                return;
            clickFlag = 2;
            showSkuDialog();
        });
        bindIng.rtvToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(mContext, 0);
            }
        });

        // Pull-to-refresh and load-more are both turned off on this layout.
        bindIng.srlRefresh.setEnableRefresh(false);
        bindIng.srlRefresh.setEnableLoadMore(false);
    }

    /**
     * Builds the dialog once from the loaded product and shows it. Later calls show the same
     * instance, and its callback reads clickFlag each time, so one dialog serves both the spec row
     * and buy now.
     */
    private void showSkuDialog() {
        if (dialog == null) {
            // the dialog is only filled once, so wait until the goods data has arrived
            if(goodsDetailsEntity == null)
                return;
            dialog = new ProductSkuDialog(this);
            Product product = new Product();
            product.setName(goodsDetailsEntity.getPmsProduct().getName());
            product.setId(goodsDetailsEntity.getPmsProduct().getId() + "");
            String img = goodsDetailsEntity.getPmsProduct().getPic();
            product.setMainImage(img);
            // Selling and original price are both set to the product's current price. The same is
            // done for each SKU below.
            product.setSellingPrice(goodsDetailsEntity.getPmsProduct().getPrice());
            product.setOriginPrice(goodsDetailsEntity.getPmsProduct().getPrice());
            product.setMeasurementUnit("件");
            product.setStockQuantity(goodsDetailsEntity.getPmsProduct().getStock());
            List<Sku> skuList = new ArrayList<>();
            if (goodsDetailsEntity.getPmsSkuStocks() != null) {
                for (int i = 0; i < goodsDetailsEntity.getPmsSkuStocks().size(); i++) {
                    // Replaces each stock entry's attribute list with a new one, so repeated
                    // passes do not add duplicate attributes. Specification j takes its value from
                    // field sp(j+1): for example, with specs "color" and "size", stock entry i
                    // gets color=sp1 and size=sp2. A sixth or later specification gets its key but
                    // no value.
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
                // Copies each stock entry into a dialog Sku. It carries the picture, price, stock,
                // the five sp values and ids turned into strings, plus fresh copies of the
                // attributes built above, each with paramId set to the product id.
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
                    sku.setId(goodsDetailsEntity.getPmsSkuStocks().get(i).getId() + "");
                    sku.setProductId(goodsDetailsEntity.getPmsSkuStocks().get(i).getProductId() + "");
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
            // When getPmsSkuStocks is null, the product goes to the dialog with an empty SKU list.
            product.setSkus(skuList);
            dialog.setData(product, new ProductSkuDialog.Callback() {
                @Override
                public void onSelect(Sku sku, int quantity) {

                }

                @Override
                public void onAdded(Sku sku, int quantity, String backUpDesc) {
                    // Buy now: builds a one-line order with the product's picture, name and price,
                    // the chosen quantity, the SKU's ids and sp values, and pay type "CASH". It
                    // then opens the single-order confirmation screen. The ids parse back to ints
                    // because they were made from numeric ids above.
                    if (clickFlag == 2) {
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
                        ConfimSingleOrderActivity.start(mContext, 0, list);
                    } else {
                        // Spec row: the label shows sp1 followed by each non-empty sp2 to sp5 with
                        // no separator. For example, sp1 "Red" and sp2 "XL" give 已选:"RedXL".
                        bindIng.stvSku.setCenterString("已选:\"" + sku.getSp1() + (TextUtils.isEmpty(sku.getSp2()) ? "" : sku.getSp2()) + (TextUtils.isEmpty(sku.getSp3()) ? "" : sku.getSp3()) + (TextUtils.isEmpty(sku.getSp4()) ? "" : sku.getSp4()) + (TextUtils.isEmpty(sku.getSp5()) ? "" : sku.getSp5()) + "\"");
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 设置导航状态
     *
     * @param index
     */
    private void setVis(int index) {
        // Shows only the underline at position index and hides the others. Only two underlines
        // exist, so the index 2 that the scroll listener can pass hides both.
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
     * 设置字体颜色
     *
     * @param index
     */
    private void setColor(int index) {
        // Uses index as the alpha (0 to 255) of a near-black colour for every tab label and
        // underline background, which fades them in together with the title bar.
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(Color.argb((int) index, 1, 1, 1));
            viewList.get(i).setBackgroundColor(Color.argb(index, 1, 1, 1));
        }
    }

    @Override
    public void initDatas() {
        // Set by start(). loadData uses this id for the details request.
        goodsId = getIntent().getStringExtra("goodsId");
    }

    @Override
    public void loadData() {
        // Loading is hidden on both the error path and the success path, so the indicator cannot
        // stay on screen after the request ends.
        showLoading();
        HttpRequestRepository.getInstance().getGoodsDetails(String.valueOf(goodsId)).compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<GoodsDetailsEntity>() {
                    @Override
                    public void _onError(String e) {
                        super._onError(e);
                        hideLoading();
                    }

                    @Override
                    public void _onNext(GoodsDetailsEntity entity) {
                        hideLoading();
                        goodsDetailsEntity = entity;
                        if (goodsDetailsEntity.getPmsProduct().getPublishStatus() == 0) {
                            bindIng.tvIsDown.setVisibility(View.VISIBLE);
                        } else {
                            bindIng.tvIsDown.setVisibility(View.GONE);
                        }
                        // Parameter names are joined with a trailing space each, for example
                        // "Weight Origin ". The row is hidden when the list is null or empty and
                        // otherwise shows one line, ellipsized at the end.
                        String params = "";
                        if (entity.getParams() != null) {
                            if (!entity.getParams().isEmpty()) {
                                for (int i = 0; i < entity.getParams().size(); i++) {
                                    params = params + entity.getParams().get(i).getName() + " ";
                                }
                                bindIng.stvParams.setVisibility(View.VISIBLE);
                            } else {
                                bindIng.stvParams.setVisibility(View.GONE);
                            }

                        } else {
                            bindIng.stvParams.setVisibility(View.GONE);
                        }
                        bindIng.stvParams.getCenterTextView().setMaxLines(1);
                        bindIng.stvParams.getCenterTextView().setEllipsize(TextUtils.TruncateAt.END);
                        bindIng.stvParams.setCenterString(params);
                        bindIng.tvName.setText(entity.getPmsProduct().getName());
                        bindIng.tvPrice.setText("¥ " + entity.getPmsProduct().getPrice() + "");
                        // The original price is shown with a strike-through line through it.
                        bindIng.tvOriginPrice.setText("¥ " + NumberUtils.finialDouble(entity.getPmsProduct().getOriginalPrice()));
                        AddDeleteLineUtils.addDeleteLine(bindIng.tvOriginPrice);
                        // With exactly one SKU, that SKU's sp1 is shown as already selected.
                        // Otherwise the row prompts the user to choose a spec.
                        if (entity.getPmsSkuStocks().size() == 1) {
                            bindIng.stvSku.setCenterString("已选:\"" + entity.getPmsSkuStocks().get(0).getSp1() + "\"");
                        } else {
                            bindIng.stvSku.setCenterString("选择:规格");
                        }
                        banner = new ArrayList<>();
                        banner.add(entity.getPmsProduct().getPic());
                        // Album pictures arrive as one comma-separated string. For example,
                        // "a.jpg,b.jpg" makes the banner [main pic, a.jpg, b.jpg]. An empty string
                        // leaves only the main picture.
                        if (!TextUtils.isEmpty(entity.getPmsProduct().getAlbumPics())) {
                            String[] strings = entity.getPmsProduct().getAlbumPics().split(",");
                            Collections.addAll(banner, strings);
                        }
                        bindIng.banner.setData(banner, null);
                        loadContent(bindIng.wvGoodsDesc, entity.getPmsProduct().getDetailMobileHtml());
                        // Each bonus badge is hidden when its amount is 0.0 and shown otherwise.
                        // Its text is set either way.
                        if (entity.getPmsProduct().getSuperOilGold() != 0.0 || entity.getPmsProduct().getSuperOilGold() != 0.0) {
                            bindIng.rtvSuperOilGold.setVisibility(View.VISIBLE);
                        } else {
                            bindIng.rtvSuperOilGold.setVisibility(View.GONE);
                        }
                        bindIng.rtvSuperOilGold.setText("送" + NumberUtils.finialFourDouble(entity.getPmsProduct().getSuperOilGold()) + "超级加油金");
                        if (entity.getPmsProduct().getOilGold() != 0.0 || entity.getPmsProduct().getOilGold() != 0.0) {
                            bindIng.rtvOilGold.setVisibility(View.VISIBLE);
                        } else {
                            bindIng.rtvOilGold.setVisibility(View.GONE);
                        }
                        bindIng.rtvOilGold.setText("送" + NumberUtils.finialFourDouble(entity.getPmsProduct().getOilGold()) + "加油金");
                    }
                });
    }

    /**
     * Wraps the description fragment in a minimal HTML page and loads it with no base URL. Because
     * of that, image sources starting with "../" are first rewritten to the absolute media host.
     */
    public void loadContent(WebView webView, String content) {
        // Both the stylesheet and the inline style added to each img tag force images to the full
        // viewport width, floated left, so they fill the screen width inside the wide-viewport
        // page.
        String head = "<style>* img{width:100vw;float:left}    </style>";
        String html = "<html>" + head + "<body>" + content.replace("src=\"../", "src=\"http://media.shop.example/") + "</body></html>";
        html = html.replaceAll("<img", "<img style=\"width:100vw;float:left\"");
        // With a null base URL, only absolute URLs in the content can resolve.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void initSetting() {
        WebSettings webSettings = bindIng.wvGoodsDesc.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        // The wide viewport combined with overview mode lays the page out to fit the screen width.
        // Zoom and its controls are turned off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // 设置缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * The string-URL overload returns true, so the WebView does not load URLs passed to it itself.
     * The request overload defers to the default behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The listener is attached only once the description has finished loading, so the fade
            // and tab tracking use the WebView's real height. Until then, scrolling changes
            // neither.
            bindIng.nsvContent.setScrollListener(i -> {
                runOnUiThread(() -> {
                    // Past the top block, the title bar and tab text are opaque. Inside it, alpha
                    // scales with the scroll offset: with a top block 300 pixels tall, offset 150
                    // gives 150/300*255 = 127.5, truncated to 127.
                    if (i > bindIng.clTop.getHeight()) {
                        bindIng.titleBar.setBackgroundColor(Color.argb(255, 243, 243, 243));
                        setColor(255);
                    } else {
                        setColor((int) ((i * 1.0) / (bindIng.clTop.getHeight() * 1.0) * 255));
                        bindIng.titleBar.setBackgroundColor(Color.argb((int) ((i * 1.0) / (bindIng.clTop.getHeight() * 1.0) * 255), 243, 243, 243));
                    }

                    // Picks the tab from the offset: above the top block's height gives goods,
                    // inside the WebView's span gives details, and past the end gives 2. An offset
                    // exactly equal to a boundary matches no branch and keeps the current tab.
                    if (i < bindIng.clTop.getHeight()) {
                        if (index != 0) {
                            setVis(0);
                        }
                    } else if (i > bindIng.clTop.getHeight() && i < (bindIng.clTop.getHeight() + bindIng.wvGoodsDesc.getHeight())) {
                        if (index != 1) {
                            setVis(1);
                        }
                    } else if (i > (bindIng.clTop.getHeight() + bindIng.wvGoodsDesc.getHeight())) {
                        if (index != 2) {
                            setVis(2);
                        }
                    }
                });
            });
        }
    };

    /**
     * 打开activity
     *
     * @param context 上下文
     * @param goodsId id
     */
    public static void start(Context context, String goodsId) {
        // Puts the product id under the "goodsId" extra that initDatas reads back.
        Intent starter = new Intent(context, SuperOilGoodsDetailsActivity.class);
        starter.putExtra("goodsId", goodsId);
        context.startActivity(starter);
    }
}
