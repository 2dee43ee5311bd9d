/*
 * Supplies GetAllowAniRepo objects for injection, constructing each one with no arguments whenever
 * get or newInstance is called.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoResultFactory implements Factory<GetAllowAniRepo> {
  @Override
  public GetAllowAniRepo get() {
    return newInstance();
  }

  public static RepoResultFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAllowAniRepo newInstance() {
    return new GetAllowAniRepo();
  }

  /**
   * Lazily created singleton of this factory, set up by the JVM on first access and returned by
   * create.
   */
  private static final class InstanceHolder {
    static final RepoResultFactory INSTANCE = new RepoResultFactory();
  }
}
