/*
 * Registers the assisted factory for UpLoadLogsToELKJobService with Hilt's WorkManager support in
 * the application-wide component.
 */
package com.sydera.myids.network.callFeedback;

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
@OriginatingElement(
    topLevelClass = UpLoadLogsToELKJobService.class
)
public interface CallFeedbackModule {
  @Binds
  @IntoMap
  @StringKey("com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService")
  WorkerAssistedFactory<? extends ListenableWorker> bindFactory(
     UploadLogsToELKJobServiceFactory factory);
}
