package com.zenvotor.smartphone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zenvotor.smartphone";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "coupon_zenvotor";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "5.1.8";
}
