/*
 * Hilt module in the singleton component that adds the worker's assisted factory into a
 * string-keyed map of worker factories.
 */
package com.sydera.myids.coreapplication.workmanager;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = MultiLineIdentifierWorkManager.class
)
@InstallIn({SingletonComponent.class})
@Module
public interface WorkManagerModule {
  // HiltWorkerFactory looks factories up by the worker's class name, so this key must equal the
  // worker's fully qualified name, or the map has no entry for that worker.
  @Binds
  @IntoMap
  @StringKey("com.sydera.myids.coreapplication.workmanager.MultiLineIdentifierWorkManager")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      MultiLineIdentifierWorkManagerAssistedFactory factory);
}
