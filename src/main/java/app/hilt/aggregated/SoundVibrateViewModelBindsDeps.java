package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of SoundVibrateViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundVibrateViewModel_HiltModules.BindsModule"
)
public class SoundVibrateViewModelBindsDeps {}
