package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of HelpBaseViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.help.presentation.viewmodel.HelpBaseViewModel_HiltModules.BindsModule"
)
public class HelpBaseViewModelBindsDeps {}
