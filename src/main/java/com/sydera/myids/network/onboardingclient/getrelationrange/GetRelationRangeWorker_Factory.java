/*
 * Combines the values known only at run time, Context and WorkerParameters, with a
 * GetRelationshipRangeUseCase taken from an injected provider to build GetRelationRangeWorker. The
 * assisted factory goes through get; newInstance takes all three arguments directly.
 */
package com.sydera.myids.network.onboardingclient.getrelationrange;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.sydera.myids.onboarding.domainlayer.GetRelationshipRangeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetRelationRangeWorker_Factory {
  private final Provider<GetRelationshipRangeUseCase> useCaseProvider;

  public GetRelationRangeWorker_Factory(Provider<GetRelationshipRangeUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static GetRelationRangeWorker_Factory create(
      Provider<GetRelationshipRangeUseCase> useCaseProvider) {
    return new GetRelationRangeWorker_Factory(useCaseProvider);
  }

  public static GetRelationRangeWorker newInstance(Context context, WorkerParameters workerParams,
      GetRelationshipRangeUseCase useCase) {
    return new GetRelationRangeWorker(context, workerParams, useCase);
  }

  public GetRelationRangeWorker get(Context context, WorkerParameters workerParams) {
    // Asks useCaseProvider once per worker, so whether workers share a use case depends on how
    // GetRelationshipRangeUseCase is bound.
    return newInstance(context, workerParams, useCaseProvider.get());
  }
}
