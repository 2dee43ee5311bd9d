package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of HelpViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.help.presentation.ui.fragment.HelpViewModel_HiltModules.KeyModule"
)
public class BaseHelpFragmentViewModelKeyDeps {}
