package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of AssociatedDeviceNumberActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.callsettings.presentation.activity.AssociatedDeviceNumberActivity_GeneratedInjector"
)
public class AssociatedDeviceNumberActivityEntryDeps {}
