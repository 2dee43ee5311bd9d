package aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of NorrizoAppCompactActivityNew on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew_GeneratedInjector"
)
public class AppCompactActivityNewEntryDeps {}
