package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of RunDiagnosticsViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModel_HiltModules.KeyModule"
)
public class RunDiagnosticsViewModelKeyDeps {}
