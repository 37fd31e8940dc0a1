package com.solnovio.home;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solnovio.home";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 13032;
  public static final String VERSION_NAME = "1.6.2";
  public static final boolean SHOW_SWITCH_URL_ENTRY = true;
  public static final String APP_CURRENT_ENVIRONMENT = "online";
  public static final boolean SOON_ONLINE = true;
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String PACKAGE_NAME = "com.zhongfang.o2o";
  public static final String FLAVOR = "";
}
