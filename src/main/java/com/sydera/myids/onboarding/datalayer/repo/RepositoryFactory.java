/*
 * Creates CreateIdentityRepo instances for Dagger. The repo has a no-argument constructor, so get
 * simply forwards to newInstance, giving a new object on each call.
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
public final class RepositoryFactory implements Factory<CreateIdentityRepo> {
  @Override
  public CreateIdentityRepo get() {
    return newInstance();
  }

  public static RepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateIdentityRepo newInstance() {
    return new CreateIdentityRepo();
  }

  // Holder whose static field is initialized once, on the first create call.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final RepositoryFactory INSTANCE = new RepositoryFactory();
  }
}
