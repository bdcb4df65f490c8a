package com.aldemex.engineer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.acme.engineer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "3.2.8";
  public static final String VANKEFILE = "com.devuser.test.fileprovider";
  public static final boolean LOG_DEBUG = false;
}
