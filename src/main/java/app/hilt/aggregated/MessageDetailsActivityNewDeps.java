package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of MessageDetailsActivityNew on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew_GeneratedInjector"
)
public class MessageDetailsActivityNewDeps {}
