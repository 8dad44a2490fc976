/*
 * Fetches home-screen data for an IHomeView. Each public method starts one request through the
 * HttpRequestRepository singleton and, when a result arrives, hands it to the matching view
 * callback. The methods share no state and need no set order, so the view can call them in any
 * combination; their only common link is the view returned by getView() from BasePresenter.
 * getCategoryList is the exception: it opens a web page with the returned string instead of
 * calling back into the view.
 */
package com.data.yjh.ui.home.presenter;

import android.content.Context;

import com.data.yjh.entity.CategoryEntity;
import com.data.yjh.entity.HomeAreaDataEntity;
import com.data.yjh.entity.HomeBannerEntity;
import com.data.yjh.entity.HomePlatformCostEntity;
import com.data.yjh.entity.ShopCarDataEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.js.WebViewActivity;
import com.data.yjh.ui.home.view.IHomeView;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter;

import java.util.List;

public class HomePresenter extends BasePresenter<IHomeView> {

    public void getRequestCategory() {
        // Passes fixed arguments to the category request, and the resulting list goes to
        // getTopCategory unchanged.
        HttpRequestRepository.getInstance().getCategory(65, "0")
                .safeSubscribe(new DefaultSubscriber<List<CategoryEntity>>() {
                    @Override
                    public void _onNext(List<CategoryEntity> entity) {
                        getView().getTopCategory(entity);
                    }
                });
    }

    public void getCartnum() {
        HttpRequestRepository.getInstance().getShopCarData(1, "CASH", 1)
                .safeSubscribe(new DefaultSubscriber<ShopCarDataEntity>() {
                    @Override
                    public void _onNext(ShopCarDataEntity entity) {
                        // Only the total is forwarded, so the view receives an int rather than the
                        // whole cart entity.
                        getView().getTotalCartNum(entity.getTotal());
                    }
                });
    }

    //获取中间部分的商品数据
    public void getHomeCenterData() {
        HttpRequestRepository.getInstance().homeAreaProductList()
                .safeSubscribe(new DefaultSubscriber<HomeAreaDataEntity>() {
                    @Override
                    public void _onNext(HomeAreaDataEntity entity) {
                        getView().getCenterData(entity);
                    }
                });
    }

    public void getBannerData() {
        HttpRequestRepository.getInstance().homeAreaBannerList()
                .safeSubscribe(new DefaultSubscriber<HomeBannerEntity>() {
                    @Override
                    public void _onNext(HomeBannerEntity entity) {
                        getView().getBannerData(entity);
                    }
                });
    }

    public void getPlatformCostData() {
        HttpRequestRepository.getInstance().homePlatformCostList()
                .safeSubscribe(new DefaultSubscriber<List<HomePlatformCostEntity>>() {
                    @Override
                    public void _onNext(List<HomePlatformCostEntity> entity) {
                        getView().getPlatformCostData(entity);
                    }
                });
    }

    public void getTopSearch() {
        HttpRequestRepository.getInstance().topSearch()
                .safeSubscribe(new DefaultSubscriber<BaseListEntity<HomePlatformCostEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<HomePlatformCostEntity> entity) {
                        // The hot-search response arrives wrapped in a BaseListEntity, and only
                        // its list field is passed to the view.
                        getView().getHotSearchKeyWord(entity.list);
                    }
                });
    }

    public void getPtList() {
    }

    public void getCategoryList(String yPtype, Context mContext){
        HttpRequestRepository.getInstance().homeCategoryList("APP",yPtype)
                .safeSubscribe(new DefaultLoadingSubscriber<String>() {
                    @Override
                    public void _onNext(String entity) {
                        // mContext is captured by this callback, so the context stays referenced
                        // until the response arrives; the string result goes to
                        // WebViewActivity.start along with the fixed argument 10.
                        WebViewActivity.start(mContext, 10,entity);
                    }
                });
    }
}
