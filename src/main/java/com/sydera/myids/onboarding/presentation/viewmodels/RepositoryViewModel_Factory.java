/*
 * Builds OnboardingViewModel instances from a StatusRepository alone, with no member injection
 * after construction. get() asks the provider each time and calls new through newInstance, so
 * every call returns a separate view model.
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
public final class RepositoryViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<StatusRepository> repoProvider;

  public RepositoryViewModel_Factory(Provider<StatusRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static RepositoryViewModel_Factory create(Provider<StatusRepository> repoProvider) {
    return new RepositoryViewModel_Factory(repoProvider);
  }

  // Static so the graph can construct directly when it already holds a StatusRepository instead of
  // a provider.
  public static OnboardingViewModel newInstance(StatusRepository repo) {
    return new OnboardingViewModel(repo);
  }
}
