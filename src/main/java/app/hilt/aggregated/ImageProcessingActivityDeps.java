package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of ImageProcessingActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.messaging.manage.presentation.ui.ImageProcessingActivity_GeneratedInjector"
)
public class ImageProcessingActivityDeps {}
