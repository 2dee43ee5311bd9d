package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the binds module of KeypadViewModel into the view model component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModel_HiltModules.BindsModule"
)
public class KeypadViewModelBindsDeps {}
