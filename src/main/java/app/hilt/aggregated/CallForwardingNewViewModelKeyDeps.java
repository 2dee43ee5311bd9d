package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of CallForwardingNewViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingNewViewModel_HiltModules.KeyModule"
)
public class CallForwardingNewViewModelKeyDeps {}
