package com.sydera.myids.network.onboardingclient.setDataChannel;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Assisted factory for [SetDataChannelWorker].
 */
@AssistedFactory
public interface SetDataChannelWorkerFactory extends WorkerAssistedFactory<SetDataChannelWorker> {

}
