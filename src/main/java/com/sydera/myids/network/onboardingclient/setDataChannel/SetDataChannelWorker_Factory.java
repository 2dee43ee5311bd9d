/*
 * Builds SetDataChannelWorker from the run-time Context and WorkerParameters plus a
 * SetDataChannelAdkHelper and a SetDataChannelUseCase drawn from injected providers. The assisted
 * factory calls get, while newInstance takes every argument directly.
 */
package com.sydera.myids.network.onboardingclient.setDataChannel;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.datachannel.SetDataChannelAdkHelper;

import com.sydera.myids.network.onboardingclient.setDataChannel.domainlayer.SetDataChannelUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SetDataChannelWorker_Factory {
  /**
   * Supplies the value passed as the worker's repository argument.
   */
  private final Provider<SetDataChannelAdkHelper> repositoryProvider;

  private final Provider<SetDataChannelUseCase> useCaseProvider;

  public SetDataChannelWorker_Factory(Provider<SetDataChannelAdkHelper> repositoryProvider,
      Provider<SetDataChannelUseCase> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static SetDataChannelWorker_Factory create(
      Provider<SetDataChannelAdkHelper> repositoryProvider,
      Provider<SetDataChannelUseCase> useCaseProvider) {
    return new SetDataChannelWorker_Factory(repositoryProvider, useCaseProvider);
  }

  public static SetDataChannelWorker newInstance(Context context, WorkerParameters workerParams,
      SetDataChannelAdkHelper repository, SetDataChannelUseCase useCase) {
    // Argument order must follow the worker constructor: context, parameters, helper, then use
    // case.
    return new SetDataChannelWorker(context, workerParams, repository, useCase);
  }

  public SetDataChannelWorker get(Context context, WorkerParameters workerParams) {
    // Queries both providers once per call, helper first, so each new worker receives whatever
    // instances those bindings hand out.
    return newInstance(context, workerParams, repositoryProvider.get(), useCaseProvider.get());
  }
}
