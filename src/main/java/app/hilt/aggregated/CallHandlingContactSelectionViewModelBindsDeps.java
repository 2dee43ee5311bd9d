package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of CallHandlingContactSelectionViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallHandlingContactSelectionViewModel_HiltModules.BindsModule"
)
public class CallHandlingContactSelectionViewModelBindsDeps {}
