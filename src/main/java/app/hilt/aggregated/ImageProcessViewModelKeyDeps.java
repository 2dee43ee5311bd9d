package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of ImageProcessViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.messaging.manage.presentation.viewmodels.ImageProcessViewModel_HiltModules.KeyModule"
)
public class ImageProcessViewModelKeyDeps {}
