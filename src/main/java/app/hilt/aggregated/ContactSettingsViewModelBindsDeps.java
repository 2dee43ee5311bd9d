package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of ContactSettingsViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModel_HiltModules.BindsModule"
)
public class ContactSettingsViewModelBindsDeps {}
