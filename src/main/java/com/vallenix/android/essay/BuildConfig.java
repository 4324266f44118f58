package com.vallenix.android.essay;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.vallenix.android.essay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shenlunBaidu";
  public static final int    VERSION_CODE = 1000600;
  public static final String VERSION_NAME = "1.0.6";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
  public static final String FLAVOR_channel = "baidu";
  public static final String FLAVOR_courseSet = "shenlun";
}
