package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of RecentInfoViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentInfoViewModel_HiltModules.KeyModule"
)
public class RecentInfoViewModelKeyDeps {}
