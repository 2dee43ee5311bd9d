/*
 * Builds GetRelationshipNumberWorker instances: two dependency providers are kept from
 * construction, and get pairs the caller's context and WorkerParameters with one value drawn from
 * each provider per call.
 */
package com.sydera.myids.network.getRelationNumber;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.sydera.myids.onboarding.domainlayer.GetRelationshipNumberUseCase;
import com.sydera.myids.onboarding.domainlayer.SyncRelationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetRelationshipNumberWorker_Factory {
  private final Provider<GetRelationshipNumberUseCase> useCaseProvider;

  /**
   * Named repository, yet it supplies the SyncRelationUseCase passed as the worker's fourth
   * constructor argument.
   */
  private final Provider<SyncRelationUseCase> repositoryProvider;

  public GetRelationshipNumberWorker_Factory(
      Provider<GetRelationshipNumberUseCase> useCaseProvider,
      Provider<SyncRelationUseCase> repositoryProvider) {
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static GetRelationshipNumberWorker_Factory create(
      Provider<GetRelationshipNumberUseCase> useCaseProvider,
      Provider<SyncRelationUseCase> repositoryProvider) {
    return new GetRelationshipNumberWorker_Factory(useCaseProvider, repositoryProvider);
  }

  /**
   * Static path that bypasses the providers, for callers already holding both use cases.
   */
  public static GetRelationshipNumberWorker newInstance(Context appContext,
      WorkerParameters workerParameters, GetRelationshipNumberUseCase useCase,
      SyncRelationUseCase repository) {
    return new GetRelationshipNumberWorker(appContext, workerParameters, useCase, repository);
  }

  public GetRelationshipNumberWorker get(Context appContext,
      WorkerParameters workerParameters) {
    // Both providers are queried per call, so whether workers share use case instances depends on
    // the scope of those bindings.
    return newInstance(appContext, workerParameters, useCaseProvider.get(), repositoryProvider.get());
  }
}
