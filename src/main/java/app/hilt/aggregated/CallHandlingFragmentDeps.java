package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of CallHandlingFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallHandlingFragment_GeneratedInjector"
)
public class CallHandlingFragmentDeps {}
