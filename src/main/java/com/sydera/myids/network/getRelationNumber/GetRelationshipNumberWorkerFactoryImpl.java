/*
 * Implements the assisted factory by passing each create call to a held
 * GetRelationshipNumberWorker_Factory, and wraps one instance in a provider so the dependency
 * graph can hand it out.
 */
package com.sydera.myids.network.getRelationNumber;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetRelationshipNumberWorkerFactoryImpl implements GetRelationshipNumberWorkerFactory {
  private final GetRelationshipNumberWorker_Factory workerFactory;

  GetRelationshipNumberWorkerFactoryImpl(GetRelationshipNumberWorker_Factory workerFactory) {
    this.workerFactory = workerFactory;
  }

  /**
   * Wraps a single new instance, so every get on the returned provider yields that same factory.
   */
  public static Provider<GetRelationshipNumberWorkerFactory> createProvider(
      GetRelationshipNumberWorker_Factory workerFactory) {
    return InstanceFactory.create(new GetRelationshipNumberWorkerFactoryImpl(workerFactory));
  }

  /**
   * Same single-instance wrapping, typed as Dagger's own Provider.
   */
  public static dagger.internal.Provider<GetRelationshipNumberWorkerFactory> createDaggerProvider(
      GetRelationshipNumberWorker_Factory workerFactory) {
    return InstanceFactory.create(new GetRelationshipNumberWorkerFactoryImpl(workerFactory));
  }

  @Override
  public GetRelationshipNumberWorker create(Context appContext, WorkerParameters workerParameters) {
    // Builds a new worker on each call.
    return workerFactory.get(appContext, workerParameters);
  }
}
