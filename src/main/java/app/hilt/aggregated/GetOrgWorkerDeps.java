package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the worker factory module of GetOrgWorker into the singleton component.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker_HiltModule"
)
public class GetOrgWorkerDeps {}
