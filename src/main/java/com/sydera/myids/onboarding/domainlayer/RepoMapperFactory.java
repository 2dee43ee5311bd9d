/*
 * Supplies SyncRelationUseCase objects to Dagger. get() fetches a SyncRelationRepo from the stored
 * provider and builds the use case with it through newInstance.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.SyncRelationRepo;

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
public final class RepoMapperFactory implements Factory<SyncRelationUseCase> {
  private final Provider<SyncRelationRepo> repoProvider;

  public RepoMapperFactory(Provider<SyncRelationRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SyncRelationUseCase get() {
    // A new use case is constructed on every call, and this factory stores no result.
    return newInstance(repoProvider.get());
  }

  public static RepoMapperFactory create(Provider<SyncRelationRepo> repoProvider) {
    return new RepoMapperFactory(repoProvider);
  }

  public static SyncRelationUseCase newInstance(SyncRelationRepo repo) {
    return new SyncRelationUseCase(repo);
  }
}
