package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of RecentInfoViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentInfoViewModel_HiltModules.BindsModule"
)
public class RecentInfoViewModelBindsDeps {}
