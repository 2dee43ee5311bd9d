package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of DeletedVoiceMailActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.deletedvoicemail.presentation.ui.DeletedVoiceMailActivity_GeneratedInjector"
)
public class DeletedVoiceMailActivityEntryDeps {}
