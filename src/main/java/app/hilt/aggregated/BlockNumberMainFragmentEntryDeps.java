package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of BlockNumberMainFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.BlockNumberMainFragment_GeneratedInjector"
)
public class BlockNumberMainFragmentEntryDeps {}
