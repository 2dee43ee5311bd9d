/*
 * Implements the assisted factory by passing each create call to a held GetOrgWorker_Factory, and
 * wraps one instance in a provider for the dependency graph.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetOrgWorkerFactoryImpl implements GetOrgWorkerFactory {
  private final GetOrgWorker_Factory workerFactory;

  GetOrgWorkerFactoryImpl(GetOrgWorker_Factory workerFactory) {
    this.workerFactory = workerFactory;
  }

  /**
   * Wraps a single new instance, so every get on the returned provider yields that same factory.
   */
  public static Provider<GetOrgWorkerFactory> createProvider(GetOrgWorker_Factory workerFactory) {
    return InstanceFactory.create(new GetOrgWorkerFactoryImpl(workerFactory));
  }

  /**
   * Same single-instance wrapping, typed as Dagger's own Provider.
   */
  public static dagger.internal.Provider<GetOrgWorkerFactory> createDaggerProvider(
      GetOrgWorker_Factory workerFactory) {
    return InstanceFactory.create(new GetOrgWorkerFactoryImpl(workerFactory));
  }

  @Override
  public GetOrgWorker create(Context appContext, WorkerParameters workerParameters) {
    // Builds a new worker on each call.
    return workerFactory.get(appContext, workerParameters);
  }
}
