package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of SettingsViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.main.presentation.viewmodels.SettingsViewModel_HiltModules.BindsModule"
)
public class SettingsViewModelBindsDeps {}
