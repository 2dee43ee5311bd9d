package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of CallSettingFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallSettingFragment_GeneratedInjector"
)
public class CallSettingFragmentDeps {}
