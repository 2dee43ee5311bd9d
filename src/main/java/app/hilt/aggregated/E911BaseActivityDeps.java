/*
 * Registers E911BaseActivity_GeneratedInjector as an entry point of Hilt's ActivityComponent; the
 * class body is empty on purpose.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.e911.presentation.ui.E911BaseActivity_GeneratedInjector"
)
public class E911BaseActivityDeps {}
