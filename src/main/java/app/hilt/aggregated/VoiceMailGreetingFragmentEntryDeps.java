package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of VoiceMailGreetingFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.voicemail.presentation.ui.VoiceMailGreetingFragment_GeneratedInjector"
)
public class VoiceMailGreetingFragmentEntryDeps {}
