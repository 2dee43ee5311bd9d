/*
 * Provides TermsAndConditionScreenUseCase objects for Dagger. On each get() it takes a
 * TermsAndConditionRepo from the stored provider and passes it to newInstance.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.TermsAndConditionRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepoHelperFactory implements Factory<TermsAndConditionScreenUseCase> {
  private final Provider<TermsAndConditionRepo> repoProvider;

  public RepoHelperFactory(Provider<TermsAndConditionRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public TermsAndConditionScreenUseCase get() {
    // The provider is consulted on every call, so the use case gets whatever repository the
    // binding yields at that moment. Any exception the provider throws propagates out of this
    // method.
    return newInstance(repoProvider.get());
  }

  public static RepoHelperFactory create(Provider<TermsAndConditionRepo> repoProvider) {
    return new RepoHelperFactory(repoProvider);
  }

  public static TermsAndConditionScreenUseCase newInstance(TermsAndConditionRepo repo) {
    return new TermsAndConditionScreenUseCase(repo);
  }
}
