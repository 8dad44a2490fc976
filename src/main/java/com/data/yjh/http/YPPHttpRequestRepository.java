/*
 * Builds the partner's requests and hands each Retrofit observable to the inherited transform
 * together with success code 0, so callers get the partner's data as an Observable. One lazily
 * created instance serves the whole app, and the service it calls comes from YPPRetrofitHelp.
 */
package com.data.yjh.http;

import com.data.yjh.entity.ProvinceBean;
import com.data.yjh.entity.YppAccesstTokenEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Calls of the entertainment partner that go through the envelope, whose success code is 0.
 */
public class YPPHttpRequestRepository extends BaseRepository {

    private static final int CODE_SUCCESS_YPP = 0;
    private static final String YPP_CLIENT_ID = "YOUR_YPP_CLIENT_ID";
    private static final String YPP_CLIENT_SECRET = "YOUR_YPP_CLIENT_SECRET";

    /**
     * volatile so that the double-checked lock in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile YPPHttpRequestRepository instance;

    public static YPPHttpRequestRepository getInstance() {
        if (instance == null) {
            synchronized (YPPHttpRequestRepository.class) {
                if (instance == null) {
                    instance = new YPPHttpRequestRepository();
                }
            }
        }
        return instance;
    }

    /** The app's own access token, by the client-credentials grant. */
    public Observable<YppAccesstTokenEntity> getYppAccessToken() {
        // Form fields of the client-credentials grant, which the inherited getRequestBody turns
        // into a request body.
        Map<String, Object> map = new HashMap<>();
        map.put("grant_type", "client_credentials");
        map.put("client_id", YPP_CLIENT_ID);
        map.put("client_secret", YPP_CLIENT_SECRET);
        return transform(YPPRetrofitHelp.getIns().getService().getYppAccessToken(getRequestBody(map)), CODE_SUCCESS_YPP);
    }

    public Observable<List<ProvinceBean>> getFunCityList() {
        return transform(YPPRetrofitHelp.getIns().getService().getFunCityList(), CODE_SUCCESS_YPP);
    }
}
