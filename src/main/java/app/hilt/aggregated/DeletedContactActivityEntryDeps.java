package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of DeletedContactActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.deletedcontact.presentation.ui.DeletedContactActivity_GeneratedInjector"
)
public class DeletedContactActivityEntryDeps {}
