package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of ActivityCall on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.activity.ActivityCall_GeneratedInjector"
)
public class ActivityCallEntryDeps {}
