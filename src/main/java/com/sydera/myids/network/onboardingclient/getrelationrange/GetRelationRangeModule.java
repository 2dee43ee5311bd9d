/*
 * Adds GetRelationRangeWorkerFactory to the singleton component's map of worker factories, so
 * GetRelationRangeWorker can be built with injected dependencies.
 */
package com.sydera.myids.network.onboardingclient.getrelationrange;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Hilt module that binds the assisted factory of [GetRelationRangeWorker] under the worker's class name.
 */
@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = GetRelationRangeWorker.class
)
public interface GetRelationRangeModule {
  /**
   * The map key must equal the worker's fully qualified class name because lookup is by that name;
   * a renamed or moved worker needs this string updated too.
   */
  @Binds
  @IntoMap
  @StringKey("com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindFactory(
      GetRelationRangeWorkerFactory factory);
}
