package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of MessageChatScreenBaseViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel_HiltModules.KeyModule"
)
public class MessageChatScreenBaseViewModelKeyDeps {}
