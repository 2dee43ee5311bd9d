/*
 * Builds OnBoardingBaseViewModel instances from a StatusRepository, and construction is the whole
 * job, with no fields injected afterwards. create() wraps the provider, and each get() fetches
 * from it anew and returns a new view model.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.home.repo.StatusRepository;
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
public final class ResetViewModel_Factory implements Factory<OnBoardingBaseViewModel> {
  private final Provider<StatusRepository> repoProvider;

  public ResetViewModel_Factory(Provider<StatusRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public OnBoardingBaseViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ResetViewModel_Factory create(Provider<StatusRepository> repoProvider) {
    return new ResetViewModel_Factory(repoProvider);
  }

  // Usable without a Provider when a StatusRepository is already at hand; get() routes through it
  // too.
  public static OnBoardingBaseViewModel newInstance(StatusRepository repo) {
    return new OnBoardingBaseViewModel(repo);
  }
}
