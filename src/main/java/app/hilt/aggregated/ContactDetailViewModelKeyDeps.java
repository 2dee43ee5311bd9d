package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of ContactDetailViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactDetailViewModel_HiltModules.KeyModule"
)
public class ContactDetailViewModelKeyDeps {}
