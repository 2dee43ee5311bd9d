package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of BlockNumberBaseActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.activity.BlockNumberBaseActivity_GeneratedInjector"
)
public class BlockNumberBaseActivityEntryDeps {}
