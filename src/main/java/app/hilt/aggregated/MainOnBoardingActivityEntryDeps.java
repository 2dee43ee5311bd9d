package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of MainOnBoardingActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.onboarding.presentation.ui.MainOnBoardingActivity_GeneratedInjector"
)
public class MainOnBoardingActivityEntryDeps {}
