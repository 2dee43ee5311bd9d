package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs the key module of BlockContactSelectionViewModel into the activity-retained component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockContactSelectionViewModel_HiltModules.KeyModule"
)
public class BlockContactSelectionViewModelKeyDeps {}
