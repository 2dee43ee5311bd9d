package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of MasterRecentAndContactViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModel_HiltModules.KeyModule"
)
public class MasterRecentAndContactViewModelKeyDeps {}
