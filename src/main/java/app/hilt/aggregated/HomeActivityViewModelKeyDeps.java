package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of HomeActivityViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel_HiltModules.KeyModule"
)
public class HomeActivityViewModelKeyDeps {}
