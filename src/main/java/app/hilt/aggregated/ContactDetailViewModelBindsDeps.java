package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of ContactDetailViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactDetailViewModel_HiltModules.BindsModule"
)
public class ContactDetailViewModelBindsDeps {}
