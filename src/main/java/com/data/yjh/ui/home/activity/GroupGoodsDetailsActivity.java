/*
 * Shows one group-buy product: it loads the product details and its open group orders, fills the
 * banner, price, rule text, the WebView description and a flipping list of open groups, and sends
 * purchases through a SKU dialog into ConfimSingleOrderActivity. goodsDetailsEntity and
 * mUserInfoBean are shared by every action. An action run before they arrive starts the matching
 * request, shows a wait toast and returns, so the user has to tap again. createSpell,
 * mClickCallBack and onClick set clickFlag, orderSn and isGroup before opening showSkuDialog, and
 * the dialog's confirm callback reads them later to pick the order route. Scrolling the content
 * fades in the title bar and moves the tab indicator.
 */
package com.data.yjh.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SpanUtils;
import com.data.yjh.R;
import com.data.yjh.databinding.ActivityGroupGoodsDetailsBinding;
import com.data.yjh.entity.ConfimOrderEntity;
import com.data.yjh.entity.GoodsDetailsEntity;
import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.PlatfornConfigEntity;
import com.data.yjh.entity.Product;
import com.data.yjh.entity.SpellGroupEntity;
import com.data.yjh.entity.TabEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.pop.GroupSharePop;
import com.data.yjh.pop.MoreSpellGroupPop;
import com.data.yjh.pop.ProductSkuDialog;
import com.data.yjh.pop.SpellGroupUseAllPop;
import com.data.yjh.pop.SpellRulePop;
import com.data.yjh.pop.sku.bean.Sku;
import com.data.yjh.pop.sku.bean.SkuAttribute;
import com.data.yjh.tools.GlideManager;
import com.data.yjh.tools.NumUtilsKt;
import com.data.yjh.ui.mine.activity.ContractServiceActivity;
import com.data.yjh.view.TextViewManager;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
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

/**
 * Supplies the BaseActivty hooks getLayout, initView, initDatas and loadData. initView must run
 * before setVis or setColor, because it fills the textViews and viewList lists that both of them
 * index.
 */
public class GroupGoodsDetailsActivity extends BaseActivty<ActivityGroupGoodsDetailsBinding> {


    /**
     * showSkuDialog replaces this on every call, so it only ever refers to the most recent SKU
     * dialog.
     */
    private ProductSkuDialog dialog;

    /**
     * Sends the id under the extra key "goodsId", which initDatas reads back. The id given here is
     * replaced by the product id from the first details response.
     */
    public static void start(Context mContext, String id) {
        Intent intent = new Intent(mContext, GroupGoodsDetailsActivity.class);
        intent.putExtra("goodsId", id);
        mContext.startActivity(intent);
    }


    /**
     * Both lists are filled by the title action's getData, with index 0 for the goods tab and 1
     * for the details tab. setColor uses textViews indices on viewList too, so viewList must hold
     * at least as many entries as textViews.
     */
    List<TextView> textViews = new ArrayList<>();
    List<View> viewList = new ArrayList<>();
    /**
     * Starts as the intent value. loadData and getSwitchDetails overwrite it with the returned
     * product id, so later list refreshes and shares use the product of the area currently shown.
     */
    String goodsId;

    @Override
    public int getLayout() {
        return R.layout.activity_group_goods_details;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Each banner item loads its URL with GlideManager. A tap opens an XPopup image viewer at
        // that position over the banner field; the viewer's change and long-press callbacks do
        // nothing. The banner field is read at tap time, so the viewer always shows the list from
        // the latest setData.
        bindIng.banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner bannerView, ImageView itemView, String model, int position) {
                GlideManager.loadRectImg(model, itemView);
                itemView.setOnClickListener(view -> {
                    new XPopup.Builder(mContext)
                            .asImageViewer(itemView, position, banner, true, false,
                                    -1, -1, -1, true, -1, (popupView, position1) -> {
                            }, new SmartGlideImageLoader(), new OnImageViewerLongPressListener() {
                                @Override
                                public void onLongPressed(BasePopupView popupView, int position) {

                                }
                            }).show();
                });
            }
        });
        hideTitleBar();
        // The share button does nothing until the first details response has set
        // goodsDetailsEntity.
        bindIng.titleBar.setRightTextDrawable(R.mipmap.share).setOnRightTextClickListener(v -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            share();
        })
                .setOnLeftTextClickListener(v -> {
                    finish();
                }).setBackgroundColor(Color.TRANSPARENT);


        // The WebView settings are applied before the client is attached and before any content is
        // loaded.
        initSetting();

        bindIng.wvGoodsDesc.setFocusableInTouchMode(false);
        bindIng.wvGoodsDesc.setFocusable(false);
        bindIng.wvGoodsDesc.setWebChromeClient(new WebChromeClient() {
        });
        // onPageFinished of this client installs the scroll listener, so the title fade and tab
        // sync only start once the description page has finished loading.
        bindIng.wvGoodsDesc.setWebViewClient(mWebViewClient);
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity("商品"));
        list.add(new TabEntity("详情"));


        bindIng.titleBar.setLeftText("");
        // The code below calls textViews.get(0) and get(1) right after this, so it relies on
        // getData having inflated the title and filled both lists by then.
        bindIng.titleBar.addCenterAction(new TitleBarView.Action() {
            @Override
            public Object getData() {
                View view = View.inflate(mContext, R.layout.title_group_goods, null);
                textViews.add(view.findViewById(R.id.tv_goods));
                textViews.add(view.findViewById(R.id.tv_details));

                viewList.add(view.findViewById(R.id.view_line_goods));
                viewList.add(view.findViewById(R.id.view_line_details));

                return view;
            }

            @Override
            public View.OnClickListener getOnClickListener() {
                // A null listener is returned because each tab gets its own click listener further
                // down.
                return null;
            }
        });

        bindIng.banner.setFocusable(false);
        bindIng.banner.setFocusableInTouchMode(false);

        // Alpha 0 makes the title bar fully transparent over the banner, and setColor(0) does the
        // same for the tab text and lines. The scroll listener raises all of them together.
        bindIng.titleBar.setBackgroundColor(Color.argb(0, 243, 243, 243));
        setVis(0);
        setColor(0);


        textViews.get(0).setOnClickListener(v -> {
            bindIng.nsvContent.scrollTo(0, 0);
            setVis(0);

        });
        textViews.get(1).setOnClickListener(v -> {
            // Scrolls to one pixel past clTop, because the scroll listener only goes to full
            // opacity and selects tab 1 when scrollY is strictly greater than that height. For
            // example, a clTop height of 800 scrolls to 801.
            bindIng.nsvContent.scrollTo(0, bindIng.clTop.getHeight() + 1);
            setVis(1);
        });


        bindIng.rtvService.setOnClickListener(view -> {
            ContractServiceActivity.start(mContext);
        });

        // Opens the open-groups popup for the current goodsId. It cannot be dismissed by touching
        // outside it, and its choices come back through mClickCallBack.
        bindIng.stvMoreGroup.setOnClickListener(v -> {
            new XPopup.Builder(mContext)
                    .dismissOnTouchOutside(false)
                    .asCustom(new MoreSpellGroupPop(mContext, goodsId, mClickCallBack)).show();
        });

        // The current collect flag decides the request: unCollectGoods with a one-item id list, or
        // collectGoods with the product's id, name, picture, price and subtitle. Only on success
        // does it post the REFRESH_GOODS_COLLECT event, flip the local flag and set the button's
        // selected state; a failed request changes nothing locally.
        bindIng.rtvCollect.setOnClickListener(view -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            if (goodsDetailsEntity.getCollect()) {
                List<String> list1 = new ArrayList<>();
                list1.add(goodsDetailsEntity.getPmsProduct().getId());
                HttpRequestRepository.getInstance().unCollectGoods(list1)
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
                HttpRequestRepository.getInstance().collectGoods(goodsDetailsEntity.getPmsProduct().getId(),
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


        // Only pull-to-refresh is used. The refresh indicator is closed either by setData or by
        // the error branch in loadData.
        bindIng.srlRefresh.setEnableLoadMore(false);
        bindIng.srlRefresh.setOnRefreshListener(refreshLayout -> {
            loadData();
        });


        // The rule popup is anchored at the button, shifted 13dp to the side, with no shadow
        // behind it.
        bindIng.rtvSpellRule.setOnClickListener(v -> {
            new XPopup.Builder(mContext)
                    .atView(bindIng.rtvSpellRule)
                    .offsetX(TitleBarView.dip2px(13))
                    .hasShadowBg(false)
                    .asCustom(new SpellRulePop(mContext, 2)).show();
        });

        // The argument becomes isGroup: 1 here sends confirmation to order type 16 in onAdded,
        // while the join button's 0 sends it to the area-based route.
        bindIng.rtvCreateSpell.setOnClickListener(view -> {
            createSpell(1);
        });

        bindIng.rtvJoinSpell.setOnClickListener(v -> {
            createSpell(0);
        });

        bindIng.rtvToShare.setOnClickListener(v -> {
            share();
        });
    }

    /**
     * Set only by getUserInfo's response and null until then. It supplies the member level for the
     * allowance popup and the user fields for sharing.
     */
    LoginInfoEntity.UserInfoBean mUserInfoBean;
    /**
     * Written only by createSpell and 0 by default. It is copied into the order entity and chooses
     * the branch in onAdded.
     */
    int isGroup;

    /**
     * First fills in a missing user or product and returns, so a second tap is needed. It also
     * returns without any message when the product's publish status is 0. Otherwise it fetches the
     * allowance counts: area 69 checks getThree or getCommon, and area 70 checks getSix or
     * getCommon. If either count is positive, it sets clickFlag to 2, clears orderSn and opens the
     * SKU dialog; if not, it shows SpellGroupUseAllPop. Any other area id does nothing after the
     * request.
     */
    private void createSpell(int group) {
        isGroup = group;
        if (mUserInfoBean == null) {
            getUserInfo();
            ToastUtils.show("请稍后...");
            return;
        }
        if (goodsDetailsEntity == null) {
            loadData();
            ToastUtils.show("请稍后...");
            return;
        }
        // Status 0 is the same condition under which setData shows the tvIsDown label, which is
        // the only feedback the user gets here.
        if (goodsDetailsEntity.getPmsProduct().getPublishStatus() == 0) {
            return;
        }

        HttpRequestRepository.getInstance().getGroupTimes().compose(bindToLifecycle())
                .safeSubscribe(new DefaultLoadingSubscriber<PlatfornConfigEntity>() {
                    @Override
                    public void _onNext(PlatfornConfigEntity entity) {
                        if (goodsDetailsEntity.getPmsProduct().getAreaId() == 69) {

                            if (entity.getThree() > 0 || entity.getCommon() > 0) {
                                clickFlag = 2;
                                orderSn = "";
                                showSkuDialog();

                            } else {
                                new XPopup.Builder(mContext)
                                        .asCustom(new SpellGroupUseAllPop(mContext, 1, mUserInfoBean.getUmsMember().getMemberLevel())).show();
                            }
                        } else if (goodsDetailsEntity.getPmsProduct().getAreaId() == 70) {

                            if (entity.getSix() > 0 || entity.getCommon() > 0) {
                                clickFlag = 2;
                                orderSn = "";
                                showSkuDialog();

                            } else {
                                new XPopup.Builder(mContext)
                                        .asCustom(new SpellGroupUseAllPop(mContext, 1, mUserInfoBean.getUmsMember().getMemberLevel())).show();
                            }

                        }

                    }
                });

    }


    /**
     * Checks the product before the user, unlike createSpell. GroupSharePop receives the user's
     * id, nickname and head image, plus goodsId, an empty string, the picture, 0, the price, the
     * name and 1.
     */
    private void share() {
        if (goodsDetailsEntity == null) {
            loadData();
            ToastUtils.show("请稍后...");
            return;
        }
        if (mUserInfoBean == null) {
            getUserInfo();
            ToastUtils.show("请稍后...");
            return;
        }

        new XPopup.Builder(mContext)
                .asCustom(new GroupSharePop(mContext, String.valueOf(mUserInfoBean.getUmsMember().getId()), mUserInfoBean.getUmsMember().getNickName()
                        , mUserInfoBean.getUmsMember().getHeadImg(), goodsId, "", goodsDetailsEntity.getPmsProduct().getPic(),
                        0, goodsDetailsEntity.getPmsProduct().getPrice(), goodsDetailsEntity.getPmsProduct().getName(), 1)).show();
    }

    /**
     * 0 at start. It is set to 1 when an orderSn was taken from an open group (onClick or
     * mClickCallBack.click) and to 2 when createSpell cleared orderSn. showSkuDialog maps 1 to
     * product type 5 and anything else to 6. In onAdded with isGroup 0, value 1 passes orderSn,
     * value 2 leaves it out, and value 0 starts no activity.
     */
    int clickFlag = 0;


    /**
     * Holds the order number of the group being joined, or "" after createSpell. It is copied into
     * the order entity when the SKU is confirmed.
     */
    String orderSn = "";

    /**
     * Creates the dialog before the null check, so the field is replaced even when the method
     * returns early. The product's price is used as both the selling and the origin price, and the
     * unit is fixed to "件".
     */
    private void showSkuDialog() {
        dialog = new ProductSkuDialog(this);
        if (goodsDetailsEntity == null) {
            return;
        }
        Product product = new Product();
        product.setName(goodsDetailsEntity.getPmsProduct().getName());
        product.setId(goodsDetailsEntity.getPmsProduct().getId() + "");
        product.setType(clickFlag == 1 ?
                5 : 6);
        String img = goodsDetailsEntity.getPmsProduct().getPic();
        product.setMainImage(img);

        product.setSellingPrice(goodsDetailsEntity.getPmsProduct().getPrice());


        product.setOriginPrice(goodsDetailsEntity.getPmsProduct().getPrice());
        product.setMeasurementUnit("件");

        product.setStockQuantity(goodsDetailsEntity.getPmsProduct().getStock());
        List<Sku> skuList = new ArrayList<>();

        /**
         * 添加sku
         */

        if (goodsDetailsEntity.getPmsSkuStocks() != null) {
            // First pass: rebuilds each stock row's attribute list, pairing
            // specifications[j].getName() with column sp(j+1). For example, specs [Color, Size]
            // with sp1 "Red" and sp2 "M" give [Color=Red, Size=M]. A sixth or later spec gets a
            // key with no value set.
            for (int i = 0; i < goodsDetailsEntity.getPmsSkuStocks().size(); i++) {
                // The lists live on goodsDetailsEntity's own objects. Starting from a new list
                // stops repeated dialog opens from appending duplicate attributes.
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
            // Second pass: copies each stock row into a dialog Sku, with the row price as both
            // prices. Ids are turned into strings here and parsed back to int in onAdded.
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
                    // The attribute's paramId is set to the product id, not the SKU id.
                    skuAttribute.setParamId(goodsDetailsEntity.getPmsSkuStocks().get(i).getProductId());
                    attributes.add(skuAttribute);
                }
                sku.setAttributes(attributes);
                skuList.add(sku);
            }
        }


        product.setSkus(skuList);


        // Turns the chosen SKU and count into a single order line. The name, picture and price
        // come from the product level, not the SKU, and the pay type is fixed to "CASH". The count
        // is stored both as count and as quantity.
        dialog.setData(product, new ProductSkuDialog.Callback() {
            @Override
            public void onAdded(Sku sku, int count, String backUpDesc) {


                ConfimOrderEntity.ProductCountEntity productCountEntity = new ConfimOrderEntity.ProductCountEntity();
                productCountEntity.setPic(goodsDetailsEntity.getPmsProduct().getPic());
                productCountEntity.setPrice(goodsDetailsEntity.getPmsProduct().getPrice());
                productCountEntity.setName(goodsDetailsEntity.getPmsProduct().getName());
                productCountEntity.setCount(count);
                productCountEntity.setProductId(Integer.parseInt(sku.getProductId()));
                productCountEntity.setSkuId(Integer.parseInt(sku.getId()));
                productCountEntity.setPayType("CASH");
                productCountEntity.setQuantity(count);
                productCountEntity.setSp1(sku.getSp1());
                productCountEntity.setSp2(sku.getSp2());
                productCountEntity.setSp3(sku.getSp3());
                productCountEntity.setSp4(sku.getSp4());
                productCountEntity.setSp5(sku.getSp5());
                productCountEntity.setOrderSn(orderSn);
                productCountEntity.setGroup(isGroup);
                // Joins the attributes as key:value pairs and drops the final comma. For example,
                // [Color=Red, Size=M] becomes "Color:Red,Size:M", and a SKU with no attributes
                // stays "".
                String productAttr = "";
                for (int i = 0; i < sku.getAttributes().size(); i++) {
                    productAttr += sku.getAttributes().get(i).getKey() + ":" + sku.getAttributes().get(i).getValue() + ",";
                }
                if (!TextUtils.isEmpty(productAttr)) {
                    productAttr = productAttr.substring(0, productAttr.length() - 1);
                }
                productCountEntity.setProductAttr(productAttr);
                List<ConfimOrderEntity.ProductCountEntity> list = new ArrayList<>();
                list.add(productCountEntity);
                // With isGroup 0, the order type is 14 for area 69 and 15 for any other area; only
                // clickFlag 1 also passes orderSn. With any other isGroup value the type is 16 and
                // there is no orderSn.
                if (isGroup == 0) {
                    if (clickFlag == 1) {
                        ConfimSingleOrderActivity.start(mContext,goodsDetailsEntity.getPmsProduct().getAreaId() == 69?14:15,list,orderSn);
                    } else if (clickFlag == 2) {
                        ConfimSingleOrderActivity.start(mContext,goodsDetailsEntity.getPmsProduct().getAreaId() == 69?14:15,list);
                    }
                } else {


                    ConfimSingleOrderActivity.start(mContext,16,list);
                }


            }

            // Changing the selection in the dialog has no effect here; only confirmation leads to
            // an order.
            @Override
            public void onSelect(Sku sku, int count) {

            }

        });
        dialog.show();
    }


    /**
     * click() runs the same allowance check as onClick, but takes orderSn from the chosen entry's
     * groupon. The product and user checks run only after the allowance response arrives.
     * clickCreate() dismisses mMoreSpellGroupPop when it is set and showing, then goes through
     * createSpell(0).
     */
    public MoreSpellGroupPop.ClickCallBack mClickCallBack = new MoreSpellGroupPop.ClickCallBack() {
        @Override
        public void click(SpellGroupEntity spellGroupEntity) {
            HttpRequestRepository.getInstance().getGroupTimes()
                    .compose(bindToLifecycle())
                    .safeSubscribe(new DefaultLoadingSubscriber<PlatfornConfigEntity>() {
                        @Override
                        public void _onNext(PlatfornConfigEntity entity) {
                            if (goodsDetailsEntity == null) {
                                loadData();
                                ToastUtils.show("请稍后...");
                                return;
                            }

                            if (mUserInfoBean == null) {
                                getUserInfo();
                                ToastUtils.show("请稍后...");
                                return;
                            }

                            if (goodsDetailsEntity.getPmsProduct().getAreaId() == 69) {
                                if (entity.getThree() > 0 || entity.getCommon() > 0) {
                                    clickFlag = 1;
                                    orderSn = spellGroupEntity.groupon.orderSn;
                                    showSkuDialog();


                                } else {
                                    new XPopup.Builder(mContext)
                                            .asCustom(new SpellGroupUseAllPop(mContext, 1, mUserInfoBean.getUmsMember().getMemberLevel())).show();
                                }

                            } else if (goodsDetailsEntity.getPmsProduct().getAreaId() == 70) {

                                if (entity.getSix() > 0 || entity.getCommon() > 0) {
                                    clickFlag = 1;
                                    orderSn = spellGroupEntity.groupon.orderSn;

                                    showSkuDialog();


                                } else {
                                    new XPopup.Builder(mContext)
                                            .asCustom(new SpellGroupUseAllPop(mContext, 1, mUserInfoBean.getUmsMember().getMemberLevel())).show();
                                }
                            }


                        }
                    });
        }

        @Override
        public void clickCreate() {
            if (mMoreSpellGroupPop != null && mMoreSpellGroupPop.isShow()) {
                mMoreSpellGroupPop.dismiss();
            }
            createSpell(0);


        }
    };

    /**
     * The String overload returns true, marking every link tapped in the description as handled,
     * and nothing else is done with the URL here. The request overload defers to the default
     * behaviour.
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
            // 根据滚动位置调整标题栏透明度和选中的标签
            bindIng.nsvContent.setScrollListener(scrollY -> {
                // The scroll callback's work is posted with runOnUiThread, because it changes
                // views. Each onPageFinished installs a new listener in place of the previous one.
                GroupGoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Beyond clTop the bar and tabs are fully opaque. Otherwise alpha grows
                        // linearly with scroll: with a clTop height of 800, a scrollY of 400 gives
                        // a ratio of 0.5 and an alpha of 127, and a scrollY of exactly 800 gives
                        // 255.
                        if (scrollY > bindIng.clTop.getHeight()) {
                            bindIng.titleBar.setBackgroundColor(Color.argb(255, 243, 243, 243));
                            setColor(255);

                        } else {
                            double ratio = (double) scrollY * 1.0 / ((double) bindIng.clTop.getHeight() * 1.0);
                            int alpha = (int) (ratio * 255.0);
                            setColor(alpha);
                            bindIng.titleBar.setBackgroundColor(Color.argb(alpha, 243, 243, 243));
                        }


                        // Above clTop, tab 0 is selected. Strictly between clTop and the bottom of
                        // the WebView, tab 1 is selected. At exactly clTop, or past the WebView,
                        // the selection stays as it is. The index checks skip redundant setVis
                        // calls.
                        if (scrollY < bindIng.clTop.getHeight()) {
                            if (index != 0) {
                                setVis(0);
                            }

                        } else {
                            if (scrollY > bindIng.clTop.getHeight() && scrollY < bindIng.clTop.getHeight() + bindIng.wvGoodsDesc.getHeight()) {
                                if (index != 1) {
                                    setVis(1);
                                }
                            }
                        }

                    }
                });
            });


        }
    };

    /**
     * The tab whose indicator is currently shown, kept in sync by setVis.
     */
    int index;

    /**
     * Makes only the line at index visible and the others INVISIBLE, so the layout keeps their
     * space. An index outside 0..1 hides every line.
     */
    final void setVis(int index) {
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
     * Applies the same alpha to every tab's text and indicator background, using the near-black
     * RGB 1,1,1, so the title contents fade together with the bar.
     */
    final void setColor(int alpha) {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(Color.argb(alpha, 1, 1, 1));
            viewList.get(i).setBackgroundColor(Color.argb(alpha, 1, 1, 1));
        }
    }

    /**
     * Null until the first details response. It is replaced whole by loadData and getSwitchDetails
     * before setData runs.
     */
    GoodsDetailsEntity goodsDetailsEntity;

    /**
     * The main picture comes first, followed by the album pictures. It is rebuilt on each setData
     * and read by the banner's image viewer when tapped.
     */
    List<Object> banner;

    @Override
    public void initDatas() {

        // loadData sends this id, so it must be set before the first loadData call.
        goodsId = getIntent().getStringExtra("goodsId");
        // Ignored until details have loaded, and ignored when already selected. The selection is
        // switched before the request, and getSwitchDetails's error branch only hides the loading
        // view.
        bindIng.rtvSwitchThree.setOnClickListener(v -> {
            if (goodsDetailsEntity == null) {
                return;
            }
            if (bindIng.rtvSwitchThree.isSelected()) {
                return;
            }
            bindIng.rtvSwitchThree.setSelected(true);
            bindIng.rtvSwitchSix.setSelected(false);
            showLoading();

            getSwitchDetails(69);


        });

        bindIng.rtvSwitchSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetailsEntity == null) {
                    return;
                }
                if (bindIng.rtvSwitchSix.isSelected()) {
                    return;
                }
                bindIng.rtvSwitchThree.setSelected(false);
                bindIng.rtvSwitchSix.setSelected(true);
                showLoading();

                getSwitchDetails(70);

            }
        });

    }

    /**
     * Looks up the same productSn under the other area id. On success it replaces goodsId and
     * goodsDetailsEntity, re-renders the page and reloads the open groups for the new product id.
     */
    private void getSwitchDetails(int areaId) {
        HttpRequestRepository.getInstance().getGroupGoodsDetails(goodsDetailsEntity.getPmsProduct().getProductSn(), areaId)
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<GoodsDetailsEntity>() {
                    @Override
                    public void _onError(String error) {
                        super._onError(error);
                        hideLoading();
                    }

                    @Override
                    public void _onNext(GoodsDetailsEntity entity) {
                        hideLoading();
                        goodsId = String.valueOf(entity.getPmsProduct().getId());
                        goodsDetailsEntity = entity;

                        setData(entity);

                        getSpellGroupList(entity.getPmsProduct().getId());
                    }
                });
    }

    /**
     * Runs on the main thread for the REFRESH_VIP_TYPE event and fetches the user again, so the
     * member level and share data stay current.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_VIP_TYPE")
    public void refresh() {
        getUserInfo();
    }

    /**
     * Shows loading and requests details by goodsId. getSpellGroupList is called at once with the
     * current goodsId, without waiting for the response. An error hides loading and closes the
     * refresh indicator; success does both through setData.
     */
    @Override
    public void loadData() {
        showLoading();
        HttpRequestRepository.getInstance().getGoodsDetails(goodsId).compose(bindToLifecycle())

                .safeSubscribe(new DefaultSubscriber<GoodsDetailsEntity>() {
                    @Override
                    public void _onError(String error) {
                        super._onError(error);
                        hideLoading();
                        bindIng.srlRefresh.finishRefresh();
                    }

                    @Override
                    public void _onNext(GoodsDetailsEntity entity) {
                        hideLoading();
                        goodsId = String.valueOf(entity.getPmsProduct().getId());
                        goodsDetailsEntity = entity;

                        setData(entity);
                    }
                });
        getSpellGroupList(goodsId);
    }

    /**
     * Fills every product view from entity. Callers assign goodsDetailsEntity first, because the
     * publish-status check below reads the field rather than the parameter.
     */
    private void setData(GoodsDetailsEntity entity) {
        if (entity.getPmsProduct().getExtraPrice() > 0) {
            bindIng.ivCzTag.setVisibility(View.VISIBLE);
            // The leading spaces make room for the ivCzTag image shown over the start of the name
            // when extraPrice is positive.
            bindIng.tvName.setText("         " + entity.getPmsProduct().getName());
        } else {
            bindIng.ivCzTag.setVisibility(View.GONE);
            bindIng.tvName.setText(entity.getPmsProduct().getName());
        }

        if (goodsDetailsEntity.getPmsProduct().getPublishStatus() == 0) {
            bindIng.tvIsDown.setVisibility(View.VISIBLE);
        } else {
            bindIng.tvIsDown.setVisibility(View.GONE);

        }
        bindIng.srlRefresh.finishRefresh();

        // getGroupCount is shown as the number of items already grouped.
        bindIng.rtvSpellNum.setText("已拼" + entity.getGroupCount() + "件");

        bindIng.tvPrice.setText("¥ " + NumUtilsKt.doubleToDoubleStr(entity.getPmsProduct().getPrice()));

        bindIng.rtvCollect.setSelected(entity.getCollect());

        // Both rebates go through NumberUtils.finialFourDouble before display, one for the
        // start-group row and one for the join row.
        bindIng.tvCreateGet.setText("分 ¥" + NumberUtils.finialFourDouble(entity.getSingleRebate()));
        bindIng.tvJoinGet.setText("分 ¥" + NumberUtils.finialFourDouble(entity.getRebate()));
        banner = new ArrayList<>();
        banner.add(entity.getPmsProduct().getPic());

        bindIng.tvBuy.setText("直接购买");
        // Builds four red-bulleted rule lines. The growth value is the rebate times 100,
        // truncated, so a rebate of 1.239 shows 123. The chance text reads 33.33% for area 69 and
        // 66.66% for any other area. The float rate is formatted by finialDouble with a % sign.
        bindIng.tvNormalOil.setText(new SpanUtils()
                .append("•").setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E03123)).append("参与者100%获得¥" + NumberUtils.finialFourDouble(entity.getRebate()) + "（可提现）" + "\n")
                .append("•").setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E03123)).append("发起者100%获得" + (int) (entity.getRebate() * 100) + "成长值" + "\n")
                .append("•").setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E03123)).append("参与者" + (entity.getPmsProduct().getAreaId() == 69? "33.33%": "66.66%")  +"机会拼得商品" + "\n")
                .append("•").setForegroundColor(ContextCompat.getColor(mContext, R.color.color_E03123)).append("直接购买，上浮↑¥" + NumberUtils.finialDouble(entity.getFloatRate()) + "%" + "\n")
                .create());
        // The switch buttons follow the response's area: 69 selects the three button, and any
        // other id selects six.
        if (entity.getPmsProduct().getAreaId() == 69) {
            bindIng.rtvSwitchThree.setSelected(true);
            bindIng.rtvSwitchSix.setSelected(false);


        } else {
            bindIng.rtvSwitchThree.setSelected(false);
            bindIng.rtvSwitchSix.setSelected(true);

        }


        // The comma-separated album list is appended after the main picture, so "a.jpg,b.jpg"
        // gives [main, a.jpg, b.jpg].
        if (!TextUtils.isEmpty(entity.getPmsProduct().getAlbumPics())) {
            String[] strings = entity.getPmsProduct().getAlbumPics().split(",");
            Collections.addAll(banner, strings);
        }
        bindIng.banner.setData(banner, null);
        /**
         * 图文详情
         */

        loadContent(bindIng.wvGoodsDesc, entity.getPmsProduct().getDetailMobileHtml());

        // The user is fetched again on every render, so mUserInfoBean is usually present once
        // details have loaded.
        getUserInfo();
    }

    /**
     * Requests the open groups for one product with the fixed arguments 1, "" and 1, and passes
     * the returned list straight to setNoticeData.
     */
    private void getSpellGroupList(String goodsId) {
        HttpRequestRepository.getInstance()
                .getGrouponPageByProduct(goodsId, 1, "", 1)
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<BaseListEntity<SpellGroupEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<SpellGroupEntity> entity) {
                        setNoticeData(entity.list);
                    }
                });
    }

    /**
     * Only success writes mUserInfoBean. A failed request leaves the previous value, or null.
     */
    private void getUserInfo() {
        HttpRequestRepository.getInstance().getUserInfo()
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    @Override
                    public void _onNext(LoginInfoEntity.UserInfoBean userInfoBean) {
                        mUserInfoBean = userInfoBean;
                    }
                });
    }


    /**
     * Runs on the main thread for the REFRESH_ORDER event and reloads the open-group list for the
     * current goodsId.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_ORDER")
    public void ref(int a) {
        getSpellGroupList(goodsId);
    }

    /**
     * 原网页加载
     */
    public void loadContent(WebView webView, String content) {
        // The style block forces every image to the full viewport width, floated left.
        String head = "<style>* img{width:100vw;float:left}    </style>";

        // Wraps the HTML in html and body tags, rewrites src="../ prefixes to an absolute host,
        // then adds the same inline width style to every <img tag. content must be non-null, since
        // replace is called on it.
        webView.loadDataWithBaseURL(null, ("<html>" +
                head +
                "<body>" + (content.replace("src=\"../", "src=\"http://shop.example/")) + "</body></html>")
                .replaceAll("<img", "<img style=\"width:100vw;float:left\""), "text/html", "utf-8", null);

    }

    /**
     * Configures wvGoodsDesc only; initView calls it before the client is set and any content is
     * loaded.
     */
    private void initSetting() {
        WebSettings webSettings = bindIng.wvGoodsDesc.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);// 保持手机和网页的结合
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);// 不显示webview缩放按钮

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // HTML5的地理位置服务，设置为true，启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 让JavaScript可以自动打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * The countdown manager for the current open-group list. setNoticeData stops it before
     * replacing it, and onDestroy stops it.
     */
    TextViewManager mTextViewManager1;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTextViewManager1 != null) {
            mTextViewManager1.stop();
        }
    }

    /**
     * clickCreate dismisses it when it is non-null and showing.
     */
    MoreSpellGroupPop mMoreSpellGroupPop;

    /**
     * Clears the flipper and restarts the countdown manager. The manager holds the same entity
     * objects whose countDown is rewritten below, so it sees the converted values. Empty data
     * leaves the flipper with no pages.
     */
    private void setNoticeData(List<SpellGroupEntity> data) {

        bindIng.vfCost.removeAllViews();
        if (mTextViewManager1 != null) {
            mTextViewManager1.stop();
        }
        mTextViewManager1 = new TextViewManager(data, "00:00:00");
        long time = System.currentTimeMillis();
        for (int i = 0; i < data.size(); i++) {
            // Turns each countDown into milliseconds left by subtracting the current time, so a
            // value 90000 ms after now becomes 90000. Each fresh response list is converted once.
            data.get(i).groupon.countDown -= time;
        }
        if (!data.isEmpty()) {

            // 每页放两条拼团，数量为奇数时最后一条单独一页
            if (data.size() % 2 == 0) {
                // For an even size, (size+1)/2 equals size/2, so 4 entries give 2 pages holding
                // indices 0-1 and 2-3. Each page puts entries i+i and i+i+1 on top of each other.
                for (int i = 0; i < (data.size() + 1) / 2; i++) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setBackgroundColor(Color.WHITE);

                    View vi = View.inflate(mContext, R.layout.item_more_spell_group, null);
                    TextView tv_time1 = vi.findViewById(R.id.tv_time);
                    TextView tv_confim1 = vi.findViewById(R.id.tv_confim);
                    TextView tv_less_per = vi.findViewById(R.id.tv_less_per);
                    TextView tv_nick_name = vi.findViewById(R.id.tv_nick_name);
                    ImageView iv_header = vi.findViewById(R.id.iv_header);
                    ImageView iv_header_two = vi.findViewById(R.id.iv_header_two);


                    // The starter's head image and name go in first. If the entry has members, the
                    // name is replaced by their nicknames joined with commas.
                    GlideManager.loadRoundImg(mContext, data.get(i + i).groupon.headImg, iv_header);
                    tv_nick_name.setText(data.get(i + i).groupon.userName);

                    String name1 = "";
                    // Joins the nicknames and then drops the final comma, so ["A", "B"] is shown
                    // as "A,B".
                    for (int j = 0; j < data.get(i + i).mapList.size(); j++) {
                        name1 += data.get(i + i).mapList.get(j).usernickName + ",";
                    }
                    if (!TextUtils.isEmpty(name1)) {
                        tv_nick_name.setText(name1.substring(0, name1.length() - 1));

                    }


                    // A second avatar, taken from member index 1, appears only when there are at
                    // least two members; otherwise it is GONE.
                    if (data.get(i + i).mapList.size() >= 2) {
                        iv_header_two.setVisibility(View.VISIBLE);
                        GlideManager.loadRoundImg(mContext, data.get(i + i).mapList.get(1).userHead, iv_header_two);
                    } else {
                        iv_header_two.setVisibility(View.GONE);
                    }

                    tv_less_per.setText("还差" + data.get(i + i).poorPerson + "人");

                    View vi1 = View.inflate(mContext, R.layout.item_more_spell_group, null);
                    TextView tv_time2 = vi1.findViewById(R.id.tv_time);
                    TextView tv_confim2 = vi1.findViewById(R.id.tv_confim);
                    TextView tv_less_per2 = vi1.findViewById(R.id.tv_less_per);
                    TextView tv_nick_name2 = vi1.findViewById(R.id.tv_nick_name);
                    ImageView iv_header2 = vi1.findViewById(R.id.iv_header);
                    ImageView iv_header2_two = vi1.findViewById(R.id.iv_header_two);


                    GlideManager.loadRoundImg(mContext, data.get(i + i + 1).groupon.headImg, iv_header2);
                    tv_nick_name2.setText(data.get(i + i + 1).groupon.userName);

                    String name2 = "";

                    for (int j = 0; j < data.get(i + i + 1).mapList.size(); j++) {
                        name2 += data.get(i + i + 1).mapList.get(j).usernickName + ",";
                    }
                    if (!TextUtils.isEmpty(name2)) {
                        tv_nick_name2.setText(name2.substring(0, name2.length() - 1));

                    }

                    if (data.get(i + i + 1).mapList.size() >= 2) {
                        iv_header2_two.setVisibility(View.VISIBLE);
                        GlideManager.loadRoundImg(mContext, data.get(i + i + 1).mapList.get(1).userHead, iv_header2_two);
                    } else {
                        iv_header2_two.setVisibility(View.GONE);
                    }

                    tv_less_per2.setText("还差" + data.get(i + i + 1).poorPerson + "人");

                    // The tag carries the entry's orderSn, which onClick reads back. attach links
                    // each row's countdown and button to that entry's index in data.
                    tv_confim1.setOnClickListener(onClick);
                    tv_confim1.setTag(data.get(i + i).groupon.orderSn);
                    tv_confim2.setOnClickListener(onClick);
                    tv_confim2.setTag(data.get(i + i + 1).groupon.orderSn);
                    linearLayout.addView(vi);
                    linearLayout.addView(vi1);
                    mTextViewManager1.attach(tv_time1, tv_confim1, i + i);
                    mTextViewManager1.attach(tv_time2, tv_confim2, i + i + 1);
                    bindIng.vfCost.addView(linearLayout);


                }
            } else {
                // For an odd size, size/2 full pages come first: 5 entries give 2 pages covering
                // indices 0-3. The block after the loop adds index 4 alone on its own page.
                for (int i = 0; i < data.size() / 2; i++) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setBackgroundColor(Color.WHITE);

                    View vi = View.inflate(mContext, R.layout.item_more_spell_group, null);
                    TextView tv_time1 = vi.findViewById(R.id.tv_time);
                    TextView tv_confim1 = vi.findViewById(R.id.tv_confim);
                    TextView tv_less_per = vi.findViewById(R.id.tv_less_per);
                    TextView tv_nick_name = vi.findViewById(R.id.tv_nick_name);
                    ImageView iv_header = vi.findViewById(R.id.iv_header);
                    ImageView iv_header_two = vi.findViewById(R.id.iv_header_two);


                    GlideManager.loadRoundImg(mContext, data.get(i + i).groupon.headImg, iv_header);
                    tv_nick_name.setText(data.get(i + i).groupon.userName);

                    String name1 = "";

                    for (int j = 0; j < data.get(i + i).mapList.size(); j++) {
                        name1 += data.get(i + i).mapList.get(j).usernickName + ",";
                    }
                    if (!TextUtils.isEmpty(name1)) {
                        tv_nick_name.setText(name1.substring(0, name1.length() - 1));

                    }

                    if (data.get(i + i).mapList.size() >= 2) {
                        iv_header_two.setVisibility(View.VISIBLE);
                        GlideManager.loadRoundImg(mContext, data.get(i + i).mapList.get(1).userHead, iv_header_two);
                    } else {
                        iv_header_two.setVisibility(View.GONE);
                    }
                    tv_less_per.setText("还差" + data.get(i + i).poorPerson + "人");

                    View vi1 = View.inflate(mContext, R.layout.item_more_spell_group, null);
                    TextView tv_time2 = vi1.findViewById(R.id.tv_time);
                    TextView tv_confim2 = vi1.findViewById(R.id.tv_confim);
                    TextView tv_less_per2 = vi1.findViewById(R.id.tv_less_per);
                    TextView tv_nick_name2 = vi1.findViewById(R.id.tv_nick_name);
                    ImageView iv_header2 = vi1.findViewById(R.id.iv_header);
                    ImageView iv_header2_two = vi1.findViewById(R.id.iv_header_two);


                    GlideManager.loadRoundImg(mContext, data.get(i + i + 1).groupon.headImg, iv_header2);
                    tv_nick_name2.setText(data.get(i + i + 1).groupon.userName);

                    String name2 = "";
                    for (int j = 0; j < data.get(i + i + 1).mapList.size(); j++) {
                        name2 += data.get(i + i + 1).mapList.get(j).usernickName + ",";
                    }
                    if (!TextUtils.isEmpty(name2)) {
                        tv_nick_name2.setText(name2.substring(0, name2.length() - 1));

                    }

                    if (data.get(i + i + 1).mapList.size() >= 2) {
                        iv_header2_two.setVisibility(View.VISIBLE);
                        GlideManager.loadRoundImg(mContext, data.get(i + i + 1).mapList.get(1).userHead, iv_header2_two);
                    } else {
                        iv_header2_two.setVisibility(View.GONE);
                    }
                    tv_less_per2.setText("还差" + data.get(i + i + 1).poorPerson + "人");

                    tv_confim1.setOnClickListener(onClick);
                    tv_confim1.setTag(data.get(i + i).groupon.orderSn);
                    tv_confim2.setOnClickListener(onClick);
                    tv_confim2.setTag(data.get(i + i + 1).groupon.orderSn);
                    linearLayout.addView(vi);
                    linearLayout.addView(vi1);
                    mTextViewManager1.attach(tv_time1, tv_confim1, i + i);
                    mTextViewManager1.attach(tv_time2, tv_confim2, i + i + 1);
                    bindIng.vfCost.addView(linearLayout);

                }


                // The last entry of an odd-sized list gets a page of its own with a single row,
                // filled the same way as the paired rows.
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setBackgroundColor(Color.WHITE);

                View vi = View.inflate(mContext, R.layout.item_more_spell_group, null);
                TextView tv_time1 = vi.findViewById(R.id.tv_time);
                TextView tv_confim1 = vi.findViewById(R.id.tv_confim);
                TextView tv_less_per = vi.findViewById(R.id.tv_less_per);
                TextView tv_nick_name = vi.findViewById(R.id.tv_nick_name);
                ImageView iv_header = vi.findViewById(R.id.iv_header);
                ImageView iv_header_two = vi.findViewById(R.id.iv_header_two);


                GlideManager.loadRoundImg(mContext, data.get(data.size() - 1).groupon.headImg, iv_header);
                tv_nick_name.setText(data.get(data.size() - 1).groupon.userName);
                String name2 = "";
                for (int j = 0; j < data.get(data.size() - 1).mapList.size(); j++) {
                    name2 += data.get(data.size() - 1).mapList.get(j).usernickName + ",";
                }
                if (!TextUtils.isEmpty(name2)) {
                    tv_nick_name.setText(name2.substring(0, name2.length() - 1));

                }

                if (data.get(data.size() - 1).mapList.size() >= 2) {
                    iv_header_two.setVisibility(View.VISIBLE);
                    GlideManager.loadRoundImg(mContext, data.get(data.size() - 1).mapList.get(1).userHead, iv_header_two);
                } else {
                    iv_header_two.setVisibility(View.GONE);
                }


                tv_less_per.setText("还差" + data.get(data.size() - 1).poorPerson + "人");
                linearLayout.addView(vi);


                // Same tag and click handling as the paired rows, so joining from the single last
                // row works the same way.
                tv_confim1.setTag(data.get(data.size() - 1).groupon.orderSn);
                tv_confim1.setOnClickListener(onClick);

                mTextViewManager1.attach(tv_time1, tv_confim1, data.size() - 1);
                bindIng.vfCost.addView(linearLayout);


            }
            // Pages slide in from the bottom and out to the top, switching every 3000 ms.
            bindIng.vfCost.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alerter_slide_in_from_bottom));
            bindIng.vfCost.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alerter_slide_out_to_top));
            bindIng.vfCost.setFlipInterval(3000);
            //开始轮播
            if (data.size() <= 2) {
                // Two entries or fewer always fit on one page, so flipping is stopped; with 3
                // entries there are 2 pages and it flips.
                bindIng.vfCost.stopFlipping();
            } else {

                bindIng.vfCost.startFlipping();
            }
        }

    }

    /**
     * Fetches the allowance counts first, then fills in a missing product or user and returns. For
     * area 69 or 70 with a positive matching or common count, it sets clickFlag to 1, takes
     * orderSn from the tapped view's tag and opens the SKU dialog. Otherwise it shows
     * SpellGroupUseAllPop.
     */
    public View.OnClickListener onClick = v -> {

        HttpRequestRepository.getInstance().getGroupTimes()
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultLoadingSubscriber<PlatfornConfigEntity>() {
                    @Override
                    public void _onNext(PlatfornConfigEntity entity) {
                        if (goodsDetailsEntity == null) {
                            loadData();
                            ToastUtils.show("请稍后...");
                            return;
                        }

                        if (mUserInfoBean == null) {
                            getUserInfo();
                            ToastUtils.show("请稍后...");
                            return;
                        }

                        if (goodsDetailsEntity.getPmsProduct().getAreaId() == 69) {
                            if (entity.getThree() > 0 || entity.getCommon() > 0) {
                                clickFlag = 1;

                                orderSn = (String) v.getTag();

                                showSkuDialog();


                            } else {
                                new XPopup.Builder(mContext)
                                        .asCustom(new SpellGroupUseAllPop(mContext, 1, mUserInfoBean.getUmsMember().getMemberLevel())).show();
                            }
                        } else if (goodsDetailsEntity.getPmsProduct().getAreaId() == 70) {

                            if (entity.getSix() > 0 || entity.getCommon() > 0) {
                                clickFlag = 1;

                                orderSn = (String) v.getTag();

                                showSkuDialog();


                            } else {
                                new XPopup.Builder(mContext)
                                        .asCustom(new SpellGroupUseAllPop(mContext, 1, mUserInfoBean.getUmsMember().getMemberLevel())).show();
                            }
                        }
                    }
                });


    };
}
