/*
 * Dagger factory producing GetIdentityADKHelper with no dependencies. get and the static
 * newInstance both create a new helper per call, and the factory itself is a shared singleton.
 */
package com.sydera.myids.onboarding.datalayer;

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
public final class PreferenceFactory implements Factory<GetIdentityADKHelper> {
  @Override
  public GetIdentityADKHelper get() {
    return newInstance();
  }

  public static PreferenceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetIdentityADKHelper newInstance() {
    return new GetIdentityADKHelper();
  }

  // Initialization-on-demand holder, so the singleton exists only after create is first called.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final PreferenceFactory INSTANCE = new PreferenceFactory();
  }
}
