/*
 * Installs CallScreenManagementViewModel's BindsModule into Hilt's ViewModelComponent; the empty
 * class exists only to carry this annotation.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel_HiltModules.BindsModule"
)
public class CallScreenManagementBindsDeps {}
