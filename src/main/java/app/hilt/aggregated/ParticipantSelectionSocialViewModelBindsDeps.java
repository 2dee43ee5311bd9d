package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of ParticipantSelectionSocialViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionSocialViewModel_HiltModules.BindsModule"
)
public class ParticipantSelectionSocialViewModelBindsDeps {}
