/*
 * Lists the callbacks that HomePresenter calls on the home screen, one per request: cart total,
 * centre products, banners, platform costs, hot-search keywords and top categories, plus a
 * group-buy list.
 */
package com.data.yjh.ui.home.view;

import com.data.yjh.entity.CategoryEntity;
import com.data.yjh.entity.HomeAreaDataEntity;
import com.data.yjh.entity.HomeBannerEntity;
import com.data.yjh.entity.HomePlatformCostEntity;
import com.data.yjh.entity.SpellGroupEntity;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView;

import java.util.List;

public interface IHomeView extends IBaseStatusView {


    /**
     * Gets the value of ShopCarDataEntity.getTotal() as an int.
     */
    void getTotalCartNum(int totalNum);

    void getCenterData(HomeAreaDataEntity entity);

    void getBannerData(HomeBannerEntity entity);

    void getPlatformCostData(List<HomePlatformCostEntity> entity);

    void getHotSearchKeyWord(List<HomePlatformCostEntity> entity);

    void getPtList(List<SpellGroupEntity> entity);

    void getTopCategory(List<CategoryEntity> entity);
}
