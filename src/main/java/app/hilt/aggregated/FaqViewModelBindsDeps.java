package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of FaqViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel.FaqViewModel_HiltModules.BindsModule"
)
public class FaqViewModelBindsDeps {}
