package com.data.yjh;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.data.yjh";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 2400;
  public static final String VERSION_NAME = "2.4.0";
  public static final String BASE_URL = "http://203.0.113.1:9527/";
  public static final String TY_PLATFORM_CODE = "YOUR_TY_PLATFORM_CODE";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final boolean IS_DEBUG = false;
}
