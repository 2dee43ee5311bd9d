/*
 * Registers ViewComponentManager's ViewComponentBuilderEntryPoint as an entry point of Hilt's
 * ActivityComponent; the class body is empty on purpose.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = {
        "dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint"
    }
)
public class ViewComponentBuilderDeps {}
