/*
 * Dagger factory creating GetIdentityInfoRepo with no dependencies; get forwards to newInstance
 * and returns a fresh repo every time.
 */
package com.sydera.myids.onboarding.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapperFactory implements Factory<GetIdentityInfoRepo> {
  @Override
  public GetIdentityInfoRepo get() {
    return newInstance();
  }

  public static MapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetIdentityInfoRepo newInstance() {
    return new GetIdentityInfoRepo();
  }

  // Initialization-on-demand holder: the shared factory is created when create first runs.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final MapperFactory INSTANCE = new MapperFactory();
  }
}
