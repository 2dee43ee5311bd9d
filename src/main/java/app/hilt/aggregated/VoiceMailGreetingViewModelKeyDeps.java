package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of VoiceMailGreetingViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels.VoiceMailGreetingViewModel_HiltModules.KeyModule"
)
public class VoiceMailGreetingViewModelKeyDeps {}
