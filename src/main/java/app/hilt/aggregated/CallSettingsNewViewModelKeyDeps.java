package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of CallSettingsNewViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallSettingsNewViewModel_HiltModules.KeyModule"
)
public class CallSettingsNewViewModelKeyDeps {}
