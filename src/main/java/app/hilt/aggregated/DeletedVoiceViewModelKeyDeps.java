package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of DeletedVoiceViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.deletedvoicemail.presentation.viewmodel.DeletedVoiceViewModel_HiltModules.KeyModule"
)
public class DeletedVoiceViewModelKeyDeps {}
