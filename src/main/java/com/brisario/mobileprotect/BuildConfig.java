package com.brisario.mobileprotect;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brisario.mobileprotect";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "24.7.1";
}
