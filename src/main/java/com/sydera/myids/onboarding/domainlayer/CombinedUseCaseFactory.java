/*
 * Builds GetE911StatusUseCase objects for Dagger from two providers, one for the status repository
 * and one for the helper. Each get() draws one value from each provider and hands both to the
 * constructor through newInstance, so a fresh use case is created per call.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.GetE911StatusADKHelper;
import com.sydera.myids.onboarding.datalayer.repo.GetE911StatusRepo;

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
public final class CombinedUseCaseFactory implements Factory<GetE911StatusUseCase> {
  private final Provider<GetE911StatusRepo> repoProvider;

  private final Provider<GetE911StatusADKHelper> otherProvider;

  public CombinedUseCaseFactory(Provider<GetE911StatusRepo> repoProvider,
      Provider<GetE911StatusADKHelper> otherProvider) {
    this.repoProvider = repoProvider;
    this.otherProvider = otherProvider;
  }

  @Override
  public GetE911StatusUseCase get() {
    // Java evaluates arguments left to right, so the repository is obtained before the helper.
    // Both are fetched again on every call.
    return newInstance(repoProvider.get(), otherProvider.get());
  }

  public static CombinedUseCaseFactory create(Provider<GetE911StatusRepo> repoProvider,
      Provider<GetE911StatusADKHelper> otherProvider) {
    return new CombinedUseCaseFactory(repoProvider, otherProvider);
  }

  public static GetE911StatusUseCase newInstance(GetE911StatusRepo repo,
      GetE911StatusADKHelper otherHelper) {
    return new GetE911StatusUseCase(repo, otherHelper);
  }
}
