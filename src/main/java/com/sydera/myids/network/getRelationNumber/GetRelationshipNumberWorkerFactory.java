/*
 * Hilt assisted factory type through which WorkManager builds GetRelationshipNumberWorker from a
 * context and WorkerParameters.
 */
package com.sydera.myids.network.getRelationNumber;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface GetRelationshipNumberWorkerFactory extends WorkerAssistedFactory<GetRelationshipNumberWorker> {   }
