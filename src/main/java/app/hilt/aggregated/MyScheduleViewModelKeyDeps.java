package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of MyScheduleViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.MyScheduleViewModel_HiltModules.KeyModule"
)
public class MyScheduleViewModelKeyDeps {}
