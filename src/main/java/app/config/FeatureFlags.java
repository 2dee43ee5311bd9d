/*
 * Holds build-time constants: the debug switch (off), the package name and the release build type.
 */
package app.config;

/**
 * Build configuration constants.
 */
public final class FeatureFlags {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.norrizo.android.featureflag";

    public static final String BUILD_TYPE = "release";
}
