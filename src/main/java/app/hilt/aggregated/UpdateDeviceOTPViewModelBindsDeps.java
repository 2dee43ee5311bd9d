package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of UpdateDeviceOTPViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPViewModel_HiltModules.BindsModule"
)
public class UpdateDeviceOTPViewModelBindsDeps {}
