package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the worker factory module of SetDataChannelWorker into the singleton component.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker_HiltModule"
)
public class SetDataChannelWorkerDeps {}
