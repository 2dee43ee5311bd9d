/*
 * Creates VerifyInfoRepo instances for Dagger. No dependencies are needed, so get delegates
 * straight to newInstance and yields a fresh repo each time.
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
public final class ClientFactory implements Factory<VerifyInfoRepo> {
  @Override
  public VerifyInfoRepo get() {
    return newInstance();
  }

  public static ClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VerifyInfoRepo newInstance() {
    return new VerifyInfoRepo();
  }

  // One factory per class loader, created lazily on the first create call.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ClientFactory INSTANCE = new ClientFactory();
  }
}
