package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of SoundVibrateViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundVibrateViewModel_HiltModules.KeyModule"
)
public class SoundVibrateViewModelKeyDeps {}
