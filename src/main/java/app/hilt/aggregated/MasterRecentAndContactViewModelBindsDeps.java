package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of MasterRecentAndContactViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModel_HiltModules.BindsModule"
)
public class MasterRecentAndContactViewModelBindsDeps {}
