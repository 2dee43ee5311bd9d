/*
 * Registers the GetOrgWorker assisted factory in the singleton graph, adding it to a string-keyed
 * map of worker factories.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = GetOrgWorker.class)
public interface EvaluateOrgIdModule {
  /**
   * Key must match the worker's fully qualified class name exactly, because worker lookup is by
   * that string; moving or renaming the class breaks it.
   */
  @Binds
  @IntoMap
  @StringKey("com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(GetOrgWorkerFactory factory);
}
