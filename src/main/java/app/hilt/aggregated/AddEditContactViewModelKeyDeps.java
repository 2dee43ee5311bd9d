package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of AddEditContactViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel_HiltModules.KeyModule"
)
public class AddEditContactViewModelKeyDeps {}
