package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of AddEditActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity_GeneratedInjector"
)
public class AddEditActivityDeps {}
