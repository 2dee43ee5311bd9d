package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of PictureMessageViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModel_HiltModules.BindsModule"
)
public class PictureMsgViewModelBindsDeps {}
