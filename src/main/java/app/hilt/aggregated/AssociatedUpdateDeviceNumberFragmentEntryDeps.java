package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of AssociatedUpdateDeviceNumberFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.AssociatedUpdateDeviceNumberFragment_GeneratedInjector"
)
public class AssociatedUpdateDeviceNumberFragmentEntryDeps {}
