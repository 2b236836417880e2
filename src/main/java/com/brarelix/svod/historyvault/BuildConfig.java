package com.brarelix.svod.historyvault;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brarelix.svod.historyvault";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1626189671;
  public static final String VERSION_NAME = "3.3.7";
  public static final String CONFIG_URL_DEBUG = "https://dev-configs.svod.example/history-vault/";
  public static final String CONFIG_URL_PRODUCTION = "https://configs.svod.example/history-vault/";
  public static final String BRAND_NAME = "historyvault";
}
