package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of KeypadViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModel_HiltModules.KeyModule"
)
public class KeypadViewModelKeyDeps {}
