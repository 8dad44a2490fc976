/*
 * Declares the callbacks that a home screen variant implements to receive fetched data: banners,
 * platform cost items, oil listings, ad banners by type, goods lists, user info, an unread message
 * count and a location result. Each method takes one response that has already been parsed, and
 * the status methods come from IBaseStatusView.
 */
package com.data.yjh.ui.home.view;

import com.amap.api.location.AMapLocation;
import com.data.yjh.entity.HomeBannerEntity;
import com.data.yjh.entity.HomeDtkEntity;
import com.data.yjh.entity.HomePlatformCostEntity;
import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.OilDataEntity;
import com.data.yjh.entity.SuperOilHomeGoodsBean;
import com.data.yjh.entity.YppAccesstTokenEntity;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView;

import java.util.List;

public interface IFiveHomeView extends IBaseStatusView {

    void getPlatformCostData(List<HomePlatformCostEntity> entity);

    void getBannerData(HomeBannerEntity entity);

    void homeOilList(BaseListEntity<OilDataEntity> entity);

    void dtkIndex(HomeDtkEntity entity);

    void bannerByType(List<HomeBannerEntity.HomeAdvertiseEntity> entity);

    /**
     * Receives only the unread total as an int, not the messages themselves.
     */
    void getMsgCount(int unreadTotal);

    void getFunList(YppAccesstTokenEntity entity);

    void getHotMovie(YppAccesstTokenEntity entity);

    void getPtList(List<SuperOilHomeGoodsBean> entity);

    void userInfo(LoginInfoEntity.UserInfoBean entity);

    void showTbActivityPop(boolean isCheck);
    //根据经纬度获取定位信息
    void onLocation(AMapLocation aMapLocation);
}
