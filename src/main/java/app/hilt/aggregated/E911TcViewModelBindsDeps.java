package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of E911TCViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911TCViewModel_HiltModules.BindsModule"
)
public class E911TcViewModelBindsDeps {}
