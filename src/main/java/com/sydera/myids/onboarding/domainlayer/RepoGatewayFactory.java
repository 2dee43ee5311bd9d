/*
 * Supplies GetRelationshipRangeUseCase objects to Dagger. Each get() asks the stored provider for
 * a RelationRangeRepo and constructs a new use case around it.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.RelationRangeRepo;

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
public final class RepoGatewayFactory implements Factory<GetRelationshipRangeUseCase> {
  private final Provider<RelationRangeRepo> repoProvider;

  public RepoGatewayFactory(Provider<RelationRangeRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetRelationshipRangeUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static RepoGatewayFactory create(Provider<RelationRangeRepo> repoProvider) {
    return new RepoGatewayFactory(repoProvider);
  }

  // Holds the single construction step, so get() and callers that already have a repository create
  // the use case the same way.
  public static GetRelationshipRangeUseCase newInstance(RelationRangeRepo repo) {
    return new GetRelationshipRangeUseCase(repo);
  }
}
