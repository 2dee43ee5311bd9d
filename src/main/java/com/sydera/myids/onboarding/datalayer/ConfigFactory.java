/*
 * Dagger factory for TermsAndConditionRepo from the repo package. It has no inputs, and every get
 * or newInstance call constructs a separate repo rather than caching one.
 */
package com.sydera.myids.onboarding.datalayer;

import com.sydera.myids.onboarding.datalayer.repo.TermsAndConditionRepo;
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
public final class ConfigFactory implements Factory<TermsAndConditionRepo> {
  @Override
  public TermsAndConditionRepo get() {
    return newInstance();
  }

  // Always returns the same factory object, created when InstanceHolder is first loaded.
  public static ConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TermsAndConditionRepo newInstance() {
    return new TermsAndConditionRepo();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ConfigFactory INSTANCE = new ConfigFactory();
  }
}
