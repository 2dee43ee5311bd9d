/*
 * Builds GetOrgWorker instances: two dependency providers are kept from construction, and get
 * pairs the caller's context and WorkerParameters with one value drawn from each provider per
 * call.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.onboarding.org.GetOrgDetailsADKHelper;

import com.sydera.myids.network.onboardingclient.evaluateOrgID.domainLayer.GetOrgUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetOrgWorker_Factory {
  private final Provider<GetOrgUseCase> useCaseProvider;

  /**
   * Named repository, but it supplies the GetOrgDetailsADKHelper passed as the worker's fourth
   * constructor argument.
   */
  private final Provider<GetOrgDetailsADKHelper> repositoryProvider;

  public GetOrgWorker_Factory(Provider<GetOrgUseCase> useCaseProvider,
      Provider<GetOrgDetailsADKHelper> repositoryProvider) {
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static GetOrgWorker_Factory create(Provider<GetOrgUseCase> useCaseProvider,
      Provider<GetOrgDetailsADKHelper> repositoryProvider) {
    return new GetOrgWorker_Factory(useCaseProvider, repositoryProvider);
  }

  /**
   * Static path that bypasses the providers, for callers already holding a use case and helper.
   */
  public static GetOrgWorker newInstance(Context appContext, WorkerParameters workerParameters,
      GetOrgUseCase useCase, GetOrgDetailsADKHelper repository) {
    return new GetOrgWorker(appContext, workerParameters, useCase, repository);
  }

  public GetOrgWorker get(Context appContext, WorkerParameters workerParameters) {
    // Both providers are queried per call, so whether workers share a use case or helper depends
    // on the scope of those bindings.
    return newInstance(appContext, workerParameters, useCaseProvider.get(), repositoryProvider.get());
  }
}
