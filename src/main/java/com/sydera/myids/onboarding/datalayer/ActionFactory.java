/*
 * Supplies CreateIdentityADKHelper objects for Dagger without any dependencies. get delegates to
 * newInstance, so each call yields a fresh helper, while create hands back one shared factory.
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
public final class ActionFactory implements Factory<CreateIdentityADKHelper> {
  @Override
  public CreateIdentityADKHelper get() {
    return newInstance();
  }

  public static ActionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateIdentityADKHelper newInstance() {
    return new CreateIdentityADKHelper();
  }

  // Lazy holder: the shared factory is built on the first use of create, once per class loader.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ActionFactory INSTANCE = new ActionFactory();
  }
}
