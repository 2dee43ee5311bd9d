/*
 * Builds IdentifyUserUseCase objects for Dagger. On each get() it pulls an IdentifyUserRepo from
 * its provider and passes it to the constructor through newInstance.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.IdentifyUserRepo;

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
public final class RepoClientFactory implements Factory<IdentifyUserUseCase> {
  private final Provider<IdentifyUserRepo> repoProvider;

  public RepoClientFactory(Provider<IdentifyUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public IdentifyUserUseCase get() {
    return newInstance(repoProvider.get());
  }

  // Wraps the provider in a new factory. The object graph can call this instead of the
  // constructor, and both give the same result.
  public static RepoClientFactory create(Provider<IdentifyUserRepo> repoProvider) {
    return new RepoClientFactory(repoProvider);
  }

  public static IdentifyUserUseCase newInstance(IdentifyUserRepo repo) {
    return new IdentifyUserUseCase(repo);
  }
}
