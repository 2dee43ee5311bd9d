package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of DeletedContactViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModel_HiltModules.KeyModule"
)
public class DeletedContactViewModelKeyDeps {}
