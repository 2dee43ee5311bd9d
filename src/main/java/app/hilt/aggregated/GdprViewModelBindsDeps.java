package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of GdprViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.GdprViewModel_HiltModules.BindsModule"
)
public class GdprViewModelBindsDeps {}
