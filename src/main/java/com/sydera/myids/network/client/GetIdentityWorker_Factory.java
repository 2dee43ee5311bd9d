/*
 * Builds GetIdentityWorker instances: two dependency providers are stored at construction, and get
 * pairs the caller's context and WorkerParameters with one value taken from each provider per
 * call.
 */
package com.sydera.myids.network.client;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper;
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetIdentityWorker_Factory {
  private final Provider<GetIdentityUseCase> useCaseProvider;

  /**
   * Named repository, but it supplies the GetIdentityADKHelper passed as the worker's fourth
   * constructor argument.
   */
  private final Provider<GetIdentityADKHelper> repositoryProvider;

  public GetIdentityWorker_Factory(Provider<GetIdentityUseCase> useCaseProvider,
      Provider<GetIdentityADKHelper> repositoryProvider) {
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static GetIdentityWorker_Factory create(Provider<GetIdentityUseCase> useCaseProvider,
      Provider<GetIdentityADKHelper> repositoryProvider) {
    return new GetIdentityWorker_Factory(useCaseProvider, repositoryProvider);
  }

  /**
   * Static path that skips the providers, for callers already holding a use case and helper.
   */
  public static GetIdentityWorker newInstance(Context appContext,
      WorkerParameters workerParameters, GetIdentityUseCase useCase,
      GetIdentityADKHelper repository) {
    return new GetIdentityWorker(appContext, workerParameters, useCase, repository);
  }

  public GetIdentityWorker get(Context appContext, WorkerParameters workerParameters) {
    // Providers are queried on every call, so whether workers share a use case or helper depends
    // on the scope of those bindings.
    return newInstance(appContext, workerParameters, useCaseProvider.get(), repositoryProvider.get());
  }
}
