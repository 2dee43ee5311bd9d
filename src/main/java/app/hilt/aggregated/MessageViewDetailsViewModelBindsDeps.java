package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of MessageViewDetailsViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.messaging.manage.presentation.viewmodels.MessageViewDetailsViewModel_HiltModules.BindsModule"
)
public class MessageViewDetailsViewModelBindsDeps {}
