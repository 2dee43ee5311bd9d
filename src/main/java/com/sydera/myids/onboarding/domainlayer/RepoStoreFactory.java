/*
 * Provides GetRelationshipNumberUseCase objects for Dagger. Each get() draws a RelationNumberRepo
 * from the stored provider and passes it to the constructor through newInstance.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.RelationNumberRepo;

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
public final class RepoStoreFactory implements Factory<GetRelationshipNumberUseCase> {
  private final Provider<RelationNumberRepo> repoProvider;

  public RepoStoreFactory(Provider<RelationNumberRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetRelationshipNumberUseCase get() {
    return newInstance(repoProvider.get());
  }

  // Static entry point that wraps a provider in a new factory. It gives the same object as calling
  // the constructor directly.
  public static RepoStoreFactory create(Provider<RelationNumberRepo> repoProvider) {
    return new RepoStoreFactory(repoProvider);
  }

  public static GetRelationshipNumberUseCase newInstance(RelationNumberRepo repo) {
    return new GetRelationshipNumberUseCase(repo);
  }
}
