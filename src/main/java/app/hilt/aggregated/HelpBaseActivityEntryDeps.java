package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of HelpBaseActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.help.presentation.ui.activity.HelpBaseActivity_GeneratedInjector"
)
public class HelpBaseActivityEntryDeps {}
