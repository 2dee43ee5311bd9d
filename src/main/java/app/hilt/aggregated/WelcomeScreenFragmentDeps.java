package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of WelcomeScreenFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.onboarding.presentation.ui.fragments.WelcomeScreenFragment_GeneratedInjector"
)
public class WelcomeScreenFragmentDeps {}
