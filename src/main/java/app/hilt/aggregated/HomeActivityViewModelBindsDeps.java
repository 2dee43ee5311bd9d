package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of HomeActivityViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel_HiltModules.BindsModule"
)
public class HomeActivityViewModelBindsDeps {}
