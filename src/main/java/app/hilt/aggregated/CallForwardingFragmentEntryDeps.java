package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of CallForwardingFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallForwardingFragment_GeneratedInjector"
)
public class CallForwardingFragmentEntryDeps {}
