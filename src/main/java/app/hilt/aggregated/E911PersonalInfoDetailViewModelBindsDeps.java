/*
 * Installs E911PersonalInfoDetailViewModel's BindsModule into Hilt's ViewModelComponent; the empty
 * class exists only to carry this AggregatedDeps annotation.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel_HiltModules.BindsModule"
)
public class E911PersonalInfoDetailViewModelBindsDeps {}
