package com.data.yjh.ui.oil.web;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.data.yjh.tools.MapUtil;
import com.zaltatia.libs.baselib.util.ToastUtils;

/**
 * The "czb" bridge of the station pay page (TyWebPayActivity). The page hands over a header for
 * its next navigation (key/value, which the activity adds to that one request and then clears),
 * and asks the app to navigate to the station in an installed map app.
 */
public class CustomNavigationJsObject {

    private final Activity activity;
    /** Name of the extra header for the next page load; null when there is none. */
    public String key;
    public String value;

    public CustomNavigationJsObject(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Opens a driving route from the start to the station, in AMap, Baidu Maps or Tencent Maps,
     * whichever is installed first in that order.
     */
    @JavascriptInterface
    public void startNavigate(String startLat, String startLng, String endLat, String endLng) {
        activity.runOnUiThread(() -> {
            try {
                double slat = Double.parseDouble(startLat);
                double slon = Double.parseDouble(startLng);
                double dlat = Double.parseDouble(endLat);
                double dlon = Double.parseDouble(endLng);
                if (installed("com.autonavi.minimap")) {
                    MapUtil.openGaoDeNavi(activity, slat, slon, "", dlat, dlon, "");
                } else if (installed("com.baidu.BaiduMap")) {
                    MapUtil.openBaiDuNavi(activity, slat, slon, "", dlat, dlon, "");
                } else if (installed("com.tencent.map")) {
                    MapUtil.openTencentMap(activity, slat, slon, "", dlat, dlon, "");
                } else {
                    ToastUtils.show("设备上暂未安装百度/高德地图/腾讯地图");
                }
            } catch (NumberFormatException | NullPointerException e) {
                ToastUtils.show("无法获取加油站位置");
            }
        });
    }

    private boolean installed(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
