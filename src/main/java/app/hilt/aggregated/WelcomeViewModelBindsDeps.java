package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of SatelliteStateViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.onboarding.presentation.viewmodels.SatelliteStateViewModel_HiltModules.BindsModule"
)
public class WelcomeViewModelBindsDeps {}
