package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of DeletedVoiceMailFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.deletedvoicemail.presentation.ui.DeletedVoiceMailFragment_GeneratedInjector"
)
public class DeletedVoiceMailFragmentEntryDeps {}
