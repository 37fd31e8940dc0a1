package com.solnovio.plank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solnovio.plank";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 13032;
  public static final String VERSION_NAME = "1.6.2";
  public static final String APP_CURRENT_ENVIRONMENT = "online";
  public static final String PACKAGE_NAME = "com.example.o2o";
  public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
  public static final boolean SHOW_SWITCH_URL_ENTRY = true;public static final boolean SOON_ONLINE = true;
}
