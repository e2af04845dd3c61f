package com.dramerio.technicalistandroid;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dramerio.technicalistandroid";
  public static final String BUILD_TYPE = "debug";
  public static final String GOOGLE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "5.2";
}
