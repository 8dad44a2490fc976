package com.data.yjh.tools.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * One-shot device location through the AMap location client, shared by every screen that needs the user's city or
 * position. A new startSingleLocate replaces the listener of one still running, so one fix answers the last caller;
 * callers end each locate with stopLocation.
 * <p>
 * Where no fix with a place name can be had (a host without GPS or AMap's network, such as the Robolectric host), the
 * JVM system property "yjh.location" gives the place instead: "latitude,longitude,city,aoiName,address" (the address
 * may hold commas). When it is set, it is the answer.
 */
public class LocationService {

    public static final String LOCATION_PROPERTY = "yjh.location";

    private static LocationService instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClient client;
    private OnLocationGetListener listener;
    private Runnable pending;

    private LocationService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) instance = new LocationService(context);
        return instance;
    }

    public void startSingleLocate(OnLocationGetListener listener) {
        this.listener = listener;
        String place = System.getProperty(LOCATION_PROPERTY);
        if (!TextUtils.isEmpty(place)) {
            if (pending != null) main.removeCallbacks(pending);
            pending = () -> answer(fromSetting(place));
            main.post(pending);
            return;
        }
        if (client == null) {
            client = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(this::answer);
        }
        client.stopLocation();
        client.startLocation();
    }

    public void stopLocation() {
        if (pending != null) main.removeCallbacks(pending);
        pending = null;
        if (client != null) client.stopLocation();
        listener = null;
    }

    private void answer(AMapLocation location) {
        OnLocationGetListener current = listener;
        if (current == null) return;
        if (location == null) {
            current.onError("定位失败");
        } else if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            current.onError(location.getErrorInfo());
        } else {
            current.onLocation(location);
        }
    }

    private static AMapLocation fromSetting(String place) {
        String[] parts = place.split(",", 5);
        AMapLocation location = new AMapLocation(LOCATION_PROPERTY);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_INVALID_PARAMETER);
            location.setErrorInfo(LOCATION_PROPERTY + " is not \"latitude,longitude,city,aoiName,address\": " + place);
            return location;
        }
        location.setCity(parts.length > 2 ? parts[2].trim() : "");
        location.setAoiName(parts.length > 3 ? parts[3].trim() : "");
        location.setAddress(parts.length > 4 ? parts[4].trim() : "");
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
