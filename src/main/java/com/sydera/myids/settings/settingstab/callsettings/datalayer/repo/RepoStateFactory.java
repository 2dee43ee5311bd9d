/*
 * Dagger factory for GetDataChannelRepo: it builds a new repo per get call through the no-argument
 * constructor, while create always returns the one holder instance.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoStateFactory implements Factory<GetDataChannelRepo> {
  @Override
  public GetDataChannelRepo get() {
    return newInstance();
  }

  public static RepoStateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetDataChannelRepo newInstance() {
    return new GetDataChannelRepo();
  }

  /**
   * The nested holder defers building this instance until create is first called.
   */
  private static final class InstanceHolder {
    static final RepoStateFactory INSTANCE = new RepoStateFactory();
  }
}
