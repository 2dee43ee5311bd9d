package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of DeletedContactViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModel_HiltModules.BindsModule"
)
public class DeletedContactViewModelBindsDeps {}
