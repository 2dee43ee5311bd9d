/*
 * Implements the assisted factory by passing each create call to a held GetIdentityWorker_Factory,
 * and wraps one instance in a provider for the dependency graph.
 */
package com.sydera.myids.network.client;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetIdentityWorkerFactoryImpl implements GetIdentityWorkerFactory {
  private final GetIdentityWorker_Factory workerFactory;

  GetIdentityWorkerFactoryImpl(GetIdentityWorker_Factory workerFactory) {
    this.workerFactory = workerFactory;
  }

  /**
   * Each provider method wraps a single new instance, so every get on that provider returns the
   * same factory.
   */
  public static Provider<GetIdentityWorkerFactory> createProvider(
      GetIdentityWorker_Factory workerFactory) {
    return InstanceFactory.create(new GetIdentityWorkerFactoryImpl(workerFactory));
  }

  /**
   * Same as createProvider, but typed as Dagger's own Provider.
   */
  public static dagger.internal.Provider<GetIdentityWorkerFactory> createDaggerProvider(
      GetIdentityWorker_Factory workerFactory) {
    return InstanceFactory.create(new GetIdentityWorkerFactoryImpl(workerFactory));
  }

  @Override
  public GetIdentityWorker create(Context appContext, WorkerParameters workerParameters) {
    // Builds a new worker on each call.
    return workerFactory.get(appContext, workerParameters);
  }
}
