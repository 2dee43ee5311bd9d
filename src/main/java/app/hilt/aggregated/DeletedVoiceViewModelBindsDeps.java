package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of DeletedVoiceViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.deletedvoicemail.presentation.viewmodel.DeletedVoiceViewModel_HiltModules.BindsModule"
)
public class DeletedVoiceViewModelBindsDeps {}
