package com.sydera.myids.network.onboardingclient.getrelationrange;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Assisted factory for [GetRelationRangeWorker].
 */
@AssistedFactory
public interface GetRelationRangeWorkerFactory extends WorkerAssistedFactory<GetRelationRangeWorker> {
}
