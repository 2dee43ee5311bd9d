/*
 * Registers ViewComponentManager's ViewWithFragmentComponentBuilderEntryPoint as an entry point of
 * Hilt's FragmentComponent; the class body stays empty on purpose.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = {
        "dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint"
    }
)
public class ViewWithFragmentComponentBuilderDeps {}
