/*
 * Creates GdprRepository objects through a no-argument constructor, and shares one stateless
 * factory instance built lazily through a holder class.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.datalayer.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GdprRepositoryFactory implements Factory<GdprRepository> {
  @Override
  public GdprRepository get() {
    // Every get() returns a fresh GdprRepository, so callers that need one shared repository must
    // scope it elsewhere.
    return newInstance();
  }

  public static GdprRepositoryFactory create() {
    return GdprRepositoryFactoryHolder.INSTANCE;
  }

  public static GdprRepository newInstance() {
    return new GdprRepository();
  }

  /**
   * Loaded only when create() first reads INSTANCE.
   */
  private static final class GdprRepositoryFactoryHolder {
    static final GdprRepositoryFactory INSTANCE = new GdprRepositoryFactory();
  }
}
