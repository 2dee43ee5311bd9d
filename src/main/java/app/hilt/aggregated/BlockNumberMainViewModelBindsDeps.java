package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of BlockNumberMainViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockNumberMainViewModel_HiltModules.BindsModule"
)
public class BlockNumberMainViewModelBindsDeps {}
