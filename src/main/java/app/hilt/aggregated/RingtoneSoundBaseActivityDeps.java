package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of RingtoneSoundBaseActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.ringtone.presentation.activity.RingtoneSoundBaseActivity_GeneratedInjector"
)
public class RingtoneSoundBaseActivityDeps {}
