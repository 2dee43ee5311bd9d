package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of ContactsViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel_HiltModules.KeyModule"
)
public class ContactsViewModelKeyDeps {}
