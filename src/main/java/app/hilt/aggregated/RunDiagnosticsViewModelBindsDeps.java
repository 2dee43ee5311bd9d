package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of RunDiagnosticsViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModel_HiltModules.BindsModule"
)
public class RunDiagnosticsViewModelBindsDeps {}
