/*
 * Builds a PhoneNumberViewModel by constructor injection alone. It passes in the StatusRepository
 * drawn from the stored provider, with no field injection afterwards. Each get returns a new view
 * model.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import com.sydera.myids.home.repo.StatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoInjectedFactory implements Factory<PhoneNumberViewModel> {
  private final Provider<StatusRepository> repoProvider;

  public RepoInjectedFactory(Provider<StatusRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PhoneNumberViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static RepoInjectedFactory create(Provider<StatusRepository> repoProvider) {
    return new RepoInjectedFactory(repoProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold a repository.
   */
  public static PhoneNumberViewModel newInstance(StatusRepository repo) {
    return new PhoneNumberViewModel(repo);
  }
}
