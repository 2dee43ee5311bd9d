package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of MainContactsFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.MainContactsFragment_GeneratedInjector"
)
public class MainContactsFragmentEntryDeps {}
