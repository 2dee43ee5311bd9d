package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of ContactsViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel_HiltModules.BindsModule"
)
public class ContactsViewModelBindsDeps {}
