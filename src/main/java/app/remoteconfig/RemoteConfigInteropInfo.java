package app.remoteconfig;

/** Build constants of the remote config interop library. */
public final class RemoteConfigInteropInfo {

  /** The version number of the library. */
  public static final String VERSION_NAME = "16.0.1";

  /** The package name of the library. */
  public static final String LIBRARY_PACKAGE = "com.google.firebase.remoteconfiginterop";

  /** Whether this is a debug build. */
  public static final boolean IS_DEBUG = false;

  /** The build type of the library. */
  public static final String BUILD_TYPE = "release";
}
