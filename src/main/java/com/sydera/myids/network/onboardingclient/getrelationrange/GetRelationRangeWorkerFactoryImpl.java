/*
 * Builds GetRelationRangeWorker by passing the run-time Context and WorkerParameters to a
 * GetRelationRangeWorker_Factory, which adds the injected use case; the static helpers wrap one
 * instance for the graph.
 */
package com.sydera.myids.network.onboardingclient.getrelationrange;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetRelationRangeWorkerFactoryImpl implements GetRelationRangeWorkerFactory {
  private final GetRelationRangeWorker_Factory creator;

  GetRelationRangeWorkerFactoryImpl(GetRelationRangeWorker_Factory creator) {
    this.creator = creator;
  }

  @Override
  public GetRelationRangeWorker create(Context context,
      WorkerParameters workerParams) {
    // Delegates to creator.get, which draws the use case from its provider on each call.
    return creator.get(context, workerParams);
  }

  /**
   * Both helpers wrap one new instance, so every get on the returned provider yields that same
   * factory object; they differ only in the Provider type returned.
   */
  public static Provider<GetRelationRangeWorkerFactory> createProvider(
      GetRelationRangeWorker_Factory creator) {
    return InstanceFactory.create(new GetRelationRangeWorkerFactoryImpl(creator));
  }

  public static dagger.internal.Provider<GetRelationRangeWorkerFactory> createDelegate(
      GetRelationRangeWorker_Factory creator) {
    return InstanceFactory.create(new GetRelationRangeWorkerFactoryImpl(creator));
  }
}
