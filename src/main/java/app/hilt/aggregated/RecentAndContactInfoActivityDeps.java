package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of RecentAndContactInfoActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.contactAndRecentDetail.presentation.ui.RecentAndContactInfoActivity_GeneratedInjector"
)
public class RecentAndContactInfoActivityDeps {}
