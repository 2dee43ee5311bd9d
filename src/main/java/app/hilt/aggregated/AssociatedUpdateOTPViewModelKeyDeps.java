package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of AssociatedUpdateOTPViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedUpdateOTPViewModel_HiltModules.KeyModule"
)
public class AssociatedUpdateOTPViewModelKeyDeps {}
