package com.lornelix.bt3.lh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lornelix.bt3.lh";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.70.0";
  // Fields from default config.
  public static final int VERSION_CODE = 10070;
}
