/*
 * Stand-in for Umeng share's PlatformConfig (com.umeng.socialize), which no registry serves: the WeChat app keys,
 * kept for nothing else to read (the stand-in reaches no WeChat service).
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
