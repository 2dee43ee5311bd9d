package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of ManageCallScreenActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity_GeneratedInjector"
)
public class ManageCallScreenActivityEntryDeps {}
