/*
 * Installs CallScreenManagementViewModel's KeyModule into Hilt's ActivityRetainedComponent; the
 * empty class exists only to carry this annotation.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel_HiltModules.KeyModule"
)
public class CallScreenManagementKeyDeps {}
