package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of AddEditContactViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel_HiltModules.BindsModule"
)
public class AddEditContactViewModelBindsDeps {}
