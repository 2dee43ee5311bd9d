package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of MyIDsApplication on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.sydera.myids.coreapplication.MyIDsApplication_GeneratedInjector"
)
public class MyIDsApplicationEntryDeps {}
