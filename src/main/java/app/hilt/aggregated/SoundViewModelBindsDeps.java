package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of SoundViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundViewModel_HiltModules.BindsModule"
)
public class SoundViewModelBindsDeps {}
