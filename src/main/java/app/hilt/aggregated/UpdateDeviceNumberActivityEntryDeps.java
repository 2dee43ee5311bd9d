package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of UpdateDeviceNumberActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.onboarding.presentation.ui.UpdateDeviceNumberActivity_GeneratedInjector"
)
public class UpdateDeviceNumberActivityEntryDeps {}
