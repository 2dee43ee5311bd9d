/*
 * Supplies GetE911StatusADKHelper to Dagger with no inputs. get forwards to newInstance, which
 * constructs a fresh helper every time it runs.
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
public final class SettingsFactory implements Factory<GetE911StatusADKHelper> {
  @Override
  public GetE911StatusADKHelper get() {
    return newInstance();
  }

  public static SettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetE911StatusADKHelper newInstance() {
    return new GetE911StatusADKHelper();
  }

  // The shared factory lives here so it is built only once, on first access through create.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final SettingsFactory INSTANCE = new SettingsFactory();
  }
}
