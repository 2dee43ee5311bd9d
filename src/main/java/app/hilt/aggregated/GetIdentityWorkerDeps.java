package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the worker factory module of GetIdentityWorker into the singleton component.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.sydera.myids.network.client.GetIdentityWorker_HiltModule"
)
public class GetIdentityWorkerDeps {}
