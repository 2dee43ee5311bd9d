package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of ManualOnBoardFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.onboarding.presentation.ui.fragments.ManualOnBoardFragment_GeneratedInjector"
)
public class ManualOnBoardFragmentEntryDeps {}
