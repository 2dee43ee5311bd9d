/*
 * Creates GdprRequestFactory objects through a no-argument constructor. The factory itself holds
 * no state and is shared as one lazily built instance.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GdprHelperFactory implements Factory<GdprRequestFactory> {
  @Override
  public GdprRequestFactory get() {
    // Each call builds a new object; nothing is cached or scoped here.
    return newInstance();
  }

  public static GdprHelperFactory create() {
    return GdprHelperFactoryHolder.INSTANCE;
  }

  public static GdprRequestFactory newInstance() {
    return new GdprRequestFactory();
  }

  /**
   * INSTANCE is built on the first create() call, once, under JVM class-initialization rules.
   */
  private static final class GdprHelperFactoryHolder {
    static final GdprHelperFactory INSTANCE = new GdprHelperFactory();
  }
}
