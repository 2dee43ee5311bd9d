package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of MyScheduleViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.MyScheduleViewModel_HiltModules.BindsModule"
)
public class MyScheduleViewModelBindsDeps {}
