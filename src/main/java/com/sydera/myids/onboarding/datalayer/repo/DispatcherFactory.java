/*
 * Provides RegisterVvmRepo to Dagger with no inputs; each get call returns a newly built repo from
 * newInstance.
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
public final class DispatcherFactory implements Factory<RegisterVvmRepo> {
  @Override
  public RegisterVvmRepo get() {
    return newInstance();
  }

  public static DispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegisterVvmRepo newInstance() {
    return new RegisterVvmRepo();
  }

  // The singleton factory is built the first time create reads this holder, not when the outer
  // class loads.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final DispatcherFactory INSTANCE = new DispatcherFactory();
  }
}
