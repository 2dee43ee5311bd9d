package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of SatelliteStateViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.onboarding.presentation.viewmodels.SatelliteStateViewModel_HiltModules.KeyModule"
)
public class WelcomeViewModelKeyDeps {}
