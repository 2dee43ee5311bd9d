package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of RecentFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment_GeneratedInjector"
)
public class RecentFragmentEntryDeps {}
