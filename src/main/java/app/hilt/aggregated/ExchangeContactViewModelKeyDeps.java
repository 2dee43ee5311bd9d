package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of ExchangeContactViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.contacts.manage.presentation.viewmodel.ExchangeContactViewModel_HiltModules.KeyModule"
)
public class ExchangeContactViewModelKeyDeps {}
