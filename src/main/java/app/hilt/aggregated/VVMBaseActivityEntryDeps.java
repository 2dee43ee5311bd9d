package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of VVMBaseActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.voicemail.presentation.ui.VVMBaseActivity_GeneratedInjector"
)
public class VVMBaseActivityEntryDeps {}
