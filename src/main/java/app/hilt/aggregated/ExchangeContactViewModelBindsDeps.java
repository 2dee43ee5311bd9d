package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of ExchangeContactViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.contacts.manage.presentation.viewmodel.ExchangeContactViewModel_HiltModules.BindsModule"
)
public class ExchangeContactViewModelBindsDeps {}
