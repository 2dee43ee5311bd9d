package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of PermissionFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.onboarding.presentation.ui.fragments.PermissionFragment_GeneratedInjector"
)
public class PermissionFragmentEntryDeps {}
