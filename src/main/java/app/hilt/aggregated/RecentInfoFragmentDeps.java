package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of RecentInfoFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.contactAndRecentDetail.presentation.ui.RecentInfoFragment_GeneratedInjector"
)
public class RecentInfoFragmentDeps {}
