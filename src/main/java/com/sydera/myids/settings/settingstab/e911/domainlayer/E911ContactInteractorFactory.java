/*
 * Dagger factory that builds a new TermsConditionUseCase around an E911TermsConditionRepo on each
 * get() call. The repo is asked of the injected provider at get() time, not at construction, so
 * whether use cases share one repo depends on that provider's binding. Unlike the repo factories,
 * create() returns a fresh factory on each call.
 */
package com.sydera.myids.settings.settingstab.e911.domainlayer;

import com.sydera.myids.settings.settingstab.e911.datalayer.repo.E911TermsConditionRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911ContactInteractorFactory implements Factory<TermsConditionUseCase> {
  private final Provider<E911TermsConditionRepo> apiProvider;

  public E911ContactInteractorFactory(Provider<E911TermsConditionRepo> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TermsConditionUseCase get() {
    return newInstance(apiProvider.get());
  }

  public static E911ContactInteractorFactory create(
      Provider<E911TermsConditionRepo> apiProvider) {
    return new E911ContactInteractorFactory(apiProvider);
  }

  public static TermsConditionUseCase newInstance(E911TermsConditionRepo repository) {
    return new TermsConditionUseCase(repository);
  }
}
