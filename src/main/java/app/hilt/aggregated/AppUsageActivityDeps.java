/*
 * Registers AppUsageActivity_GeneratedInjector as an entry point of Hilt's ActivityComponent; the
 * class body is empty on purpose.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.appusage.presentation.activity.AppUsageActivity_GeneratedInjector"
)
public class AppUsageActivityDeps {}
