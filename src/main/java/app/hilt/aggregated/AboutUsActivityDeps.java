/*
 * Registers AboutUsActivity_GeneratedInjector as an ActivityComponent entry point through
 * AggregatedDeps; the class itself is empty.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.aboutus.presentation.ui.AboutUsActivity_GeneratedInjector"
)
public class AboutUsActivityDeps {}
