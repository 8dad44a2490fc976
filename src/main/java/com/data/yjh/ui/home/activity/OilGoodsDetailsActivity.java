/*
 * Shows one product's detail page for several sales areas, chosen by the integer area_id passed in
 * the launch intent. initDatas reads the intent extras and sets the bottom buttons for the area.
 * loadData then fetches the product into goodsDetailsEntity, fills the price, banner, sku label
 * and HTML description, and starts the paged recommendation list. The three sku entry buttons
 * share one cached ProductSkuDialog and set clickFlag first, so its callback adds to the cart,
 * opens order confirmation or just updates the label. Once the description page finishes loading,
 * a scroll listener fades in the title bar and moves the tab underline between the goods, details
 * and recommend sections.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.data.yjh.R;
import com.data.yjh.adapter.CategoryGoodsAdapter;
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
import com.data.yjh.ui.mine.activity.VipCenterActivity;
import com.zaltatia.libs.baselib.framework.base.baseactivity.BaseActivty;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.util.AddDeleteLineUtils;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.BounceScrollView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class OilGoodsDetailsActivity extends BaseActivty<ActivityGoodsDetailsBinding> {

    /**
     * Product id from the "goodsId" extra; sent as a string to the detail request and to the share
     * popup.
     */
    String goodsId;
    /**
     * Sales area that selects the button layout, price format, sku product type and order type;
     * initDatas replaces this initial value and falls back to 0 when the extra is missing.
     */
    int area_id = 64;
    /**
     * Passed on to order confirmation only for areas 74 and 67; like area_id, it becomes 0 when no
     * extra was supplied.
     */
    int receiveId = 64;



    /**
     * Launches without area extras, so initDatas reads area_id and receiveId as 0 and the page
     * takes its fallback button layout.
     */
    public static void start(Context context, String goodsId) {
        Intent starter = new Intent(context, OilGoodsDetailsActivity.class);
        starter.putExtra("goodsId", goodsId);
        context.startActivity(starter);
    }

    /**
     * Adds the sales area; receiveId stays absent and so becomes 0 in initDatas.
     */
    public static void start(Context context, String goodsId, int area_id) {
        Intent starter = new Intent(context, OilGoodsDetailsActivity.class);
        starter.putExtra("goodsId", goodsId);
        starter.putExtra("area_id", area_id);
        context.startActivity(starter);
    }


    /**
     * Full form, for callers whose order confirmation needs receiveId; only areas 74 and 67
     * forward it.
     */
    public static void start(Context context, String goodsId, int area_id,int receiveId) {
        Intent starter = new Intent(context, OilGoodsDetailsActivity.class);
        starter.putExtra("goodsId", goodsId);
        starter.putExtra("area_id", area_id);
        starter.putExtra("receiveId", receiveId);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_goods_details;
    }

    /**
     * Image list for the banner and its full-screen viewer: the main picture first, then each
     * album picture; null until the details load.
     */
    List<Object> banner;
    /**
     * Built on the first sku button press and reused afterwards, so its product and sku data
     * reflect the details as they were at that first press.
     */
    private ProductSkuDialog dialog;
    @Override
    public void initView(Bundle savedInstanceState) {

        // Inside this lambda the parameter named banner is the BGABanner view, which is why the
        // viewer reaches the field through OilGoodsDetailsActivity.this.banner.
        bindIng.banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> {
            GlideManager.loadRectImg(model, itemView);
            // tapping a banner image opens the full-screen image viewer
            itemView.setOnClickListener(view -> new XPopup.Builder(mContext)
                    .asImageViewer(itemView, position, OilGoodsDetailsActivity.this.banner, false, false, -1, -1, -1, false, -1,
                            (popupView, position1) -> {}, new SmartGlideImageLoader(), (popupView, position1) -> {}).show());
        });


        hideTitleBar();

        // Sharing needs both the product details and the current user; the user is fetched once
        // and cached in mUserInfoBean, so later taps skip the request.
        bindIng.titleBar.setRightTextDrawable(R.mipmap.share).setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetailsEntity == null) return;

                // Both branches build the same popup; in the first, the popup appears only after
                // the user info request succeeds.
                if (mUserInfoBean==null){
                    HttpRequestRepository.getInstance().getUserInfo()
                            .compose(OilGoodsDetailsActivity.this.bindToLifecycle())
                            .safeSubscribe(new DefaultLoadingSubscriber<LoginInfoEntity.UserInfoBean>() {
                                @Override
                                public void _onNext(LoginInfoEntity.UserInfoBean entity) {
                                    mUserInfoBean = entity;
                                    UrlSharePop pop;
                                    XPopup.Builder builder = new XPopup.Builder(mContext);
                                    // The third argument is the member id only for member level 1
                                    // or 4; every other level sends "1".
                                    pop = new UrlSharePop(
                                            OilGoodsDetailsActivity.this.mContext,
                                            mUserInfoBean.getUmsMember().getNickName(),
                                            mUserInfoBean.getUmsMember().getMemberLevel() == 1 ||mUserInfoBean.getUmsMember().getMemberLevel() == 4 ? String.valueOf(mUserInfoBean.getUmsMember().getId()) :"1",
                                            String.valueOf(goodsId),
                                            goodsDetailsEntity.getPmsProduct().getName(),
                                            2,
                                            goodsDetailsEntity.getPmsProduct().getPic(),
                                            NumberUtils.doubleString(goodsDetailsEntity.getPmsProduct().getPrice())
                                    );
                                    builder.asCustom(pop).show();

                                }
                            });

                }else{
                    UrlSharePop pop;
                    XPopup.Builder builder = new XPopup.Builder(mContext);
                    pop = new UrlSharePop(
                            OilGoodsDetailsActivity.this.mContext,
                            mUserInfoBean.getUmsMember().getNickName(),
                            mUserInfoBean.getUmsMember().getMemberLevel() == 1 ||mUserInfoBean.getUmsMember().getMemberLevel() == 4 ? String.valueOf(mUserInfoBean.getUmsMember().getId()) :"1",
                            String.valueOf(goodsId),
                            goodsDetailsEntity.getPmsProduct().getName(),
                            2,
                            goodsDetailsEntity.getPmsProduct().getPic(),
                            NumberUtils.doubleString(goodsDetailsEntity.getPmsProduct().getPrice())
                    );
                    builder.asCustom(pop).show();

                }

            }
        }).setOnLeftTextClickListener(v -> finish()).setBackgroundColor(Color.TRANSPARENT);

        initSetting();
        bindIng.wvGoodsDesc.setFocusableInTouchMode(false);
        bindIng.wvGoodsDesc.setFocusable(false);

        bindIng.wvGoodsDesc.setWebChromeClient(new WebChromeClient() {
        });
        // mWebViewClient ignores link taps inside the description and installs the scroll listener
        // once the page finishes.
        bindIng.wvGoodsDesc.setWebViewClient(mWebViewClient);
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity("商品"));
        list.add(new TabEntity("详情"));
        list.add(new TabEntity("推荐"));

        bindIng.titleBar.setLeftText("");
        // getData inflates the three-tab title and records its labels and underlines in textViews
        // and viewList in the same order (goods, details, recommend), so indexes 0 to 2 mean the
        // same section in both lists and in setVis.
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
        // Starts fully transparent; the scroll listener raises the alpha as the header area
        // scrolls away.
        bindIng.titleBar.setBackgroundColor(Color.argb(0, 243, 243, 243));
        // Selects the goods tab and sets labels and underlines to alpha 0, matching the
        // transparent bar.
        setVis(0);
        setColor(0);

        // These listeners index into textViews, so they rely on getData having already filled the
        // list.
        textViews.get(0).setOnClickListener(view -> {
            bindIng.nsvContent.scrollTo(0, 0);
            setVis(0);
        });
        textViews.get(1).setOnClickListener(view -> {
            // Scrolling one pixel past the header height puts scrollY strictly above clTop's
            // height, which the scroll listener needs in order to treat the position as the
            // details section; stopping exactly at the height would match none of its ranges.
            bindIng.nsvContent.scrollTo(0, bindIng.clTop.getHeight() + 1);
            setVis(1);
        });

        textViews.get(2).setOnClickListener(view -> {
            // Same for the third tab: one pixel past the header and one more past the description
            // WebView lands strictly beyond their combined height.
            bindIng.nsvContent.scrollTo(0, bindIng.clTop.getHeight() + 1 + bindIng.wvGoodsDesc.getHeight() + 1);
            setVis(2);
        });



        // Each sku entry point sets clickFlag before showing the dialog; the dialog callback reads
        // clickFlag when the user confirms, so it follows whichever button opened the dialog last.
        bindIng.stvSku.setOnClickListener(view -> {
            clickFlag = 0;
            showSkuDialog();
        });

        bindIng.stvParams.setOnClickListener(view -> {
            if (goodsDetailsEntity == null) return;
            new XPopup.Builder(mContext).asCustom(new GoodsParamsPop(mContext,goodsDetailsEntity.getParams())).show();
        });

        bindIng.rtvService.setOnClickListener(view -> {
            ContractServiceActivity.start(mContext);
        });

        bindIng.rtvAddToShopCar.setOnClickListener(view -> {
            clickFlag = 1;
            showSkuDialog();
        });

        bindIng.rtvBuyNow.setOnClickListener(view -> {
            clickFlag = 2;
            showSkuDialog();
        });

        // Toggles the collection state based on the current flag; the flag and the selected state
        // change only after the server call succeeds, so a failed call leaves the button as it
        // was.
        bindIng.rtvCollect.setOnClickListener(view -> {
            if (goodsDetailsEntity == null) return;
            if (goodsDetailsEntity.getCollect()){
                List<String> list1 = new ArrayList<>();
                // The uncollect request takes a list of product ids; here it holds just this
                // product.
                list1.add(goodsDetailsEntity.getPmsProduct().getId());
                HttpRequestRepository.getInstance().unCollectGoods(list1).compose(bindToLifecycle()).safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                    @Override
                    public void _onNext(Object entity) {
                        ToastUtils.show("取消收藏成功");
                        goodsDetailsEntity.setCollect(false);
                        bindIng.rtvCollect.setSelected(false);
                    }
                });
            }else{
                HttpRequestRepository.getInstance().collectGoods(goodsDetailsEntity.getPmsProduct().getId(),
                        goodsDetailsEntity.getPmsProduct().getName(),
                        goodsDetailsEntity.getPmsProduct().getPic(),
                        goodsDetailsEntity.getPmsProduct().getPrice(),
                        goodsDetailsEntity.getPmsProduct().getSubTitle()
                ).compose(bindToLifecycle()).safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                    @Override
                    public void _onNext(Object entity) {
                        ToastUtils.show("收藏成功");
                        goodsDetailsEntity.setCollect(true);
                        bindIng.rtvCollect.setSelected(true);
                    }
                });
            }
        });

        bindIng.rtvToShopCar.setOnClickListener(view -> {
            ShopCarActivity.start(mContext);
        });

        // Each load-more advances page before requesting; getRecommendGoods steps it back on
        // failure.
        bindIng.srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (goodsDetailsEntity ==null) return;
                page++;
                getRecommendGoods();

            }
        });

        categoryGoodsAdapter = new CategoryGoodsAdapter();
        // Two-column grid; nested scrolling is off for this list, so the outer scroll view moves
        // it with the rest of the page.
        bindIng.rvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        bindIng.rvContent.setAdapter(categoryGoodsAdapter);

        // These sections are hidden here regardless of the area.
        bindIng.llayoutVip.setVisibility(View.GONE);
        bindIng.viewLineTwo.setVisibility(View.GONE);
        bindIng.llayoutLogis.setVisibility(View.GONE);
        bindIng.viewLineThree.setVisibility(View.GONE);
        bindIng.rtvShareEarn.setVisibility(View.GONE);

        // Strikes through the original price text.
        AddDeleteLineUtils.addDeleteLine(bindIng.tvOriginPrice);
        // Placeholder price of zero, with the same red 15sp styling that loadData uses once the
        // real price arrives.
        bindIng.tvPrice.setText(new SpanUtils().append("0").append("油滴").setFontSize(15,true).setForegroundColor(ContextCompat.getColor(mContext,R.color.comm_D30B0B)).create());

    }



    int clickFlag = 0;//0 点击的规格  1 点击的加入购物车 2点击的立即购买




    CategoryGoodsAdapter categoryGoodsAdapter = null;


    /**
     * Requests one page of recommendations filtered by the loaded product's area, brand, category
     * and type, with -1 sent as is. It requires goodsDetailsEntity to be set, which both callers
     * check or ensure.
     */
    private void getRecommendGoods() {
        HttpRequestRepository.getInstance()
                .getRecommendGoodsList(
                        goodsDetailsEntity.getPmsProduct().getAreaId(),
                        goodsDetailsEntity.getPmsProduct().getBrandId(),
                        -1,
                        goodsDetailsEntity.getPmsProduct().getProductCategoryId(),
                        goodsDetailsEntity.getPmsProduct().getType(),
                        page)
                .compose(bindToLifecycle())
                .safeSubscribe(new DefaultSubscriber<BaseListEntity<HomeGoodsEntity.ListEntity>>() {
                    @Override
                    public void _onError(String message) {
                        super._onError(message);
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        ((ActivityGoodsDetailsBinding) bindIng).srlRefresh.finishLoadMore();
                    }

                    @Override
                    public void _onNext(BaseListEntity<HomeGoodsEntity.ListEntity> entity) {
                        // Page 1 replaces the list and re-enables load more, which an earlier
                        // short page may have turned off; later pages append.
                        if (page == 1) {
                            bindIng.srlRefresh.setEnableLoadMore(true);
                            bindIng.srlRefresh.setEnableAutoLoadMore(true);
                            bindIng.srlRefresh.finishRefresh();
                            categoryGoodsAdapter.setList(entity.list);
                        } else {
                            categoryGoodsAdapter.addData(entity.list);
                        }
                        bindIng.srlRefresh.finishLoadMore();
                        // A page with fewer than 10 items is taken as the last one: for example, 7
                        // items on page 3 are appended and further loading is disabled.
                        if (entity.list.size() < 10) {
                            bindIng.srlRefresh.setEnableLoadMore(false);
                            bindIng.srlRefresh.setEnableAutoLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Cached user info for the share popup; null until the first share tap fetches it.
     */
    LoginInfoEntity.UserInfoBean mUserInfoBean;

    public View.OnClickListener onClick = v -> VipCenterActivity.start(mContext);

    /**
     * Null until loadData succeeds; the click and load-more handlers return early while it is
     * null.
     */
    GoodsDetailsEntity goodsDetailsEntity;

    /**
     * Builds the sku dialog once from goodsDetailsEntity and shows it; while the details are
     * missing and no dialog exists, it returns without showing anything.
     */
    private void showSkuDialog() {
        if (dialog == null) {
            if (goodsDetailsEntity == null) return;
            dialog = new ProductSkuDialog(this);
            Product product = new Product();
            product.setName(goodsDetailsEntity.getPmsProduct().getName());
            product.setId(""+goodsDetailsEntity.getPmsProduct().getId());
            String img = goodsDetailsEntity.getPmsProduct().getPic();
            product.setMainImage(img);
            // Maps the area to the product type the dialog gets: 64 gives 2, 68 gives 3, 71 gives
            // 7, 72, 73 and 74 give 1, and anything else, such as the 0 from an absent extra,
            // gives 4.
            product.setType(area_id==64 ? 2 : area_id == 68 ? 3 : area_id ==71 ? 7 : (area_id ==72 || area_id == 73|| area_id == 74) ? 1 :4 );
            product.setSellingPrice(goodsDetailsEntity.getPmsProduct().getPrice());
            // Both the selling and the original price come from the single product price.
            product.setOriginPrice(goodsDetailsEntity.getPmsProduct().getPrice());
            product.setMeasurementUnit("件");
            product.setStockQuantity(goodsDetailsEntity.getPmsProduct().getStock());

            List<Sku> skuList = new ArrayList<>();
            // First pass attaches to each stock one attribute per specification, taking the value
            // from sp1 to sp5 by the specification's position; a sixth or later specification gets
            // a key but no value. With 2 specifications and 3 stocks, each of the 3 stocks gets 2
            // attributes. These are written into goodsDetailsEntity's own stock objects.
            if (goodsDetailsEntity.getPmsSkuStocks() != null) {
                for (int i = 0; i < goodsDetailsEntity.getPmsSkuStocks().size(); i++) {
                    // Replaces any attribute list the stock already had, so the attributes are not
                    // appended twice.
                    goodsDetailsEntity.getPmsSkuStocks().get(i).setSkuAttribute(new ArrayList<>());
                    for (int j = 0; j < goodsDetailsEntity.getSpecifications().size(); j++) {
                        SkuAttribute skuAttribute = new SkuAttribute();
                        skuAttribute.setKey(goodsDetailsEntity.getSpecifications().get(j).getName());
                        if (j == 0) skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp1());
                        else if (j == 1) skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp2());
                        else if (j == 2) skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp3());
                        else if (j == 3) skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp4());
                        else if (j == 4) skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp5());
                        goodsDetailsEntity.getPmsSkuStocks().get(i).getSkuAttribute().add(skuAttribute);
                    }
                }
                // Second pass copies each stock into a Sku for the dialog, using the stock price
                // as both the selling and the original price.
                for (int i = 0; i < goodsDetailsEntity.getPmsSkuStocks().size(); i++) {
                    Sku sku = new Sku();
                    sku.setMainImage(goodsDetailsEntity.getPmsSkuStocks().get(i).getPic());
                    LogUtils.e(">>> "+goodsDetailsEntity.getPmsSkuStocks().get(i).getPic());
                    sku.setSellingPrice(goodsDetailsEntity.getPmsSkuStocks().get(i).getPrice()); //当前SKU的现价
                    sku.setOriginPrice(goodsDetailsEntity.getPmsSkuStocks().get(i).getPrice());//当前SKU的原价
                    sku.setStockQuantity(goodsDetailsEntity.getPmsSkuStocks().get(i).getStock());//当前SKU的库存
                    sku.setSp1(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp1());
                    sku.setSp2(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp2());
                    sku.setSp3(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp3());
                    sku.setSp4(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp4());
                    sku.setSp5(goodsDetailsEntity.getPmsSkuStocks().get(i).getSp5());
                    sku.setId(String.valueOf(goodsDetailsEntity.getPmsSkuStocks().get(i).getId()));
                    sku.setProductId(String.valueOf(goodsDetailsEntity.getPmsSkuStocks().get(i).getProductId()));

                    List<SkuAttribute> attributes = new ArrayList<>();
                    for (int j = 0; j < goodsDetailsEntity.getPmsSkuStocks().get(i).getSkuAttribute().size(); j++) {
                        //这里分别表示获取当前循环到的SKU的具体信息，比如当前SKU的key是颜色，那么Value就是黄色
                        SkuAttribute skuAttribute = new SkuAttribute();
                        skuAttribute.setKey(goodsDetailsEntity.getPmsSkuStocks().get(i).getSkuAttribute().get(j).getKey());
                        skuAttribute.setValue(goodsDetailsEntity.getPmsSkuStocks().get(i).getSkuAttribute().get(j).getValue());
                        // Each attribute's param id is the stock's product id.
                        skuAttribute.setParamId(goodsDetailsEntity.getPmsSkuStocks().get(i).getProductId());
                        attributes.add(skuAttribute);
                    }
                    sku.setAttributes(attributes); //将属性集合传递给SKU

                    skuList.add(sku);
                }
            }
            product.setSkus(skuList);

            // The callback is bound once with the dialog and branches on clickFlag at confirm
            // time.
            dialog.setData(product, new ProductSkuDialog.Callback() {
                @Override
                public void onAdded(Sku sku, int num, String s2) {
                    // Builds "key:value" pairs joined by commas and trims the trailing comma, e.g.
                    // Color:Red,Size:L; with no attributes the string stays empty and is sent as
                    // is.
                    if (clickFlag == 1) {
                        String productAttr = "";
                        for (int i = 0; i < sku.getAttributes().size(); i++) {
                            productAttr += sku.getAttributes().get(i).getKey() + ":" + sku.getAttributes().get(i).getValue() + ",";
                        }
                        if (!TextUtils.isEmpty(productAttr)) {
                            productAttr = productAttr.substring(0, productAttr.length() - 1);
                        }
                        HttpRequestRepository.getInstance()
                                .addGoodsToShopCar(sku.getId(), num, sku.getProductId(), sku.getSp1(), sku.getSp2(), sku.getSp3(), sku.getSp4(), sku.getSp5(), productAttr)
                                .compose(bindToLifecycle())
                                .safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                                    @Override
                                    public void _onNext(Object entity) {
                                        ToastUtils.show("添加成功，在购物车等亲~");
                                        // Posts 1 under the REFRESH_SHOP_CAR_NUM tag so
                                        // subscribers of that tag refresh the cart count.
                                        EventBus.getDefault().post(1, "REFRESH_SHOP_CAR_NUM");
                                    }
                                });


                    } else if (clickFlag == 2) {
                        // One order line made from the product's picture, price and name plus the
                        // chosen sku's ids, sp values and num, which fills both count and
                        // quantity.
                        ConfimOrderEntity.ProductCountEntity productCountEntity = new ConfimOrderEntity.ProductCountEntity();
                        productCountEntity.setPic(goodsDetailsEntity.getPmsProduct().getPic());
                        productCountEntity.setPrice(goodsDetailsEntity.getPmsProduct().getPrice());
                        productCountEntity.setName(goodsDetailsEntity.getPmsProduct().getName());
                        productCountEntity.setCount(num);
                        // parseInt needs the sku's product id and id to be decimal integer
                        // strings; otherwise it throws NumberFormatException.
                        productCountEntity.setProductId(Integer.parseInt(sku.getProductId()));
                        productCountEntity.setSkuId(Integer.parseInt(sku.getId()));
                        productCountEntity.setQuantity(num);
                        productCountEntity.setSp1(sku.getSp1());
                        productCountEntity.setSp2(sku.getSp2());
                        productCountEntity.setSp3(sku.getSp3());
                        productCountEntity.setSp4(sku.getSp4());
                        productCountEntity.setSp5(sku.getSp5());
                        List<ConfimOrderEntity.ProductCountEntity> list = new ArrayList<>();
                        list.add(productCountEntity);

                        // Maps the area to the order type given to ConfimSingleOrderActivity: 64
                        // gives 1, 68 gives 2, 71 gives 4, 72 gives 0, 73 gives 5, 74 gives 6, 67
                        // gives 3 and 60 gives 7. Areas 74 and 67 also pass receiveId, and any
                        // other area opens nothing.
                        if (area_id == 64) {
                            ConfimSingleOrderActivity.start(mContext, 1, list);
                        } else if (area_id == 68) {
                            ConfimSingleOrderActivity.start(mContext, 2, list);
                        }else if (area_id == 71) {
                            ConfimSingleOrderActivity.start(mContext, 4, list);
                        }else if (area_id == 72) {
                            ConfimSingleOrderActivity.start(mContext, 0, list);
                        }else if (area_id == 73) {
                            ConfimSingleOrderActivity.start(mContext, 5, list);
                        }else if (area_id == 74) {
                            ConfimSingleOrderActivity.start(mContext, 6, list,String.valueOf(receiveId));
                        }else if (area_id == 67) {
                            ConfimSingleOrderActivity.start(mContext, 3, list,String.valueOf(receiveId));
                        } else if (area_id == 60){
                            ConfimSingleOrderActivity.start(mContext, 7, list);
                        }
                    } else {
                        // The spec button label is sp1 followed directly by every non-empty value
                        // from sp2 to sp5, in quotes with no separator, e.g. Red and L give
                        // "RedL".
                        bindIng.stvSku.setCenterString("已选:\"" + sku.getSp1() + (TextUtils.isEmpty(sku.getSp2()) ? "" : sku.getSp2()) + (TextUtils.isEmpty(sku.getSp3()) ? "" : sku.getSp3()) + (TextUtils.isEmpty(sku.getSp4()) ? "" : sku.getSp4()) + (TextUtils.isEmpty(sku.getSp5()) ? "" : sku.getSp5()) + "\"");
                    }
                }

                @Override
                public void onSelect(Sku result, int num) {

                }
            });
        }
        dialog.show();
    }

    /**
     * Currently selected tab, 0 to 2; the scroll listener compares against it to skip repeated
     * setVis calls.
     */
    int index;



    List<TextView> textViews = new ArrayList<>();
    List<View> viewList = new ArrayList<>();
    /**
     * Shows only the underline at index and hides the others with INVISIBLE, which keeps their
     * space so the title layout does not shift.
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
     * The argument is used as an alpha from 0 to 255 for a near-black colour on every label and
     * underline: 0 makes them invisible and 255 makes them opaque. It assumes both lists are the
     * same length.
     */
    private void setColor(int index) {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(Color.argb(index, 1, 1, 1));
            viewList.get(i).setBackgroundColor(Color.argb(index, 1, 1, 1));
        }
    }


    /**
     * Reads the launch extras and sets the bottom buttons for the area; loadData later overrides
     * some of them when the product's orderWay is 1.
     */
    @Override
    public void initDatas() {
        goodsId = getIntent().getStringExtra("goodsId");
        area_id = getIntent().getIntExtra("area_id",0);
        receiveId = getIntent().getIntExtra("receiveId",0);

        // Each branch shows or hides the collect, cart and share buttons and sets the buy button
        // text; any area not listed, including 0, falls to the last branch.
        if (area_id == 64) {
            bindIng.rtvAddToShopCar.setVisibility(View.VISIBLE);
            bindIng.rtvCollect.setVisibility(View.VISIBLE);
        } else if (area_id == 68) {
            bindIng.rtvCollect.setVisibility(View.GONE);
            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
            bindIng.rtvBuyNow.setText("立即兑换");
        }else if (area_id == 67) {
            bindIng.rtvCollect.setVisibility(View.GONE);
            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
            bindIng.rtvToShopCar.setVisibility(View.GONE);
            bindIng.rtvBuyNow.setText("立即兑换");
        }  else if (area_id == 71) {
            bindIng.rtvCollect.setVisibility(View.VISIBLE);
            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
            bindIng.rtvToShopCar.setVisibility(View.GONE);
            bindIng.rtvShareEarn.setVisibility(View.GONE);
            bindIng.rtvBuyNow.setText("立即兑换");
        } else if (area_id == 74) {
            bindIng.rtvCollect.setVisibility(View.VISIBLE);
            bindIng.rtvShare.setVisibility(View.VISIBLE);
            bindIng.rtvService.setVisibility(View.GONE);
            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
            bindIng.rtvToShopCar.setVisibility(View.GONE);
            bindIng.rtvShareEarn.setVisibility(View.GONE);
            bindIng.tvTag.setVisibility(View.GONE);
            bindIng.tvSevenDay.setVisibility(View.GONE);
            bindIng.llayoutReason.setVisibility(View.GONE);
            bindIng.rtvBuyNow.setText("立即兑换");
        } else if (area_id == 72) {
            bindIng.rtvCollect.setVisibility(View.VISIBLE);
            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
            bindIng.rtvToShopCar.setVisibility(View.GONE);
            bindIng.rtvShareEarn.setVisibility(View.GONE);
            bindIng.rtvBuyNow.setText("立即购买");
        }   else if (area_id == 73) {
            bindIng.rtvCollect.setVisibility(View.VISIBLE);
            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
            bindIng.rtvToShopCar.setVisibility(View.GONE);
            bindIng.rtvShareEarn.setVisibility(View.GONE);
            bindIng.tvSevenDay.setVisibility(View.GONE);
            bindIng.tvSevenDayTui.setVisibility(View.GONE);
            bindIng.rtvBuyNow.setText("立即购买");
        }
        else if (area_id == 60) {
            bindIng.rtvCollect.setVisibility(View.VISIBLE);
            bindIng.rtvShare.setVisibility(View.VISIBLE);
            bindIng.rtvService.setVisibility(View.GONE);
            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
            bindIng.rtvToShopCar.setVisibility(View.GONE);
            bindIng.rtvShareEarn.setVisibility(View.GONE);
            bindIng.tvTag.setVisibility(View.GONE);
            bindIng.tvSevenDay.setVisibility(View.GONE);
            bindIng.llayoutReason.setVisibility(View.GONE);
            bindIng.rtvBuyNow.setText("立即兑换");
        } else {
            bindIng.rtvCollect.setVisibility(View.GONE);
            bindIng.rtvAddToShopCar.setVisibility(View.GONE);
            bindIng.rtvBuyNow.setText("立即兑换");
        }

    }

    @Override
    public void loadData() {
        HttpRequestRepository.getInstance().getGoodsDetails(String.valueOf(goodsId)).compose(bindToLifecycle()).safeSubscribe(new DefaultLoadingSubscriber<GoodsDetailsEntity>() {
            @Override
            public void _onNext(GoodsDetailsEntity entity) {
                OilGoodsDetailsActivity.this.goodsDetailsEntity = entity;

                // Original price with a currency sign, formatted by NumberUtils; initView has
                // already struck it through.
                bindIng.tvOriginPrice.setText("¥ "+NumberUtils.doubleString(entity.getPmsProduct().getOriginalPrice()));

                // Joins every parameter name, each followed by a space, into a one-line summary;
                // with no parameters the summary is empty.
                String params = "";
                if (entity.getParams()!=null){
                    for (int i = 0; i < entity.getParams().size(); i++) {
                        params = params +entity.getParams().get(i).getName()+" ";
                    }

                }

                bindIng.stvParams.getCenterTextView().setMaxLines(1);
                bindIng.stvParams.setCenterString(params);

                bindIng.tvName.setText(entity.getPmsProduct().getName());
                // Price format by area: 72, 73, 71 and 74 get a ¥ prefix; 64 multiplies the price
                // by 100 and adds its unit suffix, so 1.5 becomes 150 before finialDouble formats
                // it; 67 and 60 add a points suffix; other areas show the bare number.
                bindIng.tvPrice.setText(new SpanUtils().append(area_id==72 || area_id == 73 || area_id == 71 || area_id == 74 ?  "¥" : "").append(NumberUtils.finialDouble(area_id==64 ? entity.getPmsProduct().getPrice() *100: entity.getPmsProduct().getPrice())).append(area_id==64 ?  "油滴" : (area_id == 67 || area_id == 60) ? "积分" :  "").setFontSize(15,true).setForegroundColor(ContextCompat.getColor(mContext,R.color.comm_D30B0B)).create());

                if (area_id == 71) bindIng.tvOriginPrice.setVisibility(View.INVISIBLE);

                bindIng.rtvShareEarn.setText("分享可赚" + entity.getCommission() + "元");
                // A single stock is shown as already chosen, using its sp1; otherwise the label
                // prompts the user to choose a spec.
                if (entity.getPmsSkuStocks().size() == 1) {
                    bindIng.stvSku.setCenterString("已选:\"" + entity.getPmsSkuStocks().get(0).getSp1() + "\"");
                } else {
                    bindIng.stvSku.setCenterString("选择:规格");
                }
                bindIng.rtvCollect.setSelected(entity.getCollect());

                // Main picture first, then the album pictures split on commas: a main picture plus
                // "a.jpg,b.jpg" gives three images, and an empty album adds nothing.
                banner = new ArrayList<>();
                banner.add(entity.getPmsProduct().getPic());
                if (!TextUtils.isEmpty(entity.getPmsProduct().getAlbumPics())) {
                    String[] strings = entity.getPmsProduct().getAlbumPics().split(",");
                    for (String string : strings) {
                        banner.add(string);
                    }
                }

                // orderWay 1 overrides the area layout from initDatas: collect is shown, both cart
                // buttons are hidden and the buy text is set.
                if (entity.getPmsProduct().getOrderWay() ==1){
                    bindIng.rtvCollect.setVisibility(View.VISIBLE);
                    bindIng.rtvAddToShopCar.setVisibility(View.GONE);
                    bindIng.rtvToShopCar.setVisibility(View.GONE);
                    bindIng.rtvBuyNow.setText("立即购买");
                }
                bindIng.banner.setData(banner, null);
                loadContent(bindIng.wvGoodsDesc, entity.getPmsProduct().getDetailMobileHtml());
                // Decided by the product's own area id, not the intent's area_id: area 60 gets no
                // recommendations and load more is turned off, while others load the first page
                // now.
                if (entity.getPmsProduct().getAreaId() == 60){
                    bindIng.srlRefresh.setEnableLoadMore(false);
                    bindIng.srlRefresh.setEnableAutoLoadMore(false);
                }else{
                    getRecommendGoods();
                }
            }
        });

    }

    // wraps the detail html, makes relative image paths absolute and stretches images to full width
    public void loadContent(WebView webView, String content) {
        // The stylesheet and the inline style on each img both force images to full viewport
        // width.
        String head = "<style>* img{width:100vw;float:left}    </style>";
        // The src="../ prefix is rewritten to an absolute host before the inline style is added to
        // every <img tag; content must not be null because replace is called on it.
        webView.loadDataWithBaseURL(null, ("<html>" + head + "<body>" + content.replace("src=\"../", "src=\"http://shop.example") + "</body></html>").replaceAll("<img", "<img style=\"width:100vw;float:left\""), "text/html", "utf-8", null);

    }


    /**
     * Returning true from the String overload stops the WebView from navigating when a link in the
     * description is tapped; the request overload defers to the default.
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

        // Attaches the scroll listener after the page finishes; each finished load replaces it
        // with a new one.
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            bindIng.nsvContent.setScrollListener(new BounceScrollView.OnScrollListener() {
                @Override
                public void onScroll(int scrollY) {
                    // Runs on the UI thread because the work changes view colours and visibility.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Past the header the bar is opaque; within the header the alpha grows
                            // with scroll as a = 255 * scrollY / header height, so 300 px of a 600
                            // px header gives 127.
                            if (scrollY > bindIng.clTop.getHeight()) {
                                int a = 255;
                                bindIng.titleBar.setBackgroundColor(Color.argb(a, 243, 243, 243));
                                setColor(a);
                            } else {
                                double s1 = scrollY * 1.0;
                                double s2 = bindIng.clTop.getHeight() * 1.0;
                                double l = s1 / s2;
                                int a = (int) (255 * l);
                                setColor(a);
                                bindIng.titleBar.setBackgroundColor(Color.argb(a, 243, 243, 243));
                            }
                            
                            // Picks the tab from scrollY: below the header is goods, between the
                            // header and the header plus description is details, and beyond that
                            // is recommend. Because the comparisons are strict, a scrollY exactly
                            // on a boundary leaves the tab unchanged.
                            if (scrollY < bindIng.clTop.getHeight()) {
                                if (index != 0) {
                                    setVis(0);
                                }
                            } else if (scrollY > bindIng.clTop.getHeight() && scrollY < bindIng.clTop.getHeight() + bindIng.wvGoodsDesc.getHeight()) {
                                if (index != 1) {
                                    setVis(1);
                                }
                            } else if (scrollY > bindIng.clTop.getHeight() + bindIng.wvGoodsDesc.getHeight()) {
                                if (index != 2) {
                                    setVis(2);
                                }

                            }
                        }
                    });

                }
            });
        }


    };



    /**
     * Configures the description WebView: JavaScript, DOM storage and database storage on, wide
     * viewport with overview mode so the page fits the screen width, and all zoom off.
     */
    private void initSetting() {
        final WebSettings webSettings = bindIng.wvGoodsDesc.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

}
