package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of DeviceNumberViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.onboarding.viewmodels.DeviceNumberViewModel_HiltModules.BindsModule"
)
public class UpdateDeviceNumberViewModelBindsDeps {}
