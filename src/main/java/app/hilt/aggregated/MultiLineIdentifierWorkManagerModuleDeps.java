package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs MultiLineIdentifierWorkManager into the singleton component.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.sydera.myids.coreapplication.workmanager.MultiLineIdentifierWorkManager"
)
public class MultiLineIdentifierWorkManagerModuleDeps {}
