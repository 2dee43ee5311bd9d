package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of PictureMessageViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModel_HiltModules.KeyModule"
)
public class PictureMsgViewModelKeyDeps {}
