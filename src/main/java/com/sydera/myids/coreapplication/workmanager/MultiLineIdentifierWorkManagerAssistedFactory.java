/*
 * Assisted-factory type through which HiltWorkerFactory builds MultiLineIdentifierWorkManager from
 * a Context and WorkerParameters.
 */
package com.sydera.myids.coreapplication.workmanager;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface MultiLineIdentifierWorkManagerAssistedFactory extends WorkerAssistedFactory<MultiLineIdentifierWorkManager> {
}
