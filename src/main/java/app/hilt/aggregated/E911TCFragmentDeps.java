/*
 * Registers E911TCFragment_GeneratedInjector as an entry point of Hilt's FragmentComponent; the
 * class body is empty on purpose.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911TCFragment_GeneratedInjector"
)
public class E911TCFragmentDeps {}
