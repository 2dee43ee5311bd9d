package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of DeviceNumberViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.onboarding.viewmodels.DeviceNumberViewModel_HiltModules.KeyModule"
)
public class UpdateDeviceNumberViewModelKeyDeps {}
