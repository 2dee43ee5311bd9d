package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of GdprViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.GdprViewModel_HiltModules.KeyModule"
)
public class GdprViewModelKeyDeps {}
