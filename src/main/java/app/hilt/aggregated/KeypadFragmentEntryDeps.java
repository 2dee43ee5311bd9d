package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of KeypadFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment_GeneratedInjector"
)
public class KeypadFragmentEntryDeps {}
