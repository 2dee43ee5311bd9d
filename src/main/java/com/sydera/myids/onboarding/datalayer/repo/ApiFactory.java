/*
 * Provides TermsAndConditionRepo for Dagger from within the repo package. Each get call builds a
 * new repo via newInstance.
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
public final class ApiFactory implements Factory<TermsAndConditionRepo> {
  @Override
  public TermsAndConditionRepo get() {
    return newInstance();
  }

  public static ApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TermsAndConditionRepo newInstance() {
    return new TermsAndConditionRepo();
  }

  // Holder class whose static field is set once, when first touched, giving create a single shared
  // factory.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ApiFactory INSTANCE = new ApiFactory();
  }
}
