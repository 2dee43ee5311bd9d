package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of CallScreenAddNewCallerFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.datacallscreen.presentation.fragment.CallScreenAddNewCallerFragment_GeneratedInjector"
)
public class CallScreenAddNewCallerFragmentEntryDeps {}
