package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of RecentTabViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.datacalls.recentstabs.presentation.RecentTabViewModel_HiltModules.KeyModule"
)
public class RecentTabViewModelKeyDeps {}
