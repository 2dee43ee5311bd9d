package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of RecentTabViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.datacalls.recentstabs.presentation.RecentTabViewModel_HiltModules.BindsModule"
)
public class RecentTabViewModelBindsDeps {}
