package com.data.yjh.tools.map;

import com.amap.api.location.AMapLocation;

/**
 * The answer of one LocationService.startSingleLocate, on the main thread.
 */
public interface OnLocationGetListener {
    void onLocation(AMapLocation location);

    void onError(String errorMsg);
}
