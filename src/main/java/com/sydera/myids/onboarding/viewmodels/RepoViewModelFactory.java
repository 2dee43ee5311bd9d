/*
 * Creates a DeviceNumberViewModel from a StatusRepository that get() takes from its provider on
 * each call. No members are injected after construction. create wraps a provider in a new factory,
 * and newInstance builds a view model from a repository the caller already has.
 */
package com.sydera.myids.onboarding.viewmodels;

import com.sydera.myids.home.repo.StatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoViewModelFactory implements Factory<DeviceNumberViewModel> {
  private final Provider<StatusRepository> repoProvider;

  public RepoViewModelFactory(Provider<StatusRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DeviceNumberViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static RepoViewModelFactory create(Provider<StatusRepository> repoProvider) {
    return new RepoViewModelFactory(repoProvider);
  }

  public static DeviceNumberViewModel newInstance(StatusRepository repo) {
    return new DeviceNumberViewModel(repo);
  }
}
