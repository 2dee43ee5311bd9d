package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of CallHandlingContactSelectionViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallHandlingContactSelectionViewModel_HiltModules.KeyModule"
)
public class CallHandlingContactSelectionViewModelKeyDeps {}
