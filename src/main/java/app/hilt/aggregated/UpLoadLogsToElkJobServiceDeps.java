package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the worker factory module of UpLoadLogsToELKJobService into the singleton component.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService_HiltModule"
)
public class UpLoadLogsToElkJobServiceDeps {}
