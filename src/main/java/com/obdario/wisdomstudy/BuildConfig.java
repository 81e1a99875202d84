package com.obdario.wisdomstudy;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obdario.wisdomstudy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flyme";
  public static final int VERSION_CODE = 194;
  public static final String VERSION_NAME = "2.1.0";
  public static final boolean LOG_DEBUG = false;
}
