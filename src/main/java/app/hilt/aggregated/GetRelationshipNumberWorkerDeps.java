package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the worker factory module of GetRelationshipNumberWorker into the singleton component.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker_HiltModule"
)
public class GetRelationshipNumberWorkerDeps {}
