package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of CallForwardingNewViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingNewViewModel_HiltModules.BindsModule"
)
public class CallForwardingNewViewModelBindsDeps {}
