/*
 * Assisted factory interface that Hilt implements; it adds no methods and inherits create(Context,
 * WorkerParameters) from WorkerAssistedFactory.
 */
package com.sydera.myids.network.callFeedback;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadLogsToELKJobServiceFactory extends WorkerAssistedFactory<UpLoadLogsToELKJobService> {


}
