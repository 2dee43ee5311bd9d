/*
 * Hilt assisted factory type through which WorkManager builds GetOrgWorker from a context and its
 * WorkerParameters.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface GetOrgWorkerFactory extends WorkerAssistedFactory<GetOrgWorker> {   }
