/*
 * Hilt assisted factory type through which WorkManager builds GetIdentityWorker from a context and
 * WorkerParameters.
 */
package com.sydera.myids.network.client;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface GetIdentityWorkerFactory extends WorkerAssistedFactory<GetIdentityWorker>   {   }
