package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of VoiceMailGreetingViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels.VoiceMailGreetingViewModel_HiltModules.BindsModule"
)
public class VoiceMailGreetingViewModelBindsDeps {}
