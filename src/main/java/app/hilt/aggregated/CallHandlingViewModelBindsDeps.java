package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of CallHandlingViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingViewModel_HiltModules.BindsModule"
)
public class CallHandlingViewModelBindsDeps {}
