package com.data.yjh.js;

/**
 * What the app's web pages may call through the bridge object added to a web view
 * (window.YJH.goActivity(json)): open the app screen the JSON names.
 */
public interface JavaScript {

    void goActivity(String param);
}
