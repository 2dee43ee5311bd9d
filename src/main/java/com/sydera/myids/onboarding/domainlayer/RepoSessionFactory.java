/*
 * Builds CreateIdentityUseCase objects for Dagger, each taking the CreateIdentityRepo that its
 * provider returns at the moment get() runs.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.CreateIdentityRepo;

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
public final class RepoSessionFactory implements Factory<CreateIdentityUseCase> {
  private final Provider<CreateIdentityRepo> repoProvider;

  public RepoSessionFactory(Provider<CreateIdentityRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CreateIdentityUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static RepoSessionFactory create(Provider<CreateIdentityRepo> repoProvider) {
    return new RepoSessionFactory(repoProvider);
  }

  // Shared by get() and by callers that already hold a repository, so both create the use case in
  // exactly the same way.
  public static CreateIdentityUseCase newInstance(CreateIdentityRepo repo) {
    return new CreateIdentityUseCase(repo);
  }
}
