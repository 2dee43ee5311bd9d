package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of HelpBaseViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.help.presentation.viewmodel.HelpBaseViewModel_HiltModules.KeyModule"
)
public class HelpBaseViewModelKeyDeps {}
