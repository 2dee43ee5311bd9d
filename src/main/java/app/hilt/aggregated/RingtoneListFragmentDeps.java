package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of RingtoneListFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.ringtone.presentation.fragment.RingtoneListFragment_GeneratedInjector"
)
public class RingtoneListFragmentDeps {}
