package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of ContactSettingsViewModelNew into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModelNew_HiltModules.BindsModule"
)
public class ContactSettingsViewModelNewBindsDeps {}
