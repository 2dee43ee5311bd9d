package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of ContactSettingsViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModel_HiltModules.KeyModule"
)
public class ContactSettingsViewModelKeyDeps {}
