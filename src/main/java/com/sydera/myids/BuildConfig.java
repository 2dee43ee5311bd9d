package com.sydera.myids;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.multiline";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "exampleFlavor";

  public static final int VERSION_CODE = 4120203;

  public static final String VERSION_NAME = "4.12.02";

  public static final String ANALYTICS_PROVIDER = "FIREBASE";

  public static final String LIBRARY_VERSION = "4.12.02";
}
