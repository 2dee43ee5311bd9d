/*
 * Registers FragmentComponentManager's FragmentComponentBuilderEntryPoint as an entry point of
 * Hilt's ActivityComponent; the class body stays empty on purpose.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = {
        "dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint"
    }
)
public class FragmentComponentBuilderDeps {}
