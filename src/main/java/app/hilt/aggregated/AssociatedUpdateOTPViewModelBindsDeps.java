package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of AssociatedUpdateOTPViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedUpdateOTPViewModel_HiltModules.BindsModule"
)
public class AssociatedUpdateOTPViewModelBindsDeps {}
