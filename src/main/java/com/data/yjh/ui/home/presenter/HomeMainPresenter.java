/*
 * Main-screen presenter with two requests: profitShow supplies a user's add money, which is
 * rounded by NumberUtils.doubleToOne and passed to the view, and appLoginLog records a login with
 * empty success and error handlers, so its result is ignored.
 */
package com.data.yjh.ui.home.presenter;

import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.http.DefaultSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.ui.home.view.IMainView;
import com.zaltatia.libs.baselib.framework.base.basepresenter.BasePresenter;
import com.zaltatia.libs.baselib.util.NumberUtils;

public class HomeMainPresenter extends BasePresenter<IMainView> {

    /**
     * 获取收益加成
     */
    public void getCartnum() {
        HttpRequestRepository.getInstance().profitShow()
                .safeSubscribe(new DefaultSubscriber<LoginInfoEntity.UserInfoBean>() {
                    @Override
                    public void _onNext(LoginInfoEntity.UserInfoBean result) {
                        double addMoney = NumberUtils.doubleToOne(result.getAddMoney());
                        getView().getTotalCartNum(addMoney);
                    }
                });
    }

    /**
     * 用户登陆提交
     */
    public void appLogin() {
        HttpRequestRepository.getInstance().appLoginLog()
                .safeSubscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void _onNext(Object entity) {

                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }
}
