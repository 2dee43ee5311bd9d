package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of E911TCViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911TCViewModel_HiltModules.KeyModule"
)
public class E911TcViewModelKeyDeps {}
