package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of HomeActivityNew on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.home.presentation.ui.activity.HomeActivityNew_GeneratedInjector"
)
public class HomeActivityNewEntryDeps {}
