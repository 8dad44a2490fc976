/*
 * Each public method builds one map app's route URI from the start and destination coordinates and
 * names, then opens it with a view intent bound to that app's package. Empty names are replaced
 * before URL encoding. The calling app's package name is sent as the source or referer parameter.
 */
package com.data.yjh.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a driving route from a start point to a destination in an installed map app. Coordinates
 * are the ones the AMap location gives (GCJ-02); the callers check which apps are installed.
 */
public class MapUtil {

    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";
    private static final String PN_TENCENT_MAP = "com.tencent.map";

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        // coord_type=gcj02 marks both points as GCJ-02, and each point is written as latitude then
        // longitude.
        String uri = "baidumap://map/direction?origin=latlng:" + slat + "," + slon + "|name:" + Uri.encode(name(sname))
                + "&destination=latlng:" + dlat + "," + dlon + "|name:" + Uri.encode(name(dname))
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName();
        open(context, uri, PN_BAIDU_MAP);
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(name(sname))
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(name(dname)) + "&dev=0&t=0";
        open(context, uri, PN_GAODE_MAP);
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname,
                                      double dlat, double dlon, String dname) {
        // Here each name comes before its coordinates, which are again written as latitude then
        // longitude.
        String uri = "qqmap://map/routeplan?type=drive&from=" + Uri.encode(name(sname)) + "&fromcoord=" + slat + "," + slon
                + "&to=" + Uri.encode(name(dname)) + "&tocoord=" + dlat + "," + dlon + "&referer=" + context.getPackageName();
        open(context, uri, PN_TENCENT_MAP);
    }

    /** An empty start name reads as the current position. */
    private static String name(String name) {
        // Used for both ends, so a null or empty destination name gets the same text as an empty
        // start name.
        return name == null || name.isEmpty() ? "我的位置" : name;
    }

    private static void open(Context context, String uri, String mapPackage) {
        // setPackage limits the intent to that one app, so if it is not installed startActivity
        // throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(mapPackage);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
